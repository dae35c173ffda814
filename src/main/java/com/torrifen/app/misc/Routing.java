/*
 * Builds the intents that open the app's screens, each with the extras its screen reads. Most
 * methods only return the intent for the caller to start; startBankActivity and
 * startAnnouncementsActivity also start it themselves. Asset items travel as Gson JSON strings,
 * while the other models are put in directly.
 */
package com.torrifen.app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.BankActivity;
import com.torrifen.app.activities.DailyRewardActivity;
import com.torrifen.app.activities.DoubleOfferActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.activities.SellPropertyActivity;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.activities.UpgradeDetailsActivity;
import com.torrifen.app.activities.WatchVideoActivity;
import com.torrifen.app.activities.WebViewActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.map.MapType;

import java.io.Serializable;

/**
 * Builds the intents that open the app's screens, with the extras each screen reads.
 */
public final class Routing {

    private Routing() {
    }

    /**
     * The extra keys are plain strings, so the map screen can only read these values under the
     * same three names.
     */
    public static Intent startMapActivity(Context context, String title, MapType mapType, Serializable payload) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mapType", mapType);
        intent.putExtra("payload", payload);
        return intent;
    }

    public static Intent startShareholdersActivity(AssetItem assetItem, Activity activity) {
        Intent intent = new Intent(activity, ShareholdersActivity.class);
        // The asset item is sent as a JSON string, so the receiving screen gets text and has to
        // parse it back.
        intent.putExtra("assetItem", new Gson().toJson(assetItem));
        return intent;
    }

    public static Intent startAssetsValuationActivity(AssetItem assetItem, float ownagePercent, Context context) {
        Intent intent = new Intent(context, AssetsValuationActivity.class);
        // Here the keys are constants of the target activity, so both sides use the same names.
        intent.putExtra(AssetsValuationActivity.EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.putExtra(AssetsValuationActivity.EXTRA_OWNAGE_PERCENT, ownagePercent);
        return intent;
    }

    public static Intent startWatchVideoActivity(Activity activity) {
        Intent intent = new Intent(activity, WatchVideoActivity.class);
        // The title is resolved to text now, from the app's resources, rather than passed as a
        // resource id.
        intent.putExtra("title", Utilities.getString(R.string.watch_videos_title));
        return intent;
    }

    public static Intent startUpgradeDetailsActivity(Context context, UpgradeItem upgradeItem) {
        Intent intent = new Intent(context, UpgradeDetailsActivity.class);
        intent.putExtra("UPGRADE", upgradeItem);
        return intent;
    }

    public static Intent startSellPropertyActivity(Activity activity, PropertyItem propertyItem) {
        Intent intent = new Intent(activity, SellPropertyActivity.class);
        intent.putExtra("OFFER_EXTRA", propertyItem);
        return intent;
    }

    public static Intent startDoubleOfferActivity(Context context, BankPrice bankPrice) {
        Intent intent = new Intent(context, DoubleOfferActivity.class);
        intent.putExtra("bankPrice", bankPrice);
        return intent;
    }

    public static Intent startDailyRewardActivity(Context context, DailyRewardModel dailyRewardModel) {
        Intent intent = new Intent(context, DailyRewardActivity.class);
        intent.putExtra("dailyReward", dailyRewardModel);
        return intent;
    }

    public static Intent startBankActivity(Context context) {
        Intent intent = new Intent(context, BankActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; an activity context keeps the bank screen in the
        // caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This method starts the screen itself, so a caller that also starts the returned intent
        // starts it twice.
        context.startActivity(intent);
        return intent;
    }

    /**
     * Announcements are a screen of MainActivity, so this only brings it to the front; the caller
     * then posts ShowScreen.
     */
    public static Intent startAnnouncementsActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // REORDER_TO_FRONT moves a MainActivity already in the task to the top instead of creating
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return intent;
    }

    public static Intent sendFeedback() {
        // ACTION_SENDTO with a mailto: uri limits the choice to e-mail apps; the address comes
        // from resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Utilities.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, Utilities.getString(R.string.app_name));
        return intent;
    }

    public static Intent startWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent startBrowser(String url) {
        // No target class is set, so the system picks an app for the uri; if no app handles it,
        // startActivity throws ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
