package com.torrifen.app.managers;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quabebex.client.service.MetricsService;

public class QuabebexManager {
	// singleton to init Quabebex only once
	private static QuabebexManager instance;
	// ISO country codes
	private static final String[] allowedCountries = {
		"gb",   // United Kingdom
		"us",   // United States
		"ie",   // Ireland
		"es",   // Spain
		"fr",   // France
	};

	private boolean isQuabebexInitialized = false;

	public static void initQuabebex(Context context) {
		if (instance == null) {
			instance = new QuabebexManager();
		}
		// Same country gate as PilgrimManager, with a longer list.
		if (!instance.isQuabebexInitialized) {
			// quabebex should be started only for non-CDMA phones in the countries on the list
			boolean shouldInit = false;
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
					String countryCode = telephonyManager.getNetworkCountryIso();
					if (countryCode != null) {
						for (String allowedCountryCode : allowedCountries) {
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
				try {
					// The flag is set only if startService does not throw, so a failed start is
					// tried again on the next call.
					context.startService(new Intent(context, MetricsService.class));
					instance.isQuabebexInitialized = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
