/*
 * Builds the About screen. After the layout is inflated, it initializes the Facebook SDK, turns
 * the like row into a like button, may add a logout row, and fills the version block. Click
 * handlers bound by Butter Knife open the about, terms and help pages in a web view, or the
 * Facebook and forum links in a browser. Other handlers open a feedback email chooser or the
 * rate-us dialog. Activity results are forwarded to a Facebook CallbackManager.
 */
package com.torrifen.app.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.LoginActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.misc.Dialogs;
import com.torrifen.app.misc.Routing;

public class AboutView extends BaseView {


    /**
     * Receives activity results in onActivityResult so Facebook SDK callbacks can complete; the
     * public constructors create one, while the package-private constructor takes it from the
     * caller.
     */
    private final CallbackManager callbackManager;

    @InjectView(R.id.likeUs)
    AboutViewRow facebookRow;

    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.date)
    TextView date;

    @InjectView(R.id.locale)
    TextView locale;
    @InjectView(R.id.playerId)
    TextView playerId;

    @InjectView(R.id.label_version_name)
    TextView versionNameLabel;

    @InjectView(R.id.label_version_type)
    TextView versionTypeLabel;

    @InjectView(R.id.label_locale)
    TextView localeLabel;

    @InjectView(R.id.label_player_id)
    TextView playerIdLabel;

    public AboutView(Context context) {
        this(context, null);
    }

    public AboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every public constructor ends here, so each view made through them gets its own
        // CallbackManager from the factory.
        this(context, attrs, defStyleAttr, CallbackManager.Factory.create());
    }

    AboutView(Context context, AttributeSet attrs, int defStyleAttr, CallbackManager callbackManager) {
        super(context, attrs, defStyleAttr);
        this.callbackManager = callbackManager;
    }

    @OnClick(R.id.about)
    public void about() {
        startWebView(getContext(), Utilities.getString(R.string.about_uri));
    }

    @OnClick(R.id.terms)
    public void terms() {
        startWebView(getContext(), Utilities.getString(R.string.terms_uri));
    }

    @OnClick(R.id.help)
    public void help() {
        startWebView(getContext(), Utilities.getString(R.string.help_uri));
    }

    @OnClick(R.id.feedback)
    public void feedback() {
        showEmail(getContext());
    }

    @OnClick(R.id.likeUs)
    public void likeUs() {
        startBrowser(getContext(), Utilities.getString(R.string.facebook_uri));
    }

    @OnClick(R.id.forum)
    public void forum() {
        startBrowser(getContext(), Utilities.getString(R.string.forum_uri));
    }

    @OnClick(R.id.rateUs)
    public void rateUs() {
        Dialogs.showRateUsDialog(getContext());
    }

    @Override
    protected void afterViews() {
        // Runs before the like row is configured, because the Facebook SDK must be initialized
        // before its widgets are used.
        facebookSDKInitialize();
        facebookRow.showLikeView();
        // Dev builds get a logout row; beta and dev builds show extra build info
        addLogoutRow("2.0.16.8".toLowerCase().contains("dev"));
        updateVersionInfo("2.0.16.8".toLowerCase().contains("beta")
                || "2.0.16.8".toLowerCase().contains("dev"));
    }

    /**
     * The version string is always shown. With updateBuild the locale and the stored player id are
     * filled in; otherwise the build-type, locale and player-id labels are hidden, while the
     * version label stays visible.
     */
    final void updateVersionInfo(boolean updateBuild) {
        version.setText("2.0.16.8");
        if(updateBuild) {
            date.setText("prod");
            locale.setText(Utilities.getLocale().toString());
            playerId.setText(AppPreferences.getString(PrefsKeys.PLAYER_ID));
        } else {
            versionTypeLabel.setVisibility(View.INVISIBLE);
            localeLabel.setVisibility(View.INVISIBLE);
            playerIdLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only when haveLogout is true, appends a full-width Logout row at the end of the container
     * view. Tapping it clears the stored preferences and then opens the login screen.
     */
    final void addLogoutRow(boolean haveLogout) {
        if(haveLogout) {
            ViewGroup parent = (ViewGroup) findViewById(R.id.container);
            AboutViewRow aboutViewRow = new AboutViewRow(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            aboutViewRow.setLayoutParams(layoutParams);
            aboutViewRow.setText("Logout");
            aboutViewRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires the view's context to be an Activity; any other context makes this
                    // cast throw ClassCastException.
                    Activity activity = (Activity) getContext();
                    AppPreferences.clear();
                    LoginActivity.startActivity(activity);
                }
            });
            parent.addView(aboutViewRow);
            parent.requestLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class handles the result first, then the Facebook manager gets the same request
        // code, result code and data.
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    private void showEmail(Context context) {
        // Wraps the feedback intent from Routing in a chooser titled with the
        // about_action_send_email string, so the user picks which app sends it.
        context.startActivity(Intent.createChooser(Routing.sendFeedback(),
                getString(R.string.about_action_send_email)));
    }

    /**
     * Opens the page through the intent Routing builds for an in-app web view; startBrowser
     * instead uses Routing's browser intent, which is built from the URL alone.
     */
    private void startWebView(Context context, String url) {
        context.startActivity(Routing.startWebView(context, url));
    }

    private void startBrowser(Context context, String url) {
        context.startActivity(Routing.startBrowser(url));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int contentId() {
        return R.layout.view_about;
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        // No presenter is created for this screen; its actions are handled directly in the click
        // methods.
        return null;
    }

    @Override
    protected void onViewReady() {

    }

    private void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(getContext());
    }
}
