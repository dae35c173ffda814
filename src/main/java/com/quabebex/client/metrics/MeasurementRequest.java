package com.quabebex.client.metrics;

import android.content.Context;

import com.quabebex.client.webservice.LocationStatus;
import com.quabebex.client.webservice.NetworkStatus;

/**
 * Everything one measurement run needs: its config, the device and where and on which network it runs.
 */
public class MeasurementRequest {
	public MeasurementConfig config;
	public long deviceId;
	public LocationStatus locationStatus;
	public NetworkStatus networkStatus;
	public Context context;
	public boolean allNetworks;
	public boolean runDownloadTest;
}
