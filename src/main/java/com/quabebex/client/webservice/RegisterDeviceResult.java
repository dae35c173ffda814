package com.quabebex.client.webservice;

/**
 * The id the service gave this device and when the registration expires (epoch milliseconds).
 */
public class RegisterDeviceResult {
	public long deviceId;
	public long expiration;
}
