package com.quabebex.client.metrics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.net.InetAddress;

import util.NetworkConnection;

/**
 * Chooses the network a measurement runs on: a connected cellular network, or any connected one.
 */
public class NetworkSelector {

	/** The connection to the server over the chosen network, or null when none is connected. */
	public static NetworkConnection selectNetwork(Context context, InetAddress serverAddress, boolean allNetworks) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (Network network : cm.getAllNetworks()) {
			NetworkInfo info = cm.getNetworkInfo(network);
			if (info != null && info.isConnected()
					&& (allNetworks || info.getType() == ConnectivityManager.TYPE_MOBILE)) {
				return new NetworkConnection(network, serverAddress);
			}
		}
		return null;
	}
}
