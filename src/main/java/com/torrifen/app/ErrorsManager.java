package com.torrifen.app;

import android.content.Context;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

/**
 * Reads the error body the game server sends with a failure and shows its message to the player.
 */
@Singleton
public class ErrorsManager {

    @Inject
    public ErrorsManager() {
    }

    /** Shows the server's message, or a general one when the failure carries none. */
    public void handleError(Context context, RetrofitError error) {
        String message = getErrorBody(error).getMeta().getMessage();
        try {
            new MaterialDialog.Builder(context)
                    .title(R.string.alert_title_ooops)
                    .content(Utilities.isEmpty(message) ? Utilities.getString(R.string.alert_message_unknown_error) : message)
                    .positiveText(R.string.global_ok)
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /** True when the server answered with one of the game's error codes. */
    public boolean isGameError(RetrofitError error) {
        return !Utilities.isEmpty(getErrorBody(error).getMeta().getLandlordErrorCode());
    }

    /** Never null: a failure without a readable body gives an empty ErrorBody. */
    public ErrorBody getErrorBody(RetrofitError error) {
        ErrorBody body = null;
        try {
            body = (ErrorBody) error.getBodyAs(ErrorBody.class);
        } catch (RuntimeException e) {
            // Not the game's error format.
        }
        return body == null ? new ErrorBody() : body;
    }
}
