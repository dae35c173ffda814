/*
 * Opens the app under Robolectric the way a launcher would, then prints the resulting screen as
 * text. The shared game server is started first, so its URL can be printed and the app's endpoint
 * setting points at it before any activity runs. The launcher activity is not named; it is found
 * by querying the package manager, then built through create, start and resume. After about two
 * seconds of main-looper turns for asynchronous answers, print walks the window's view tree and
 * writes out each visible, non-empty text.
 */
package com.torrifen.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see the README): starts the stand-in game server, opens the app's launcher
 * activity as a person opening the app would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        System.out.println("Game server stand-in at " + TestServer.server().url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if the package has no launcher activity the list is empty
        // and this throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Waits on wall-clock time rather than on a condition, so the main looper keeps running
        // queued tasks, such as server answers, for two seconds; waitFor's fifteen-second cap is
        // never reached.
        long shown = System.currentTimeMillis() + 2000;
        TestServer.waitFor(() -> System.currentTimeMillis() > shown);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk; the indent is passed on unchanged, so every printed line has the same
     * indent whatever its depth.
     */
    private static void print(View view, String indent) {
        // This covers both INVISIBLE and GONE, and returning here also skips every child of a
        // hidden group.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels print too; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
