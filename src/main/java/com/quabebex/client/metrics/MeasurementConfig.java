package com.quabebex.client.metrics;

import com.quabebex.client.webservice.TestConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * The settings of one measurement, taken from the service's test config with its addresses resolved.
 */
public class MeasurementConfig {
	/** Milliseconds to wait for the server's packets. */
	static final int RECEIVE_TIMEOUT = 5000;
	/** Milliseconds the server is given to take in a burst before it is reported. */
	static final int BURST_WAIT = 500;

	public UUID testId;
	public int packetSize;
	public int packetCount;
	public int packetInterval;
	public int serverPort;
	public int receiveTimeout = RECEIVE_TIMEOUT;
	public int burstWait = BURST_WAIT;
	public InetAddress serverAddress;
	public InetAddress downloadServer;

	/** Resolves the config's host names, so it must not run on the main thread. */
	public MeasurementConfig(TestConfig config) throws UnknownHostException {
		testId = config.testId;
		packetSize = config.packetSize;
		packetCount = config.packetCount;
		packetInterval = config.packetInterval;
		serverPort = config.serverPort;
		serverAddress = InetAddress.getByName(config.serverAddress);
		if (config.downloadServerAddress != null) {
			downloadServer = InetAddress.getByName(config.downloadServerAddress);
		}
	}
}
