/*
 * Row that shows an upgrade's name and an icon loaded from a fixed asset base path joined with the
 * item's icon name. A gray placeholder appears if loading fails. setData stores the whole item as
 * the row's tag so a click handler can get it back.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class UpgradeItemView extends BaseItemView<UpgradeItem>  {

    @InjectView(R.id.upgrade_icon)
    ImageView upgradeIcon;

    @InjectView(R.id.upgrade_item_name)
    TextView upgradeName;

    public UpgradeItemView(Context context) {
        this(context, null);
    }

    public UpgradeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(int position, UpgradeItem data) {
        upgradeName.setText(data.getName());
        // The tag under position_tag holds the UpgradeItem itself, not a position.
        setTag(R.string.position_tag, data);

        loadImages(data);

    }

    private void loadImages(UpgradeItem data) {
        // The image is scaled to fit the view, and load errors show the placeholder drawable.
        AppController.getInstance().picasso().load("https://assets.studio.example/landlord/legacy/" + data.getIcon()).fit().error(R.drawable.ic_placeholder_gray).into(upgradeIcon);
    }

    @Override
    protected int contentView() {
        return R.layout.view_upgrade_item;
    }
}
