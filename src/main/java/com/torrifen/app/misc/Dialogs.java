package com.torrifen.app.misc;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.enums.PrefsKeys;

/**
 * Dialogs shown from more than one screen.
 */
public final class Dialogs {

    private Dialogs() {
    }

    /**
     * Asks for a rating; the rate button opens the app's store page and remembers that the player
     * rated.
     */
    public static void showRateUsDialog(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.rate_us_title)
                .content(R.string.rate_us_message)
                .positiveText(R.string.rate_us_rate)
                .negativeText(R.string.rate_us_later)
                .positiveColorRes(R.color.background_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppPreferences.putBoolean(PrefsKeys.RATED_APP, true);
                        context.startActivity(Routing.startBrowser("market://details?id=com.torrifen.tycoon"));
                    }
                })
                .show();
    }
}
