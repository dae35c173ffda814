package util;

import android.net.Network;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens sockets on one chosen network, towards the measurement server.
 */
public class NetworkConnection {
	private static final String TAG = "NetworkConnection";
	private static final int CONNECT_TIMEOUT = 10000;

	private final Network network;
	private final InetAddress serverAddress;

	public NetworkConnection(Network network, InetAddress serverAddress) {
		this.network = network;
		this.serverAddress = serverAddress;
	}

	/** A UDP socket on this network connected to the server's port, or null. */
	public DatagramSocket openDatagramSocket(int port) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			network.bindSocket(socket);
			socket.connect(serverAddress, port);
			return socket;
		} catch (Exception e) {
			Logger.error(TAG, "Cannot open datagram socket", e);
			if (socket != null) socket.close();
			return null;
		}
	}

	/** A TCP socket on this network connected to the given host, or null. */
	public Socket openSocket(InetAddress host, int port) {
		Socket socket = new Socket();
		try {
			network.bindSocket(socket);
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			return socket;
		} catch (Exception e) {
			Logger.error(TAG, "Cannot open socket", e);
			try {
				socket.close();
			} catch (Exception ignored) {
			}
			return null;
		}
	}
}
