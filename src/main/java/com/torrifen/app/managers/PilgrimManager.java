/*
 * Starts the Pilgrim SDK at most once per process, and only on non-CDMA devices whose network
 * country code matches an entry in allowedCountries. initPilgrim creates the static instance on
 * first use, checks the country, and configures the SDK with consumer credentials from resources
 * and a handler that ignores place notifications. It then sets isPilgrimInitialized. start and
 * stop do nothing until that flag is set, so initPilgrim must run first. A failed country check
 * leaves the flag false, so a later call checks again.
 */
package com.torrifen.app.managers;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.foursquare.pilgrim.PilgrimNotificationHandler;
import com.foursquare.pilgrim.PilgrimSdk;
import com.foursquare.pilgrim.PilgrimSdkPlaceNotification;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;

public class PilgrimManager {
    // singleton to init Pilgrim only once
    private static PilgrimManager instance;
    // ISO country codes
    private static final String[] allowedCountries = {
            "us",   // United States
    };

    private boolean isPilgrimInitialized = false;

    public static void initPilgrim(Context context) {
        if (instance == null) {
            instance = new PilgrimManager();
        }
        if (!instance.isPilgrimInitialized) {
            // pilgrim should be started only for non-CDMA phones in the countries on the list
            boolean shouldInit = false;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String countryCode = telephonyManager.getNetworkCountryIso();
                    if (countryCode != null) {
                        for (String allowedCountryCode : allowedCountries) {
                            // The comparison ignores case, so a reported "US" matches "us".
                            if (countryCode.equalsIgnoreCase(allowedCountryCode)) {
                                shouldInit = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shouldInit) {
                PilgrimSdk.with(
                        new PilgrimSdk.Builder(context)
                        .consumer(Utilities.getString(R.string.foursquare_consumer_key), Utilities.getString(R.string.foursquare_consumer_secret))
                        .logLevel(PilgrimSdk.LogLevel.ERROR)
                        .notificationHandler(new PilgrimNotificationHandler() {
                            @Override
                            public void handlePlaceNotification(Context context, PilgrimSdkPlaceNotification placeNotification) {
                                // place notifications are ignored
                            }
                        })
                );
                // set the flag of initialized SDK
                instance.isPilgrimInitialized = true;
            }
        }
    }

    public static void start(Context context) {
        // Without a prior successful initPilgrim, start is a no-op rather than starting an
        // unconfigured SDK.
        if (instance != null && instance.isPilgrimInitialized) {
            PilgrimSdk.start(context);
        }
    }

    public static void stop(Context context) {
        if (instance != null && instance.isPilgrimInitialized) {
            PilgrimSdk.stop(context);
        }
    }
}
