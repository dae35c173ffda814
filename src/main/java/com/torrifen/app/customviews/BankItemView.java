/*
 * A bank row for one coin bundle. The SKU picks the title and the pack image, and the row shows
 * the reward amount and the store price. An active special offer strikes through the amount and
 * shows the promotion value. setData loads the saved SpecialOffer from AppPreferences and passes
 * it to bindData, which does all the binding.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BankItemView extends BaseItemView<BankPrice> {

    @InjectView(R.id.bank_image)
    ImageView bankImage;
    @InjectView(R.id.title)
    TextView titleTextView;
    @InjectView(R.id.bank_amount)
    TextView amount;
    @InjectView(R.id.bank_price_label)
    TextView priceLabel;
    @InjectView(R.id.bank_price)
    View price;
    @InjectView(R.id.divider)
    View dividerView;
    @InjectView(R.id.promotion_value)
    TextView promotionValueTextView;

    public BankItemView(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, BankPrice coins) {
        SpecialOffer offer = AppPreferences.getSerializable(PrefsKeys.SPECIAL_OFFER_EXPIRY, SpecialOffer.class);
        bindData(position, coins, offer);
    }

    final void bindData(int position, BankPrice coins, SpecialOffer offer) {
        // The position goes on the row, the amount and the price, the same three views
        // setOnClickListener wires, so whichever is tapped tells the handler which bundle it was.
        setTag(R.string.position_tag, position);
        amount.setTag(R.string.position_tag, position);
        price.setTag(R.string.position_tag, position);

        bankImage.setImageResource(getImageResourceId(coins.getSku()));
        titleTextView.setText(getTitle(coins.getSku()));
        amount.setText(String.valueOf(coins.getRewardStrWithCommas()));
        priceLabel.setText(coins.getGooglePrice());
        // Both branches set the promotion visibility and the strike-through flag, so a row bound
        // again keeps no leftover state from an earlier offer.
        if(hasActivePromotion(coins, offer)) {
            promotionValueTextView.setVisibility(VISIBLE);
            promotionValueTextView.setText(
                    Utilities.getStringNumber(computation.promotionValue(coins, offer))
            );
            // OR adds the strike-through and keeps the other paint flags; the else branch removes
            // only this flag with AND NOT.
            amount.setPaintFlags(amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            promotionValueTextView.setVisibility(GONE);
            amount.setPaintFlags(amount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    final boolean hasActivePromotion(BankPrice coins, SpecialOffer offer) {
        // All three must hold, checked left to right: a bundle not marked special never reads the
        // offer, and an offer with 0 time remaining counts as inactive.
        return coins.isSpeccialOfert() && offer.hasOffer() && offer.getTimeRemaining() > 0;
    }

    /**
     * Matches the SKU by substring, from coinbundle1 up to coinbundle6, and the first match wins;
     * for example "pack.coinbundle3" gives the sack title. Any other SKU gets the empty string.
     */
    private int getTitle(String sku) {
        if(sku.contains("coinbundle1")) {
            return R.string.banker_handful_of_coins;
        } else if(sku.contains("coinbundle2")) {
            return R.string.banker_bag_of_coins;
        } else if(sku.contains("coinbundle3")) {
            return R.string.banker_sack_of_coins;
        } else if(sku.contains("coinbundle4")) {
            return R.string.banker_chest_of_coins;
        } else if(sku.contains("coinbundle5")) {
            return R.string.banker_safe_of_coins;
        } else if(sku.contains("coinbundle6")) {
            return R.string.banker_truck_of_coins;
        }
        return R.string.empty_string;
    }

    /**
     * Uses the same substring order as getTitle, but an unknown SKU falls back to the first coin
     * pack image instead of an empty value.
     */
    private int getImageResourceId(String sku) {
        if(sku.contains("coinbundle1")) {
            return R.drawable.coinpack_01;
        } else if(sku.contains("coinbundle2")) {
            return R.drawable.coinpack_02;
        } else if(sku.contains("coinbundle3")) {
            return R.drawable.coinpack_03;
        } else if(sku.contains("coinbundle4")) {
            return R.drawable.coinpack_04;
        } else if(sku.contains("coinbundle5")) {
            return R.drawable.coinpack_05;
        } else if(sku.contains("coinbundle6")) {
            return R.drawable.coinpack_06;
        }
        return R.drawable.coinpack_01;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        amount.setOnClickListener(onClickListener);
        price.setOnClickListener(onClickListener);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_coins;
    }

}
