/*
 * Turns each incoming push message into one system notification. It reads a title, a message, an
 * optional redirect target and an optional sound name from the message bundle. It then attaches a
 * tap intent that opens the main screen if that screen is running, or the login screen otherwise,
 * and passes the redirect target along as an extra. Every notification is posted under ID 1, so a
 * newer message replaces the one still shown.
 */
package com.torrifen.app.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.torrifen.app.R;
import com.torrifen.app.activities.LoginActivity;
import com.torrifen.app.activities.MainActivity;

/**
 * Shows a notification for every received GCM message.
 */
public class GcmService extends GcmListenerService {

    /**
     * Builds and posts the notification for a received message.
     * @param from is from
     * @param data is msg data
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        notificationBuilder.setSmallIcon(R.drawable.ic_coin_white)
                .setContentTitle(data.getString("title"))
                .setContentText(data.getString("message"))
                .setColor(-8448);

        Notification notification = notificationBuilder.build();

        Intent intent;
        // Both stay null when the bundle is null, so the redirect extra is left out and the
        // default sound is used.
        String redirectTo = null;
        String soundFilename = null;
        if(data != null) {
            redirectTo = data.getString("redirect");
            soundFilename = data.getString("sound");
            if(redirectTo != null) {
                // Receivers of the "redirect" extra only ever see lower case, so "Friends" arrives
                // as "friends".
                redirectTo = redirectTo.toLowerCase();
            }
        }

        // Return to the running main screen, or start over from the login screen
        if(MainActivity.isActivityRunning()) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP removes activities above the existing MainActivity and
            // hands the intent to that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK is required because the intent is started from a service rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if(redirectTo != null && redirectTo.length() > 0) {
            intent.putExtra("redirect", redirectTo);
        }
        // Masking keeps the low 28 bits, so the request code is never negative: for example
        // 0x123456789 ms becomes 0x3456789.
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), requestID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if(soundFilename != null && soundFilename.length() != 0) {
            notification.sound = Uri.parse("android.resource://" + getPackageName() + "/raw/" +
                    soundFilename);
        }
        else {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(1, notification);
    }
}
