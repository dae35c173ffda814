/*
 * Runs the measurement loop as a started service and handles the counts and deadzones sent to it
 * in intents. onStartCommand picks the action from the intent's data: the two count kinds are
 * added into SharedPreferences, a deadzone is queued and reported, and anything else starts a
 * measurement. Measurements run one at a time on a single-thread executor, with the measuring flag
 * dropping extra starts. The end of each run schedules the next start on the main-thread handler.
 * The device id, its expiry and the persistent id live in SharedPreferences.
 */
package com.quabebex.client.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.quabebex.client.metrics.MeasurementConfig;
import com.quabebex.client.metrics.MeasurementRequest;
import com.quabebex.client.metrics.NetworkTester;
import com.quabebex.client.webservice.ControlService;
import com.quabebex.client.webservice.Deadzone;
import com.quabebex.client.webservice.DeadzoneList;
import com.quabebex.client.webservice.DeviceIdentity;
import com.quabebex.client.webservice.LocationStatus;
import com.quabebex.client.webservice.NetworkStatus;
import com.quabebex.client.webservice.RegisterDeviceRequest;
import com.quabebex.client.webservice.RegisterDeviceResult;
import com.quabebex.client.webservice.ReportDeadzonesRequest;
import com.quabebex.client.webservice.TestConfig;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.DataCount;
import util.Logger;

/**
 * Runs the network measurements in the background: registers the device, fetches the test config, measures
 * every testInterval seconds, adds up the transmitted and received counts and reports deadzones.
 */
public class MetricsService extends Service {
	private static final String TAG = "MetricsService";
	private static final String PREFS = "com.quabebex.client";
	private static final String OWNER_KEY = "exampleowner";
	private static final String SERVICE_VERSION = "1.0";
	/** Seconds before trying again when the service cannot be reached. */
	private static final int RETRY_INTERVAL = 3600;

	/**
	 * The delayed starts of the loop are posted here, so onDestroy can remove them all at once.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One thread, so blocking registration, config fetch and measurement never overlap.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Deadzones the service has not yet accepted; they are kept and resent until a report
	 * succeeds.
	 */
	private final DeadzoneList pendingDeadzones = new DeadzoneList();
	/**
	 * Set by startMeasurement and cleared only by measured.
	 */
	private boolean measuring;
	/**
	 * Epoch milliseconds of the last run that included the download test; it starts at 0, so the
	 * first eligible run does the test.
	 */
	private long lastDownloadTest;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, or one without data gives "", which falls to
		// the default and starts a measurement.
		String data = intent == null || intent.getData() == null ? "" : intent.getData().toString();
		switch (data) {
		case "transmitted":
		case "received":
			// The data string itself becomes the key prefix, so each direction keeps separate
			// totals.
			addCount(data, DataCount.parse(intent.getStringExtra("datacount")));
			break;
		case "deadzone":
			NetworkStatus networkStatus = intent.getParcelableExtra("deadzone_networkstatus");
			LocationStatus locationStatus = intent.getParcelableExtra("deadzone_locationstatus");
			pendingDeadzones.items.add(new Deadzone(new Date(), locationStatus, networkStatus));
			// Sends every pending deadzone, including ones whose earlier report failed.
			reportDeadzones();
			break;
		default:
			startMeasurement();
		}
		// After the process is killed the service is restarted with a null intent, which restarts
		// the loop.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removes pending delayed starts so none runs after the service is gone.
		handler.removeCallbacksAndMessages(null);
		executor.shutdownNow();
		super.onDestroy();
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void addCount(String direction, DataCount count) {
		SharedPreferences prefs = prefs();
		// Adds onto the stored totals: 100 stored packets plus 20 counted gives 120 under
		// "transmitted_packets".
		prefs.edit()
				.putLong(direction + "_packets", prefs.getLong(direction + "_packets", 0) + count.packets)
				.putLong(direction + "_bytes", prefs.getLong(direction + "_bytes", 0) + count.bytes)
				.apply();
	}

	private void startMeasurement() {
		if (measuring) {
			return;
		}
		measuring = true;
		// The run itself blocks on network calls, so it goes to the executor.
		executor.execute(this::measure);
	}

	/** Runs on the executor: the control service calls block. */
	private void measure() {
		long deviceId = registeredDeviceId();
		DeviceIdentity identity = new DeviceIdentity();
		identity.deviceId = deviceId;
		// The config is not fetched without a registered id; either failure retries after
		// RETRY_INTERVAL seconds.
		TestConfig testConfig = deviceId == 0 ? null : ControlService.getTestConfig(identity);
		if (testConfig == null) {
			handler.post(() -> measured(RETRY_INTERVAL));
			return;
		}
		try {
			MeasurementRequest request = new MeasurementRequest();
			// The constructor resolves host names; an unknown host lands in the catch below and
			// also retries later.
			request.config = new MeasurementConfig(testConfig);
			request.deviceId = deviceId;
			request.context = getApplicationContext();
			request.locationStatus = locationStatus();
			request.networkStatus = networkStatus();
			request.allNetworks = true;
			long now = System.currentTimeMillis();
			// With downloadTestInterval 3600, the test runs once at least 3,600,000 ms have passed
			// since the last one; 0 or a missing download server turns it off.
			request.runDownloadTest = testConfig.downloadTestInterval > 0 && request.config.downloadServer != null
					&& now - lastDownloadTest >= testConfig.downloadTestInterval * 1000L;
			if (request.runDownloadTest) {
				// Recorded before the test runs, so a failed test still waits the full interval.
				lastDownloadTest = now;
			}
			NetworkTester.startMeasurement(request, result -> measured(testConfig.testInterval));
		} catch (Exception e) {
			Logger.error(TAG, "Measurement not started", e);
			handler.post(() -> measured(RETRY_INTERVAL));
		}
	}

	private void measured(int nextInSeconds) {
		measuring = false;
		// Clamped to at least one second: an interval of 0 still waits 1000 ms.
		handler.postDelayed(this::startMeasurement, Math.max(nextInSeconds, 1) * 1000L);
	}

	/** The stored device id, registering the device when it has none or its registration expired; 0 on failure. */
	private long registeredDeviceId() {
		SharedPreferences prefs = prefs();
		long deviceId = prefs.getLong("device_id", 0);
		// A stored id is reused only while its expiration, in epoch milliseconds, lies ahead; a
		// missing expiration reads 0 and forces a new registration.
		if (deviceId != 0 && prefs.getLong("expiration", 0) > System.currentTimeMillis()) {
			return deviceId;
		}
		// Made once and kept, so every registration of this install sends the same persistent id.
		String persistentId = prefs.getString("persistent_id", null);
		if (persistentId == null) {
			persistentId = UUID.randomUUID().toString();
			prefs.edit().putString("persistent_id", persistentId).apply();
		}
		RegisterDeviceRequest request = new RegisterDeviceRequest();
		request.persistentId = UUID.fromString(persistentId);
		request.product = Build.PRODUCT;
		request.manufacturer = Build.MANUFACTURER;
		request.model = Build.MODEL;
		request.operatingSystem = "Android " + Build.VERSION.RELEASE;
		request.serviceVersion = SERVICE_VERSION;
		request.apiLevel = Build.VERSION.SDK_INT;
		RegisterDeviceResult result = ControlService.registerDevice(request);
		// Nothing is stored on failure, so the next run tries to register again.
		if (result == null) {
			return 0;
		}
		prefs.edit().putLong("device_id", result.deviceId).putLong("expiration", result.expiration).apply();
		return result.deviceId;
	}

	private void reportDeadzones() {
		// Without a registered id the deadzones stay pending until a later report.
		long deviceId = prefs().getLong("device_id", 0);
		if (deviceId == 0) {
			return;
		}
		// A snapshot: deadzones added while the report is in flight are not removed when it
		// succeeds.
		final DeadzoneList deadzones = new DeadzoneList();
		deadzones.items.addAll(pendingDeadzones.items);
		ReportDeadzonesRequest request = new ReportDeadzonesRequest();
		request.deviceId = deviceId;
		request.ownerKey = OWNER_KEY;
		request.deadzones = deadzones;
		ControlService.reportDeadzonesAsync(request, reported -> {
			// The result may be null; only an explicit true removes the sent entries.
			if (reported != null && reported) {
				pendingDeadzones.items.removeAll(deadzones.items);
			}
		});
	}

	private LocationStatus locationStatus() {
		LocationStatus status = new LocationStatus();
		// Either permission is enough; without both the status stays empty.
		if (granted(Manifest.permission.ACCESS_FINE_LOCATION)
				|| granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Uses the last cached network fix and asks for no new one, so it may be old or null.
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				status.Lat = location.getLatitude();
				status.Long = location.getLongitude();
				status.Accuracy = location.getAccuracy();
			}
		}
		return status;
	}

	private boolean granted(String permission) {
		return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	private NetworkStatus networkStatus() {
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connectivity.getActiveNetworkInfo();
		NetworkStatus status = new NetworkStatus();
		status.Network = telephony.getNetworkOperatorName();
		// Gives for example "MOBILE LTE", or "none" when no network is active.
		status.NetworkType = active == null ? "none" : active.getTypeName() + " " + active.getSubtypeName();
		status.Cell = telephony.getNetworkOperator();
		return status;
	}
}
