/*
 * Sets the calls a presenter can make on its screen. It hands the presenter a Context, shows and
 * hides progress indicators and the empty view, shows dialogs and toasts, and passes activity
 * results and resume and pause on to the screen.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * What a presenter may ask of its view.
 */
public interface BaseViewI {

    /**
     * Toast lengths; each shows a string resource for its duration.
     */
    enum TOAST {
        /**
         * Only one length is defined, and it keeps Toast.LENGTH_LONG so show can pass it straight
         * to Toast.makeText.
         */
        LENGTH_LONG(Toast.LENGTH_LONG);

        private final int duration;

        TOAST(int duration) {
            this.duration = duration;
        }

        /**
         * Builds the toast from the string resource id with the stored duration and shows it at
         * once.
         */
        public void show(Context context, @StringRes int resId) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    Context getContext();

    void showActionProgressBar();

    void hideActionProgressBar();

    void showProgressBar();

    void hideProgressBar();

    void showEmptyView();

    void showEmptyView(String text);

    void hideEmptyView();

    void setEmptyText(int stringResource);

    void showInformDialog(String title, String content);

    void showInformDialog(String title, String content, DialogInterface.OnDismissListener listener);

    void showToast(@StringRes int string, TOAST mode);

    boolean updateData();

    void showOpenBankDialog(String message);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();
}
