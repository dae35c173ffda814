/*
 * Drives the sign-in screen for Facebook, Foursquare, Google and guest accounts. Each connect
 * method first requires the terms of service: if they are not yet accepted, it records its
 * loginType and shows the ToS dialog, and acceptTos later replays that method. Facebook results
 * come back through the LoginManager callback registered in the constructor, which depends on the
 * host forwarding onActivityResult. Foursquare codes and tokens and Google tokens arrive as
 * EventBus events, so register must be called for them to reach this presenter. A stored guest
 * account is migrated with the new token, otherwise a plain registration is sent, and
 * RegistrationCallback stores the token and opens the main activity.
 */
package com.torrifen.app.mainviews.presenters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonObject;
import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.PermissionsHelper;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.RegisterFourSquareCodeEvent;
import com.torrifen.app.eventbus.RegisterFourSquareTokenEvent;
import com.torrifen.app.eventbus.RegistrationGoogleEvent;
import com.torrifen.app.mainviews.RegisterView;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterPresenter extends BasePresenter<RegisterView> {


    private static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";

    /**
     * Login types:
     * 1 => Facebook
     * 2 => Foursquare code
     * 3 => Google plus
     * 4 => Guest login
     */
    private Integer loginType = 0;

    /**
     * Callback manager for fb login manager
     */
    private final CallbackManager callbackManager;

    /**
     * Manager for login
     */
    private final LoginManager loginManager;

    /**
     * TOS flag, by the default it's FALSE
     */
    private Boolean tosAccepted = false;

    /**
     * Create new presenter and register the Facebook login callback
     *
     * @param registerView {@link com.torrifen.app.mainviews.RegisterView}
     */
    public RegisterPresenter(RegisterView registerView) {
        // Uses a new CallbackManager and the shared LoginManager instance; the package-private
        // constructor lets both be supplied instead.
        this(registerView, CallbackManager.Factory.create(), LoginManager.getInstance());
    }

    /**
     * Create new presenter and register the Facebook login callback
     *
     * @param registerView    {@link com.torrifen.app.mainviews.RegisterView}
     * @param callbackManager {@link com.facebook.CallbackManager}
     * @param loginManager    {@link com.facebook.login.LoginManager}
     */
    RegisterPresenter(RegisterView registerView, CallbackManager callbackManager, LoginManager loginManager) {
        super(registerView);
        this.callbackManager = callbackManager;
        this.loginManager = loginManager;

        // A cancelled login only logs. Success hands the access token string to
        // authenticateFacebook.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("facebook", "login success");
                authenticateFacebook(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Log.d("facebook", "canceled login");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("facebook", "login error", e);
                // Login errors are shown with the exception's message through the view's context.
                AlertDialogActivity.showInformDialog(view.getContext(), Utilities.getString(R.string.alert_title_ooops), e.getMessage());
            }
        });
    }

    /**
     * Authenticate facebook
     *
     * @param token Facebook access token
     */
    final void authenticateFacebook(String token) {
        view.showActionProgressBar();

        // For a stored guest account, the guest's player id and auth token go to the migration
        // endpoint together with the Facebook token; otherwise the token is registered directly.
        // Both paths use a RegistrationCallback holding the Facebook token.
        if (AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT)) {
            MigratePayload payload = new MigratePayload(
                    AppPreferences.getString(PrefsKeys.PLAYER_ID),
                    AppPreferences.getString(PrefsKeys.AUTH_TOKEN));

            registrationApi.migrateFacebook(payload, token, new RegistrationCallback(token));

            analytics.action("migrate", "Facebook");
        } else {
            registrationApi.registerFb(token, new RegistrationCallback(token));

            analytics.action("login", "Facebook");
        }
    }

    public void connectFacebook() {
        // A null or false flag both count as not accepted. The stored 1 lets acceptTos call this
        // method again.
        if (tosAccepted == null || !tosAccepted) {
            loginType = 1;
            view.showAcceptToSDialog();

            return;
        }

        if (isDetached())
            return;

        // We should check if view is of activity class, meaning we have connect facebook button in activity
        Context context = view.getContext();

        // Login starts only when the view's context is an Activity; with any other context nothing
        // happens.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            loginManager.logInWithReadPermissions(act, Collections.singletonList("public_profile"));
        }
    }

    public void connectGoogle() {

        if (tosAccepted == null || !tosAccepted) {
            loginType = 3;
            view.showAcceptToSDialog();

            return;
        }

        if (isDetached())
            return;

        Context context = view.getContext();

        // On success, devices below Android M pick an account directly. On M and later, the
        // account is picked only when checkAndAskForPermission returns true for GET_ACCOUNTS.
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (statusCode == ConnectionResult.SUCCESS) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionsHelper.checkAndAskForPermission((Activity) view.getContext(), Manifest.permission.GET_ACCOUNTS)) {
                view.pickUserAccount();
            }
        } else if (context instanceof Activity) {
            Activity act = (Activity) context;

            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, act, 17185);

            if (dialog == null) {
                AlertDialogActivity.showAppNotInstalled(act, "com.google.android.gms", R.string.alert_message_app_not_installed);
            } else {
                dialog.show();
            }
        }
    }

    /**
     * User sign-up as guest
     */
    public void signUpGuest() {
        // Unlike the connect methods, this has no ToS or detachment check before the request.
        view.showActionProgressBar();

        registrationApi.registerAsGuest(new Callback<BaseResponse<RegisterGuestModel>>() {
            @Override
            public void success(BaseResponse<RegisterGuestModel> registerGuestModelBaseResponse, Response response) {
                RegisterGuestModel guestModel = registerGuestModelBaseResponse.getResponse();

                // Preferences are written before the detachment check, so the guest account is
                // stored even if the screen is gone.
                AppPreferences.putString(PrefsKeys.PLAYER_ID, guestModel.getDetails().getId());
                AppPreferences.putBoolean(PrefsKeys.IS_GUEST_ACCOUNT, true);
                AppPreferences.putString(PrefsKeys.AUTH_TOKEN, guestModel.getAnonymousToken());

                // The reported login method comes from loginType, where 4 and the default 0 both
                // map to guest.
                syncCurrentUserDataWithHelpshift();

                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                view.startMainActivity();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                handleError(error);
            }
        });

        analytics.action("login", "Guest");
    }

    /**
     * Register presenter on the event bus
     */
    public void register() {
        EventBus eventBus = EventBus.getDefault();
        // The guard keeps repeated calls from registering the presenter twice; unregister is
        // guarded the same way.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Unregister presenter from the event bus
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void connectFoursquareCode() {
        if (tosAccepted == null || !tosAccepted) {
            loginType = 2;
            view.showAcceptToSDialog();

            return;
        }

        if (isDetached())
            return;

        Context context = view.getContext();

        if (context instanceof Activity) {
            // The result returns to the host under FOURSQUARE_CONNECT_REQUEST; the code reaches
            // this presenter as a RegisterFourSquareCodeEvent.
            Intent intent = FoursquareOAuth.getConnectIntent(context, CLIENT_ID);
            ((Activity) context).startActivityForResult(intent, RegisterView.FOURSQUARE_CONNECT_REQUEST);
        }
    }

    /**
     * Second Foursquare step: exchanges the code for a token using the client id and secret, with
     * the result returning under FOURSQUARE_TOKEN_REQUEST. It has no ToS or detachment check of
     * its own.
     */
    public void connectFoursquareToken(String code) {

        Context context = view.getContext();
        if (context instanceof Activity) {
            Intent intent = FoursquareOAuth.getTokenExchangeIntent(context, CLIENT_ID, CLIENT_SECRET, code);
            ((Activity) context).startActivityForResult(intent, RegisterView.FOURSQUARE_TOKEN_REQUEST);
        }
    }

    public void onEvent(RegisterFourSquareCodeEvent ev) {
        connectFoursquareToken(ev.getCode());
    }

    public void onEvent(RegisterFourSquareTokenEvent ev) {
        String token = ev.getToken();

        // A missing or empty token shows a generic error and sends no request.
        if (Utilities.isEmpty(token)) {
            view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_message_unknown_error));

            return;
        }

        view.showActionProgressBar();

        // Same guest-or-register split as Facebook, except that analytics is logged before the
        // request.
        if (AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT)) {
            MigratePayload payload = new MigratePayload(
                    AppPreferences.getString(PrefsKeys.PLAYER_ID),
                    AppPreferences.getString(PrefsKeys.AUTH_TOKEN));

            analytics.action("migrate", "Foursquare");

            registrationApi.migrateFourSquare(payload, token, new RegistrationCallback(token));
        } else {
            analytics.action("login", "Foursquare");

            registrationApi.registerFourSquare(token, new RegistrationCallback(token));
        }
    }

    public void onEvent(RegistrationGoogleEvent ev) {

        // The token is sent as received, through the same guest-or-register split.
        String token = ev.getToken();

        view.showActionProgressBar();

        if (AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT)) {
            MigratePayload payload = new MigratePayload(
                    AppPreferences.getString(PrefsKeys.PLAYER_ID),
                    AppPreferences.getString(PrefsKeys.AUTH_TOKEN));

            analytics.action("migrate", "GooglePlus");

            registrationApi.migrateGooglePlus(payload, token, new RegistrationCallback(token));
        } else {
            analytics.action("login", "GooglePlus");

            registrationApi.registerGooglePlay(token, new RegistrationCallback(token));
        }
    }

    public void showGuestDialog() {
        // An existing guest skips the ToS check and goes straight to the main activity. The host
        // is then finished, which assumes the view's context is an Activity.
        if (AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT)) {
            if (isDetached())
                return;
            view.startMainActivity();
            ((Activity) view.getContext()).finish();

            return;
        }

        if (tosAccepted == null || !tosAccepted) {
            loginType = 4;
            view.showAcceptToSDialog();

            return;
        }

        // Reached only once the ToS flag is true and the stored account is not a guest.
        view.showGuestDialog();
    }

    public void acceptTos() {

        // The flag is set before the replay so the replayed method passes its ToS check. For
        // example, connectGoogle before acceptance stores 3, and acceptTos then calls
        // connectGoogle, which checks Play services. With loginType 0, only the flag is set.
        tosAccepted = true;
        switch (loginType) {
            case 1:
                connectFacebook();
                break;
            case 2:
                connectFoursquareCode();
                break;
            case 3:
                connectGoogle();
                break;
            case 4:
                showGuestDialog();
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must call this so that Facebook login results reach the callback registered in
        // the constructor.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void syncCurrentUserDataWithHelpshift() {
        // Skipped entirely when isTrumpet is true. Otherwise dependencies are injected into this
        // presenter before helpshift is used.
        if (AppController.isTrumpet())
            return;

        AppController.getInstance().graph().inject(this);

        String method;
        switch (loginType) {
            case 1:
                method = "Facebook";
                break;
            case 2:
                method = "Foursquare";
                break;
            case 3:
                method = "Google";
                break;
            case 4:
                method = "guest";
                break;
            default:
                method = "guest";
                break;
        }

        helpshift.loginMethod(method);
    }

    /**
     * Shared by every social register and migrate request. It keeps the provider token to store
     * once the server accepts it.
     */
    class RegistrationCallback implements Callback<BaseResponse<JsonObject>> {

        private final String accessToken;

        public RegistrationCallback(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
            // The provider token becomes the stored AUTH_TOKEN and both guest flags are cleared
            // before the detachment check, so the switch is saved even if the view is gone.
            AppPreferences.putString(PrefsKeys.AUTH_TOKEN, accessToken);
            AppPreferences.putBoolean(PrefsKeys.IS_END_GUEST_ACCOUNT, false);
            AppPreferences.putBoolean(PrefsKeys.IS_GUEST_ACCOUNT, false);

            syncCurrentUserDataWithHelpshift();

            if (isDetached()) {
                return;
            }

            view.hideActionProgressBar();
            view.startMainActivity();
        }

        @Override
        public void failure(RetrofitError error) {
            if (isDetached()) {
                return;
            }

            view.hideActionProgressBar();
            handleError(error);
        }
    }


}
