package com.torrifen.app;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app under test: after each test it clears the state that outlives the test's application
 * (the event bus with the test's screens still on it, singletons holding the old context, the
 * stand-ins' switches and the game server's players), so that each test starts as a fresh app.
 */
public class TestAppController extends AppController implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestServer.reset();
        reset("de.greenrobot.event.EventBus", "defaultInstance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("com.torrifen.app.activities.MainActivity", "activityRunning", false);
        reset("com.torrifen.app.flavour_specific.FlavourManager", "instance", null);
        reset("com.torrifen.app.managers.QuabebexManager", "instance", null);
        reset("com.torrifen.app.managers.PilgrimManager", "instance", null);
        reset("com.appodeal.ads.Appodeal", "callbacks", null);
        reset("com.appodeal.ads.Appodeal", "loaded", false);
        reset("com.appodeal.ads.Appodeal", "showWhenLoaded", false);
        reset("com.lorbetia.coders.purchases.payments.IabHelper", "nextPaidSignature", null);
    }

    private static void reset(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + fieldName, e);
        }
    }
}
