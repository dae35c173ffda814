/*
 * This sign-in screen wires each button to RegisterPresenter. The presenter is registered in
 * afterViews and unregistered in onDestroy. Google sign-in stays in this view: pickUserAccount
 * opens the account chooser, and the result builds an Account. requestGoogleToken then fetches a
 * token and posts RegistrationGoogleEvent, or shows an error dialog. Foursquare codes and tokens
 * are read from activity results and posted as events, and any other request code goes to the
 * presenter. The terms and guest dialogs call the presenter only on their positive button.
 */
package com.torrifen.app.mainviews;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.torrifen.app.R;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.eventbus.RegisterFourSquareCodeEvent;
import com.torrifen.app.eventbus.RegisterFourSquareTokenEvent;
import com.torrifen.app.eventbus.RegistrationGoogleEvent;
import com.torrifen.app.mainviews.presenters.RegisterPresenter;

import de.greenrobot.event.EventBus;

/**
 * The sign-in screen: Facebook, Foursquare, Google account or guest, behind the terms dialog.
 * Its host forwards activity results here and calls onDestroy.
 */
public class RegisterView extends BaseView<RegisterPresenter> {

    /**
     * RegisterPresenter starts the Foursquare steps under request codes 2 and 3.
     */
    public static final int FOURSQUARE_CONNECT_REQUEST = 2;
    public static final int FOURSQUARE_TOKEN_REQUEST = 3;
    /**
     * Handled only in this view and never passed to the presenter.
     */
    private static final int PICK_ACCOUNT_REQUEST = 4;
    /**
     * Limits the account chooser to Google accounts.
     */
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    /**
     * Scope passed to getAuthToken; the oauth2: prefix asks for an OAuth2 access token covering
     * profile and email.
     */
    private static final String GOOGLE_SCOPE = "oauth2:profile email";

    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentId() {
        return R.layout.view_register;
    }

    /**
     * The presenter's Facebook login manager needs the SDK set up first.
     */
    @Override
    protected RegisterPresenter onPresenterCreate() {
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        return new RegisterPresenter(this);
    }

    /**
     * The presenter listens from here on, because Foursquare results arrive before the host
     * resumes.
     */
    @Override
    protected void afterViews() {
        presenter.register();
    }

    @OnClick(R.id.register_facebook)
    public void facebookClicked() {
        presenter.connectFacebook();
    }

    @OnClick(R.id.register_foursquare)
    public void foursquareClicked() {
        presenter.connectFoursquareCode();
    }

    @OnClick(R.id.register_google)
    public void googleClicked() {
        presenter.connectGoogle();
    }

    @OnClick(R.id.register_guest)
    public void guestClicked() {
        presenter.showGuestDialog();
    }

    /**
     * Cancel only closes the dialog; acceptTos runs on accept alone.
     */
    public void showAcceptToSDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.register_tos_title)
                .content(R.string.register_tos_message)
                .positiveText(R.string.register_tos_accept)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.background_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.acceptTos();
                    }
                })
                .show();
    }

    /**
     * As with the terms dialog, only the play button calls signUpGuest.
     */
    public void showGuestDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.register_guest_title)
                .content(R.string.register_guest_message)
                .positiveText(R.string.register_guest_play)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.background_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.signUpGuest();
                    }
                })
                .show();
    }

    public void pickUserAccount() {
        // No account is preselected and only the Google type is offered; the choice returns under
        // PICK_ACCOUNT_REQUEST.
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
        ((Activity) getContext()).startActivityForResult(intent, PICK_ACCOUNT_REQUEST);
    }

    /**
     * Opens the game in a fresh task, so going back does not return to sign-in; a tapped push's
     * redirect goes with it.
     */
    public void startMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Copies the redirect extra from this activity's intent; when it is absent, a null extra
        // is put.
        intent.putExtra("redirect", ((Activity) getContext()).getIntent().getStringExtra("redirect"));
        getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOURSQUARE_CONNECT_REQUEST:
                // When no code comes back, nothing is posted.
                String code = FoursquareOAuth.getAuthCodeFromResult(resultCode, data).getCode();
                if (code != null) {
                    EventBus.getDefault().post(new RegisterFourSquareCodeEvent(code));
                }
                break;
            case FOURSQUARE_TOKEN_REQUEST:
                // The token is posted only on RESULT_OK; any other result posts nothing.
                if (resultCode == Activity.RESULT_OK) {
                    EventBus.getDefault().post(new RegisterFourSquareTokenEvent(
                            FoursquareOAuth.getTokenFromResult(resultCode, data).getAccessToken()));
                }
                break;
            case PICK_ACCOUNT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Builds the account from the name and type the chooser returned.
                    requestGoogleToken(new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)));
                }
                break;
            default:
                // Every request code other than 2, 3 and 4 goes to the presenter.
                presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestGoogleToken(Account account) {
        // Passing the activity lets AccountManager show its own consent prompt. With a null
        // handler the callback runs on the main thread, so the error dialog can be shown from it.
        AccountManager.get(getContext()).getAuthToken(account, GOOGLE_SCOPE, null, (Activity) getContext(),
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // getResult throws on cancellation, authentication or I/O failure; all
                            // of these end in the same generic error dialog.
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            EventBus.getDefault().post(new RegistrationGoogleEvent(token));
                        } catch (Exception e) {
                            Log.e("RegisterView", "no Google token", e);
                            showInformDialog(getString(R.string.alert_title_ooops), getString(R.string.alert_message_unknown_error));
                        }
                    }
                }, null);
    }

    @Override
    public void onDestroy() {
        // The presenter stops listening before the base view's own teardown.
        presenter.unregister();
        super.onDestroy();
    }
}
