/*
 * Header that shows four property counters: maximum properties, pending paperwork, maximum
 * paperwork and properties owned. Once the views exist, afterViews asks the presenter to fetch the
 * header data. fillWithDataFromPrefs writes the four values stored under the PSH_ keys in
 * AppPreferences into the labels as plain numbers. invalidateData can be called again to request a
 * refresh.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.PropertiesStatsHeaderPresenter;

public class PropertiesStatsHeaderView extends BaseView {

    @InjectView(R.id.paperworks_pending_amount)
    TextView paperworksPendingLabel;

    @InjectView(R.id.max_properties_amount)
    TextView maxPropertiesLabel;

    @InjectView(R.id.max_paperworks_amount)
    TextView maxPaperworkLabel;

    @InjectView(R.id.properties_owned_amount)
    TextView ownedPropertiesLabel;

    public PropertiesStatsHeaderView(Context context) {
        this(context, null);
    }

    public PropertiesStatsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertiesStatsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentId() {
        return R.layout.view_properties_stats_header;
    }

    @Override
    protected void afterViews() {
        invalidateData();
    }

    /**
     * The cast holds because createPresenter is declared to return PropertiesStatsHeaderPresenter,
     * so even a subclass override yields that type.
     */
    public void invalidateData() {
        ((PropertiesStatsHeaderPresenter) presenter).fetchHeaderData();
    }

    /**
     * Each value is read as a long and shown with String.valueOf, so 12 becomes "12", with no
     * grouping or currency formatting.
     */
    public void fillWithDataFromPrefs() {
        long maxProperties = AppPreferences.getLong(PrefsKeys.PSH_MAX_PROPERTIES);
        long paperworksPending = AppPreferences.getLong(PrefsKeys.PSH_PAPERWORKS_PENDING);
        long maxPaperwork = AppPreferences.getLong(PrefsKeys.PSH_MAX_PAPERWORK);
        long propertiesOwned = AppPreferences.getLong(PrefsKeys.PSH_PROPERTIES_OWNED);

        maxPropertiesLabel.setText(String.valueOf(maxProperties));
        paperworksPendingLabel.setText(String.valueOf(paperworksPending));
        maxPaperworkLabel.setText(String.valueOf(maxPaperwork));
        ownedPropertiesLabel.setText(String.valueOf(propertiesOwned));
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Protected so a subclass can supply its own presenter; onPresenterCreate only delegates here.
     */
    protected PropertiesStatsHeaderPresenter createPresenter() {
        return new PropertiesStatsHeaderPresenter(this);
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return createPresenter();
    }
}
