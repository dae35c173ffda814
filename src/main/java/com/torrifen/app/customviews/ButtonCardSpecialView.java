/*
 * A ButtonCardView whose background is set from a colour resource.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * A button card whose colour tells the player's state.
 */
public class ButtonCardSpecialView extends ButtonCardView {

    public ButtonCardSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a resource id, which ContextCompat resolves against this view's context, not a packed
     * ARGB value.
     */
    public void setCardBackground(@ColorRes int color) {
        setCardBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
}
