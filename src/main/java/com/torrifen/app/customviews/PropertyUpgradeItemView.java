/*
 * Shows one upgrade as an icon only; setData ignores the position and loads the image named by the
 * upgrade's icon field.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class PropertyUpgradeItemView extends BaseItemView<UpgradeItem> {

    @InjectView(R.id.upgrade_icon)
    ImageView upgradeIcon;

    public PropertyUpgradeItemView(Context context) {
        this(context, null);
    }

    public PropertyUpgradeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyUpgradeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentView() {
        return R.layout.view_property_upgrade_item;
    }

    @Override
    public void setData(int position, UpgradeItem upgradeItem) {
        loadImages(upgradeItem);
    }

    /**
     * The icon value is appended to a fixed base address, so it must be a path relative to that
     * address; Picasso fits the image to the view and shows the grey placeholder if loading fails.
     */
    private void loadImages(UpgradeItem upgradeItem) {
        AppController.getInstance().picasso()
                .load("https://assets.game.example/landlord/legacy/" + upgradeItem.getIcon())
                .fit()
                .error(R.drawable.ic_placeholder_gray)
                .into(upgradeIcon);
    }
}
