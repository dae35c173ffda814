package utils;

/**
 * Prepares the HTTP stack for SOAP calls: each call closes its connection, so no pooled connection is reused.
 */
public class NetworkSetup {

	public static void prepare() {
		System.setProperty("http.keepAlive", "false");
	}
}
