/*
 * The dialog methods all go through one private builder, which sets the content, the button
 * colours and, when given, a title. Each public method adds its own buttons and positive action,
 * then shows the dialog and returns it. For a non-Activity context, the title and message travel
 * as Intent extras to a new instance of this activity, which reads them back in onCreate and
 * finishes on OK. Skill upgrades lead to the dashboard: MainActivity is brought to the front, and
 * a ShowScreen event on the default EventBus names the screen.
 */
package com.torrifen.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.eventbus.ShowScreen;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

/**
 * The app's alert dialogs. Shown from an Activity they are plain dialogs; from any other context
 * this activity, in a dialog theme, carries the message.
 */
public class AlertDialogActivity extends AppCompatActivity {

    /**
     * Extra keys shared by showInformDialog, which writes them, and onCreate, which reads them.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    @InjectView(R.id.alert_message)
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, or there would be no alert_message
        // view to bind messageView to.
        setContentView(R.layout.activity_alert_dialog);
        ButterKnife.inject(this);
        setTitle(getIntent().getStringExtra(TITLE));
        messageView.setText(getIntent().getStringExtra(MESSAGE));
    }

    @OnClick(R.id.alert_ok)
    public void ok() {
        finish();
    }

    public static void showInformDialog(Context context, String title, String message) {
        // An Activity can host the dialog itself, so the dialog is shown there, cancelable.
        if (context instanceof Activity) {
            showInformDialog((Activity) context, title, message, true);
            return;
        }
        Intent intent = new Intent(context, AlertDialogActivity.class);
        // Android needs this flag to start an activity from a context that is not an Activity,
        // such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE, title);
        intent.putExtra(MESSAGE, message);
        context.startActivity(intent);
    }

    public static Dialog showInformDialog(Activity activity, String title, String message, boolean cancelable) {
        return builder(activity, title, message)
                .positiveText(R.string.global_ok)
                .cancelable(cancelable)
                .show();
    }

    /**
     * Offers the bank, where the missing cash or coins can be bought.
     */
    public static Dialog openBankDialog(final Activity activity, String title, String message) {
        return builder(activity, title, message)
                .positiveText(R.string.alert_open_bank)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Routing.startBankActivity(activity);
                    }
                })
                .show();
    }

    public static Dialog showConfirmDialog(Context context, Runnable onConfirm, @StringRes int message, Object... args) {
        // Formats the string resource with args. With no args, Utilities.getString returns the
        // text unformatted.
        return showConfirmDialog(context, onConfirm, Utilities.getString(message, args));
    }

    /**
     * The runnable runs only when the player confirms.
     */
    public static Dialog showConfirmDialog(Context context, final Runnable onConfirm, String message) {
        return builder(context, null, message)
                .positiveText(R.string.global_ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button has a callback, so cancelling or dismissing
                        // runs nothing.
                        onConfirm.run();
                    }
                })
                .show();
    }

    /**
     * Offers the store page of the missing app.
     */
    public static Dialog showAppNotInstalled(final Activity activity, final String packageName, @StringRes int message) {
        return builder(activity, Utilities.getString(R.string.alert_title_ooops), Utilities.getString(message))
                .positiveText(R.string.alert_install)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        activity.startActivity(Routing.startBrowser("market://details?id=" + packageName));
                    }
                })
                .show();
    }

    /**
     * context is not used: the dialog is built on activity, and both the lawyer and the tycoon
     * variants show the same skill dialog.
     */
    public static Dialog showLawyerUpgradeDialog(Context context, DialogInterface.OnDismissListener listener, Activity activity, String title, String message) {
        return showSkillUpgradeDialog(listener, activity, title, message);
    }

    public static Dialog showTycoonUpgradeDialog(Context context, DialogInterface.OnDismissListener listener, Activity activity, String title, String message) {
        return showSkillUpgradeDialog(listener, activity, title, message);
    }

    /**
     * Skills are bought on the dashboard, so the upgrade button goes back to it.
     */
    private static Dialog showSkillUpgradeDialog(DialogInterface.OnDismissListener listener, final Activity activity, String title, String message) {
        return builder(activity, title, message)
                .positiveText(R.string.alert_upgrade)
                .negativeText(android.R.string.cancel)
                .dismissListener(listener)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity
                        // forward and closes the activities above it, instead of stacking a new
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        // The event, not the Intent, tells MainActivity which screen to show.
                        EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_DASHBOARD));
                    }
                })
                .show();
    }

    private static MaterialDialog.Builder builder(Context context, String title, String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(message)
                .positiveColorRes(R.color.background_blue)
                .negativeColorRes(R.color.text_gray);
        // A null title leaves the dialog without a title, as in showConfirmDialog.
        if (title != null) {
            builder.title(title);
        }
        return builder;
    }
}
