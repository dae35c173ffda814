/*
 * List row for one upgrade detail that shows the venue name, the price on a buy button and a
 * category icon. The button carries the venue id and the price as tags. Click listeners attach to
 * the button instead of the row.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.IconItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class UpgradeDetailsItemView extends BaseItemView<UpgradeDetailsItem> {

    @InjectView(R.id.upgrade_details_icon)
    ImageView icon;

    @InjectView(R.id.upgrade_details_name)
    TextView name;

    @InjectView(R.id.buy_button)
    LinearLayout button;

    @InjectView(R.id.buy_button_text)
    TextView buyButtonText;

    public UpgradeDetailsItemView(Context context) {
        this(context, null);
    }

    public UpgradeDetailsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeDetailsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Binds the annotated child views once the base constructor has run.
        ButterKnife.inject(this);
    }

    @Override
    public void setData(int position, final UpgradeDetailsItem data) {
        name.setText(data.getVenueName());
        long price = data.getPrice();
        buyButtonText.setText(String.valueOf(price));
        // Tags keyed by string resource ids let a shared click listener read the venue id and cost
        // from the tapped button without holding the item.
        button.setTag(R.string.position_tag, data.getFsVenueId());
        button.setTag(R.string.cost_tag, price);

        loadImage(data);
    }

    private void loadImage(final UpgradeDetailsItem data) {
        // The icon comes from categoryManager's category for the item. When that category has no
        // icon or no URL, the image view is left unchanged.
        IconItem iconItem = categoryManager.getCategory(data.getCategory()).getIcon();
        if(iconItem != null && iconItem.getFullUrl() != null) {
            AppController.getInstance().picasso().load(iconItem.getFullUrl()).fit().into(icon);
        }
    }

    /**
     * Redirects clicks to the buy button, so the button, not the whole row, receives the listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        button.setOnClickListener(l);
    }

    @Override
    protected int contentView() {
        return R.layout.view_upgrade_details_item;
    }
}
