/*
 * Drives the invite-friends screen, showing which of a fixed set of messaging and social apps are
 * installed. It loads the sharing text and reward from the server config and sends a plain-text
 * share intent to the app the user picks. getConfig stores the SocialSharing data that shareText
 * later reads, so a share sent before the config arrives carries an empty subject and body.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.Config;
import com.torrifen.app.backend.models.helpermodels.SocialSharing;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.InviteFriendsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteFriendsPresenter extends BasePresenter<InviteFriendsView> {

    private SocialSharing socialSharing;

    /**
     * Package names that may be offered as share targets; any installed app not in this list is
     * left out.
     */
    private final List<String> applications = Arrays.asList(
            "com.facebook.katana",
            "com.google.android.talk",
            "com.snapchat.android",
            "com.facebook.orca",
            "com.skype.raider",
            "com.viber.voip",
            "com.whatsapp",
            "com.google.android.apps.plus",
            "com.google.android.gm",
            "com.twitter.android",
            "com.facebook.android"
    );

    public InviteFriendsPresenter(InviteFriendsView view) {
        super(view);
    }

    /**
     * Keeps the package manager's order and passes only listed apps to the view; with none
     * installed, the view gets an empty list.
     */
    public List<ApplicationInfo> loadInstalledApplications() {
        List<ApplicationInfo> installedApps = queryInstalledApplications();
        List<ApplicationInfo> appsToShow = new ArrayList<>();
        for (ApplicationInfo info : installedApps) {
            String packageName = info.packageName;
            if (applications.contains(packageName)) {
                appsToShow.add(info);
            }
        }
        view.displayInstalledApps(appsToShow);
        return appsToShow;
    }

    /**
     * Overridable hook for the package query used by loadInstalledApplications.
     */
    protected List<ApplicationInfo> queryInstalledApplications() {
        return view.getContext().getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);
    }

    public boolean shareText(String packageName) {
        // Logged before the detached check, so the action is recorded even when no share is sent.
        analytics.action("codeShare", packageName);
        if (this.isDetached()) {
            return false;
        }

        try {
            // A context that is not an Activity makes this cast throw, and the catch below only
            // prints the stack trace.
            Activity activity = (Activity) view.getContext();
            Intent shareIntent = new Intent();
            // Setting the package sends the intent straight to that app rather than letting the
            // system pick one.
            shareIntent.setPackage(packageName);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String messageBody = "";
            String subject = "";

            if (socialSharing != null) {
                final Long reward = socialSharing.getReward();

                // A missing reward becomes an empty string rather than the text null.
                final String rewardString = reward == null ? "" : String.valueOf(reward);
                // Utilities.getString first combines the sharing URL with the stored player ID,
                // then the default text with the reward and that link.
                final String url = Utilities.getString(socialSharing.getUrl(), AppPreferences.getString(PrefsKeys.PLAYER_ID));
                messageBody = Utilities.getString(socialSharing.getTextDefault(), rewardString, url);
                subject = socialSharing.getSubjectDefault();
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True even when starting the activity threw; false only means the presenter was detached.
        return true;
    }

    public void getConfig() {
        view.showProgressBar();

        api.getConfig(new Callback<BaseResponse<Config>>() {
            @Override
            public void success(BaseResponse<Config> configBaseResponse, Response response) {
                final Config config = configBaseResponse.getResponse();
                if (config != null) {
                    final SocialSharing socialSharing = config.getSocialSharing();

                    // Only a present SocialSharing replaces the stored one, so a config without it
                    // keeps any earlier value.
                    if (socialSharing != null) {
                        InviteFriendsPresenter.this.socialSharing = socialSharing;

                        final Long reward = socialSharing.getReward();
                        final String rewardText = reward == null ? "" : String.valueOf(reward);

                        view.setData(rewardText);
                    }

                }

                // Hidden whether or not the config had sharing data, as the failure path also does
                // below.
                view.hideProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideProgressBar();
            }
        });
    }
}
