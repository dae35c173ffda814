/*
 * Card for an offer on a property. The name, icon and category background come from the offered
 * property's venue, while the amounts come from the offer itself. One share percentage from the
 * computation helper feeds both the "offer for" label and the "market value of" label, so the two
 * figures describe the same stake. The offered amount and the computed market value for that stake
 * are shown as currency strings.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetCategory;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class PropertyOfferItemView extends BaseItemView<PropertyOfferItem> {

    @InjectView(R.id.main_layout)
    LinearLayout mainLayout;

    @InjectView(R.id.property_item_name)
    TextView itemName;

    @InjectView(R.id.property_item_icon)
    ImageView itemIcon;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.property_offer_for_amount)
    TextView offerForAmount;

    @InjectView(R.id.property_item_offer_for_amount_value)
    TextView offerForAmountValue;

    @InjectView(R.id.property_item_market_value)
    TextView marketValue;

    @InjectView(R.id.property_item_market_value_for_amount)
    TextView marketValueForAmount;

    public PropertyOfferItemView(Context context) {
        this(context, null);
    }

    public PropertyOfferItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyOfferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.inject(this);
    }

    @Override
    protected int contentView() {
        return R.layout.view_property_offer_item;
    }

    @Override
    public void setData(int position, PropertyOfferItem propertyOfferItem) {
        // Computed once and reused in both labels below so that the two cannot disagree.
        float ownedPercent = computation.sharesPercent(propertyOfferItem);
        // Stores the offer itself, not the position, so click handlers can read it back.
        setTag(R.string.position_tag, propertyOfferItem);

        itemName.setText(propertyOfferItem.getPropertyItem().getVenue().getName());
        offerForAmount.setText(getString(R.string.global_offer_for_x, Utilities.getPercentNumber(ownedPercent)));
        marketValueForAmount.setText(getString(R.string.marketplace_card_market_value_of_x, Utilities.getPercentNumber(ownedPercent)));

        offerForAmountValue.setText(Utilities.getCurrencyString(propertyOfferItem.getAmount()));
        marketValue.setText(Utilities.getCurrencyString(computation.marketValue(propertyOfferItem)));
        fillCategoryData(propertyOfferItem);
    }

    /**
     * The icon and the colour both come from the venue's category. Picasso fits the icon to the
     * ImageView and falls back to the grey placeholder on error, while Color.parseColor throws on
     * a colour string it cannot read.
     */
    private void fillCategoryData(PropertyOfferItem propertyOfferItem) {
        AssetCategory category = propertyOfferItem.getPropertyItem().getVenue().getCategory();
        AppController.getInstance().picasso().
                load(category.getIcon().getFullUrl())
                .fit()
                .error(R.drawable.ic_placeholder_gray)
                .into(itemIcon);
        mainLayout.setBackgroundColor(Color.parseColor(category.getColour()));
    }
}
