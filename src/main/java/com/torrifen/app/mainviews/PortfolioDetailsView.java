/*
 * setData stores the property, sets up the banner and seeds the upgrade ids from the property's
 * own list; updateData then writes the owned percentage, share value, rent, costs and upgrade
 * count. A null property instead posts EventFinishActivity to close the screen. Extra ids arrive
 * through updateUpgrades. The upgrades button passes every collected id to AssetsUpgradeActivity
 * under UPGRADES_REQ. Selling is requested by posting OnSellAssetActivityStart, and cameraClick
 * shares a line of text through a chooser.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.eventbus.EventFinishActivity;
import com.torrifen.app.eventbus.OnSellAssetActivityStart;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One owned property: its figures, its upgrades, its map banner, and the way to sell it.
 */
public class PortfolioDetailsView extends BaseView<BasePresenter> {

    /**
     * Request code for the upgrades screen; its result returns to the host activity.
     */
    public static final int UPGRADES_REQ = 1;

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.property_details_owned)
    TextView owned;
    @InjectView(R.id.property_details_value)
    TextView value;
    @InjectView(R.id.property_details_rent)
    TextView rent;
    @InjectView(R.id.property_details_costs)
    TextView costs;
    @InjectView(R.id.property_details_upgrades)
    TextView upgrades;

    private PropertyItem item;
    /**
     * Used as a set: only the keys are read, so duplicates collapse. Upgrades a and b, followed by
     * updateUpgrades with b and c, count 3.
     */
    private final HashMap<String, Object> upgradesIds = new HashMap<>();

    public PortfolioDetailsView(Context context) {
        this(context, null);
    }

    public PortfolioDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_portfolio_details;
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return null;
    }

    public void setData(PropertyItem item) {
        this.item = item;
        if (item == null) {
            // Closes the screen and returns, leaving every view untouched.
            EventBus.getDefault().post(new EventFinishActivity());
            return;
        }
        banner.init(item.getVenue());
        for (String id : item.getUpgrades()) {
            upgradesIds.put(id, null);
        }
        updateData();
    }

    public PropertyItem getItem() {
        return item;
    }

    @Override
    public boolean updateData() {
        if (item == null) {
            return false;
        }
        // The percentage and the value come from the injected computation, not from fields of the
        // item.
        owned.setText(getString(R.string.marketplace_card_value_of_x_owned, Utilities.getPercentNumber(computation.sharesPercent(item))));
        value.setText(Utilities.getCurrencyString(computation.valuesOfPlayerShares(item)));
        rent.setText(item.getRentValue());
        costs.setText(item.getCosts());
        // The number of distinct upgrade ids, seeded ones and added ones together.
        upgrades.setText(String.valueOf(upgradesIds.size()));
        return true;
    }

    @SuppressWarnings("unchecked")
    public void updateUpgrades(HashMap ids) {
        // Does not refresh the text; the shown count changes only on the next updateData.
        upgradesIds.putAll(ids);
    }

    @OnClick(R.id.sell_button)
    void sellClick() {
        EventBus.getDefault().post(new OnSellAssetActivityStart(item));
    }

    /**
     * Sends a copy of the current ids as an ArrayList; the result returns to the host activity
     * under UPGRADES_REQ.
     */
    @OnClick(R.id.upgrades_button)
    void upgradesClick() {
        ((Activity) getContext()).startActivityForResult(AssetsUpgradeActivity.intent(getContext(),
                item.getAsset().getId(), new ArrayList<>(upgradesIds.keySet())), UPGRADES_REQ);
    }

    /**
     * Shares the property with a picture-taking or messaging app of the player's choice.
     */
    public void cameraClick() {
        // A plain-text share intent; the chooser lets the player pick the app each time.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.property_details_share_x, item.getVenue().getName()));
        getContext().startActivity(Intent.createChooser(share, getString(R.string.property_details_title)));
    }
}
