/*
 * Draws the special-offer drawer row and runs its countdown: the first setData after attachment
 * reads the stored SpecialOffer, loads its remaining time into the TimerTextView, records whether
 * the offer is still showable and starts counting down. Later setData calls only restyle the row
 * for the indicated or plain state. Detaching pauses the timer and clears isTimeSet, so the next
 * setData reloads the time.
 */
package com.torrifen.app.navdrawer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

/**
 * Same class as NavDrawerItemView but with a few differences:
 *  - it has timer in the view
 *  - uses different background on indicated view
 */

public class SpecialOfferDrawerItemView extends BaseItemView<NavDrawerItem> {

    @InjectView(R.id.rate_text)
    TextView itemTitle;

    @InjectView(R.id.indicator)
    View indicatorView;

    @InjectView(R.id.background)
    View background;

    @InjectView(R.id.timer_text_view)
    TimerTextView timerTextView;
    /**
     * Guards the one-time timer start per attachment; true from the first setData until
     * onDetachedFromWindow.
     */
    private boolean isTimeSet = false;

    public SpecialOfferDrawerItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.item_view_special_offer;
    }

    @Override
    public void setData(int position, NavDrawerItem data) {
        setTag(R.string.item_tag, data.getScreen());

        if(!isTimeSet) {
            SpecialOffer specialOffer = AppPreferences.getSerializable(PrefsKeys.SPECIAL_OFFER_EXPIRY, SpecialOffer.class);
            // The remaining time comes from the SpecialOffer saved under SPECIAL_OFFER_EXPIRY, not
            // from the NavDrawerItem.
            long timeLeft = specialOffer.getTimeRemaining();
            timerTextView.setTimeInMilisecond(timeLeft, false);
            // Saves SHOW_SPECIAL_OFFER as true only while time remains: a remaining time of 0 or
            // below stores false.
            AppPreferences.putBoolean(PrefsKeys.SHOW_SPECIAL_OFFER, timeLeft > 0L);
            timerTextView.startCountingDown();
            isTimeSet = true;
        }

        // Indicated rows use the selected special-offer background and tint both the title and the
        // timer text; plain rows use white for both.
        if (data.isShowIndicator()) {
            indicatorView.setVisibility(VISIBLE);
            background.setBackgroundResource(R.color.special_offer_drawer_item_selected);
            itemTitle.setTextColor(getResources().getColor(R.color.text_drawer_extra));
            timerTextView.setTextColor(getResources().getColor(R.color.special_offer_text_drawer_extra));
        } else {
            indicatorView.setVisibility(INVISIBLE);
            background.setBackgroundResource(R.color.special_offer_drawer_item);
            itemTitle.setTextColor(getResources().getColor(R.color.text_white));
            timerTextView.setTextColor(getResources().getColor(R.color.text_white));
        }
    }

    /**
     * Passes the listener straight to the timer, so it receives the timer's countdown events.
     */
    public void setCounterDownListener(TimerTextView.CounterDownListener listener){
        timerTextView.setCounterDownListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing stops the countdown while the row is off screen; resetting the flag makes the
        // next setData reload the remaining time and start the countdown again.
        timerTextView.pause();
        isTimeSet = false;
    }
}
