/*
 * Decides whether a device qualifies for Cluify. Only non-CDMA phones whose network country code
 * equals "pl", ignoring case, qualify; any exception, such as a missing telephony service, is
 * printed and yields false.
 */
package com.torrifen.app.managers;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class CluifyManager {

    public static boolean shouldInit(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String countryCode = tm.getNetworkCountryIso();
                if (countryCode != null) {
                    return countryCode.equalsIgnoreCase("pl");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initCluify(Activity ctx) {
        shouldInit(ctx);
    }

}
