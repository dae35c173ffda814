/*
 * Renders one AssetItem in a list of properties to buy: the venue name, the street, the ownership
 * percentage and the category icon. setData fills the views from the item. The layout id comes
 * from contentView, and computation is inherited from BaseItemView.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BuyPropertiesItemView extends BaseItemView<AssetItem> {

    AssetItem assetItem;

    public BuyPropertiesItemView(final Context context) {
        this(context, null);
    }

    public BuyPropertiesItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyPropertiesItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @InjectView(R.id.buyproperties_item_name)
    TextView itemName;
    @InjectView(R.id.buyproperties_item_address)
    TextView itemAddress;
    @InjectView(R.id.buyproperties_item_percentage_owned)
    TextView itemPercentageOwned;
    @InjectView(R.id.buyproperties_item_image)
    ImageView itemImage;

    @Override
    protected int contentView() {
        return R.layout.view_buyproperties_item;
    }

    @Override
    public void setData(final int position, final AssetItem assetItem) {
        // A null item returns early, so the views keep whatever an earlier call showed.
        if (assetItem == null)
            return;

        this.assetItem = assetItem;
        // The venue and its address must be non-null, and only the street part of the address is
        // shown.
        itemName.setText(assetItem.getVenue().getName());
        itemAddress.setText(assetItem.getVenue().getAddress().getStreet());

        // The percentage comes from the inherited computation helper and is formatted with a sign
        // by Utilities.
        itemPercentageOwned.setText(Utilities.getPercentNumberWithSign(computation.getOwnagePercent(assetItem)));

        loadImages(assetItem);
    }


    private void loadImages(final AssetItem assetItem) {
        final String iconUrl = assetItem.getVenue().getCategory().getIcon().getFullUrl();
        // fit() scales the image to the ImageView's bounds, and a failed load shows the white
        // placeholder.
        AppController.getInstance().picasso().load(iconUrl).fit().error(R.drawable.ic_placeholder_white).into(itemImage);
    }
}
