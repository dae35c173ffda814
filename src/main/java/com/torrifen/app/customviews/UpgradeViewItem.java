/*
 * Upgrade row whose setData only fills the price and tags the buy button with the list position.
 * bindUpgradeItem fills the name, rent bonus and icon from a separate UpgradeItem, so a complete
 * row needs both calls. A click listener goes to both the row and the buy button.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.LocalStringController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class UpgradeViewItem extends BaseItemView<AssetsUpgrade.Upgrade> {

    @InjectView(R.id.name)
    TextView nameTextView;

    @InjectView(R.id.upgrade_icon)
    ImageView upgradeIcon;

    @InjectView(R.id.upgrade_price)
    TextView upgradePrice;

    @InjectView(R.id.button_buy_upgrade)
    RelativeLayout buyUpgrade;

    @InjectView(R.id.rent_bonus)
    TextView rentbonusTextView;

    public UpgradeViewItem(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, AssetsUpgrade.Upgrade item) {
        // The position tag lets a shared listener tell which row's buy button was tapped.
        buyUpgrade.setTag(R.string.position_tag, position);
        upgradePrice.setText(String.valueOf(item.getPrice()));
    }

    public void bindUpgradeItem(UpgradeItem upgradeItem) {
        // A null upgradeItem leaves the name, bonus and icon as they were.
        if (upgradeItem != null) {
            nameTextView.setText(LocalStringController.getInstance().getTranslation(upgradeItem.getName()));

            final String rentBonus = getString(R.string.chance_card_rent_bonus).toUpperCase();
            // Builds "+ ", then the signed percent from computation.rentBonus, two spaces, the
            // upper-cased localized label and "!".
            rentbonusTextView.setText(String.format("+ %s  %s!", Utilities.getPercentNumberWithSign(computation.rentBonus(upgradeItem)),rentBonus));
            AppController.getInstance().picasso().load("https://assets.studio.example/landlord/legacy/" + upgradeItem.getIcon()).fit().error(R.drawable.ic_placeholder_gray).into(upgradeIcon);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Both registrations use the same listener, so a tap on the row or on the buy button
        // reaches it.
        super.setOnClickListener(l);
        buyUpgrade.setOnClickListener(l);
    }

    @Override
    protected int contentView() {
        return R.layout.view_item_upgrade_asset;
    }
}
