/*
 * Runs one network measurement for a MeasurementRequest and reports it to the control web service
 * and to MetricsService. runMeasurement samples the device's byte rates for about five seconds and
 * reads battery and screen state. It then picks a connection with NetworkSelector and hands off to
 * reportMeasurement; startMeasurement instead hands the request to a MeasurementTask run by
 * TaskRunner. reportMeasurement opens one UDP socket and runs a client-sent burst, then a
 * server-sent burst, on it, then optionally an HTTP download over TCP. Results go to the server
 * through ControlService, and each DataCount or deadzone record goes to MetricsService as an
 * Intent whose data URI names its kind.
 */
package com.quabebex.client.metrics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.quabebex.client.service.MetricsService;
import com.quabebex.client.webservice.Datagram;
import com.quabebex.client.webservice.QueryParam;
import com.quabebex.client.webservice.ReceivedBurstRequest;
import com.quabebex.client.webservice.ReportBurstRequest;
import com.quabebex.client.webservice.ReportDownloadRequest;
import com.quabebex.client.webservice.ControlService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

import tasks.TaskRunner;
import util.Callback;
import util.DataCount;
import util.Logger;
import util.NetworkConnection;
import util.TrafficRates;

public class NetworkTester {

	private final static String TAG = "com.quabebex.client.metrics.NetworkTester";

	// Tests network transmit performance by requesting the server send data
	private static DataCount runTransmitTest(DatagramSocket s,
			MeasurementRequest mp) throws MeasurementException,
			IOException {
		// The delay is measured before the burst; it is not used locally but is sent to the server
		// as initialDelay.
		int delta = PacketSender.measureDelay(mp.config, s, 1000);
		// With burstInterval 1 the expected count and timeout are config.packetCount and
		// config.receiveTimeout unscaled.
		Datagram[] datagrams = collectPackets(s, mp, 1);
		// Counts come from what arrived, not what was expected: 80 of 100 packets of 1000 bytes
		// gives DataCount(80, 80000).
		DataCount datacount = new DataCount(datagrams.length, datagrams.length
				* mp.config.packetSize);

		ReceivedBurstRequest rbr = new ReceivedBurstRequest();
		rbr.deviceId = mp.deviceId;
		rbr.datagrams = datagrams;
		rbr.locationStatus = mp.locationStatus;
		rbr.networkStatus = mp.networkStatus;
		rbr.initialDelay = delta;
		rbr.testId = mp.config.testId;
		rbr.ownerKey = "exampleowner";

		// A false return from the report becomes a MeasurementException, which reportMeasurement
		// turns into a deadzone record.
		if (!ControlService.receivedBurst(rbr)) {
			throw new MeasurementException("Measurement report failed");
		}
		return datacount;
	}

	// Tests network receive performance by sending data, then requesting the
	// servers report of how much they received
	private static DataCount runReceiveTest(DatagramSocket s,
			MeasurementRequest mp, QueryParam[] stateInfo)
			throws MeasurementException, SocketException {

		int delta = PacketSender.measureDelay(mp.config, s, 1000);
		Random rand = new Random();
		// The same random burstId is stamped into every sent packet and repeated in the report
		// below, tying the two together.
		int burstId = rand.nextInt();
		DataCount datacount = sendPackets(s, mp, burstId, 1);

		// send a final message indicating measurement is complete
		int localPort = s.getLocalPort();
		ReportBurstRequest rbr = new ReportBurstRequest();
		rbr.deviceId = mp.deviceId;
		rbr.burstId = burstId;
		rbr.locationStatus = mp.locationStatus;
		rbr.networkStatus = mp.networkStatus;
		rbr.port = localPort;
		rbr.testId = mp.config.testId;
		rbr.initialDelay = delta;
		// stateInfo (traffic rates, battery, screen) travels only with this report, not with the
		// transmit-test report.
		rbr.extraData = stateInfo;
		rbr.ownerKey = "exampleowner";

		if (!ControlService.reportBurst(rbr)) {
			throw new MeasurementException("Measurement report failed");
		}
		return datacount;
	}

	// Sends test packets with the given burstId to the server
	private static DataCount sendPackets(DatagramSocket s,
			MeasurementRequest mp, int burstId, int burstInterval) {
		// Builds packetCount × burstInterval packets and sends them on the caller's socket, paced
		// by config.packetInterval.
		PacketSender.sendPackets(PacketSender.createPackets(mp.config.packetCount
				* burstInterval, mp.config.packetSize, mp.config.serverAddress,
				mp.config.serverPort, mp.deviceId, burstId), mp.config.packetInterval, s);
		// The count is packetCount × packetSize whatever burstInterval is: 100 packets of 1000
		// bytes gives DataCount(100, 100000).
		DataCount datacount = new DataCount(mp.config.packetCount, mp.config.packetCount * mp.config.packetSize);

		try {
			// Waits config.burstWait after sending, before the caller sends its report; an
			// interrupt ends the wait early and restores the interrupt flag.
			Thread.sleep(mp.config.burstWait);
		} catch (InterruptedException e) {
			// just return if we stop sleeping
			Thread.currentThread().interrupt();
		}
		return datacount;
	}

	private static Datagram[] collectPackets(DatagramSocket s,
			MeasurementRequest mp, int burstInterval) throws IOException {
		// Both the expected packet count and the receive timeout scale with burstInterval.
		ArrayList<PacketResult> packets = PacketCollector.collectPackets(mp.config.serverAddress,
				mp.config.serverPort, mp.deviceId, mp.config.packetCount * burstInterval, mp.config.packetSize,
				mp.config.receiveTimeout * burstInterval, s);

		// package results for server
		Datagram[] datagrams = new Datagram[packets.size()];
		for (int i = 0; i < packets.size(); i++) {
			PacketResult p = packets.get(i);
			// Only the sequence number and timestamp of each received packet are passed on to the
			// server.
			datagrams[i] = new Datagram(p.sequence, p.timestamp);
		}
		return datagrams;
	}

	// Tests download speed and latency (manually)
	private static int measureDownload(Socket s, MeasurementRequest mp)
			throws IOException {

		Random random = new Random();
		// A random 130-bit number in base 36 gives a fresh path of at most 26 characters for each
		// request.
		String filename = new BigInteger(130, random).toString(36);

		DataOutputStream os;
		os = new DataOutputStream(s.getOutputStream());
		// A minimal HTTP/1.1 request with Connection: close, so the server closes the stream and
		// the read loop below ends at -1.
		os.writeBytes("GET /rand/" + filename + " HTTP/1.1\r\n");
		os.writeBytes("Host: " + mp.config.downloadServer.getHostName() + "\r\n");
		os.writeBytes("Connection: close\r\n\r\n");

		// Timing starts before flush, so both latency and duration include sending the request.
		long starttime = System.currentTimeMillis();

		os.flush();

		DataInputStream dis = new DataInputStream(s.getInputStream());
		byte[] buffer = new byte[2048];
		double latency = -1;
		int responseSize = 0;
		int bytesRead = 0;
		boolean seenBody = false;
		// responseSize counts every byte read, headers included.
		while ((bytesRead = dis.read(buffer)) != -1) {
			responseSize += bytesRead;
			if (!seenBody) {
				String str = new String(buffer, 0, bytesRead);
				// The header terminator is searched for only within each single read; if no chunk
				// contains it, latency stays -1 and is reported as -1.
				int i = str.indexOf("\r\n\r\n");
				if (i != -1) {
					seenBody = true;
					latency = System.currentTimeMillis() - starttime;
				}
			}
		}
		double duration = System.currentTimeMillis() - starttime;

		ReportDownloadRequest rdr = new ReportDownloadRequest();
		rdr.deviceId = mp.deviceId;
		rdr.locationStatus = mp.locationStatus;
		rdr.networkStatus = mp.networkStatus;
		rdr.testId = mp.config.testId;
		rdr.ownerKey = "exampleowner";
		rdr.size = responseSize;
		// Both times are truncated to whole milliseconds.
		rdr.timeToBody = (int) latency;
		rdr.timeToComplete = (int) duration;
		Logger.info(TAG,
				String.format("Download test completed, %d, %f, %f", responseSize,
						latency, duration));
		// The report's return value is ignored, unlike the burst reports, so a failed download
		// report still returns the size.
		ControlService.reportDownload(rdr);
		return responseSize;
	}

	// Measures the data transfer rate (in bytes/second), optionally only on
	// cellular networks
	private static TrafficRates measureTraffic(boolean allNetworks) {
		// allNetworks selects the total counters; otherwise only the mobile counters are sampled.
		long startRx = allNetworks ? TrafficStats.getTotalRxBytes()
				: TrafficStats.getMobileRxBytes();
		long startTx = allNetworks ? TrafficStats.getTotalTxBytes()
				: TrafficStats.getMobileTxBytes();

		long startTime = System.currentTimeMillis();

		try {
			// Any exception during the five-second sleep is swallowed, and the rate is computed
			// from the shorter elapsed time.
			Thread.sleep(5000);
		} catch (Exception e) {
		}

		double dt = System.currentTimeMillis() - startTime;
		double dRx = (allNetworks ? TrafficStats.getTotalRxBytes()
				: TrafficStats.getMobileRxBytes()) - startRx;
		double dTx = (allNetworks ? TrafficStats.getTotalTxBytes()
				: TrafficStats.getMobileTxBytes()) - startTx;

		// Elapsed milliseconds become seconds so rates are bytes per second: 500000 bytes received
		// over 5000 ms gives 100000.
		dt /= 1000;
		dRx /= dt;
		dTx /= dt;

		return new TrafficRates(dRx, dTx);
	}

	// Runs network test on selected network
	public static void runMeasurement(MeasurementRequest mp) {
		// Blocks for about five seconds before any network work begins.
		TrafficRates traffic = measureTraffic(mp.allNetworks);

		// getBatteryLevel gives -1 and isScreenOn gives false when the state cannot be read.
		QueryParam[] extraData = new QueryParam[] {
				new QueryParam("txRate", Double.toString(traffic.txRate)),
				new QueryParam("rxRate", Double.toString(traffic.rxRate)),
				new QueryParam("batteryLevel",
						Double.toString(getBatteryLevel(mp.context))),
				new QueryParam("screenOn", Boolean.toString(isScreenOn(mp.context))) };

		try {
			// Returns null when no usable network exists, in which case nothing is measured or
			// reported.
			NetworkConnection connection = NetworkSelector.selectNetwork(mp.context,
					mp.config.serverAddress, mp.allNetworks);
			if (connection == null) {
				Logger.error(TAG, "No network available");
				return;
			}

			reportMeasurement(connection, mp, extraData);
		} catch (Exception e) {
			// Any exception from network selection or reporting is logged here and not rethrown.
			Logger.error(TAG, "Measurement failed", e);
		}
	}

	// Asynchronously runs network test
	public static void startMeasurement(final MeasurementRequest mp,
			Callback<Void> onComplete) {
		MeasurementTask measureTask = new MeasurementTask(onComplete);
		try {
			// Runs asynchronously; completion is signalled through the MeasurementTask's callback.
			TaskRunner.execute(measureTask, new MeasurementRequest[] { mp });
		} catch (RejectedExecutionException e) {
			Logger.error(TAG, "Failed to bind to run test, rejected task");
			// On rejection the callback still fires, with null, so the caller gets a completion
			// even though the task never ran.
			if (onComplete != null) {
				onComplete.onResult(null);
			}
		}
	}

	// Reports network test results to server
	private static void reportMeasurement(NetworkConnection connection,
			MeasurementRequest mp, QueryParam[] stateInfo) {
		DatagramSocket udpSocket = null;
		try {
			// One UDP socket is shared by both bursts and closed in the finally block below.
			udpSocket = connection.openDatagramSocket(mp.config.serverPort);
			if (udpSocket != null) {
				udpSocket.setReuseAddress(true);

				Intent i = new Intent(mp.context, MetricsService.class);
				i.setData(Uri.parse("transmitted"));
				// The receive test, where this device sends, runs first and its count is recorded
				// as transmitted.
				i.putExtra("datacount", runReceiveTest(udpSocket, mp, stateInfo)
						.toString());
				Logger.info(TAG, "Sending updated transmitted counts");
				mp.context.startService(i);

				i = new Intent(mp.context, MetricsService.class);
				i.setData(Uri.parse("received"));
				// The transmit test, where the server sends, runs second on the same socket and is
				// recorded as received; it is skipped if the first test throws.
				i.putExtra("datacount", runTransmitTest(udpSocket, mp).toString());
				Logger.info(TAG, "Sending updated received counts");
				mp.context.startService(i);
			} else {
				// A null socket means this network cannot be used, recorded as a deadzone with the
				// request's network and location status.
				Logger.info(TAG, "Unable to use network for testing");

				Intent i = new Intent(mp.context, MetricsService.class);
				i.setData(Uri.parse("deadzone"));
				i.putExtra("deadzone_networkstatus", mp.networkStatus);
				i.putExtra("deadzone_locationstatus", mp.locationStatus);

				mp.context.startService(i);
			}
		} catch (MeasurementException e) {
			// A failed server report from either burst also becomes a deadzone record; other
			// exceptions are only logged.
			Logger.info(TAG, "Reporting measurement failed, queueing deadzone");
			Intent i = new Intent(mp.context, MetricsService.class);
			i.setData(Uri.parse("deadzone"));
			i.putExtra("deadzone_networkstatus", mp.networkStatus);
			i.putExtra("deadzone_locationstatus", mp.locationStatus);
			mp.context.startService(i);
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (udpSocket != null)
				udpSocket.close();
		}

		// The download test runs whether or not the UDP tests succeeded.
		if (mp.runDownloadTest) {
			Socket s = null;
			try {
				// Plain HTTP on port 80 to config.downloadServer.
				s = connection.openSocket(mp.config.downloadServer, 80);
				if (s != null) {
					int downloadedAmount = measureDownload(s, mp);
					Intent i = new Intent(mp.context, MetricsService.class);
					i.setData(Uri.parse("received"));
					i.putExtra("datacount",
							new DataCount(0, downloadedAmount).toString());
					Logger.info(TAG, "Sending updated received counts");
					mp.context.startService(i);
				} else {
					Logger.info(TAG, "Unable to use network for testing");
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				try {
					if (s != null)
						s.close();
				} catch (Exception e) {
				}
			}
		}
	}

	// Reports whether the screen is on
	@SuppressWarnings("deprecation")
	private static boolean isScreenOn(Context c) {
		try {
			PowerManager pm = (PowerManager) c.getApplicationContext()
					.getSystemService(Context.POWER_SERVICE);

			// isScreenOn is deprecated in API >=20
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm
					.isScreenOn();
		} catch (Exception e) {
			Logger.error(TAG, "Cannot capture screen state", e);
			return false;
		} catch (Throwable t) {
			// Throwable is also caught, covering errors such as a method missing on an older
			// platform.
			Logger.error(TAG,
					"Cannot capture screen state, error: " + t.getMessage());
			return false;
		}
	}

	// Reports the device's current battery level as a fraction, or -1 if it
	// cannot be determined
	private static double getBatteryLevel(Context c) {
		try {
			IntentFilter ifilter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// just get the record that there is a battery change, get the level
			// from the stored record
			Intent batteryStatus = c.getApplicationContext().registerReceiver(
					null, ifilter);
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL,
					-1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE,
					-1);
			double batterylevel = -1;
			// Both extras must be valid: level 45 with scale 100 gives 0.45; a missing extra (-1)
			// or a zero scale leaves -1.
			if (level >= 0 && scale > 0) {
				batterylevel = level / (double) scale;
			}

			return batterylevel;
		} catch (Exception e) {
			Logger.error(TAG, "Cannot capture battery level", e);
			return -1;
		}
	}

}
