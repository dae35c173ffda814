package com.quabebex.client.metrics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Random;

import util.Logger;

/**
 * Sends the UDP packets of the measurement. Every packet starts with a header: type (byte), device id (long),
 * burst id or packet count (int), sequence or packet size (int); bursts are padded to the packet size.
 */
public class PacketSender {
	private final static String TAG = "PacketSender";

	/** Echoed by the server; the int after the device id is a token that the echo carries back. */
	static final byte PING = 0;
	/** A burst packet, sent by the device or by the server. */
	static final byte DATA = 1;
	/** Asks the server to send a burst of count packets of size bytes. */
	static final byte SEND = 2;
	static final int HEADER_SIZE = 17;

	static byte[] packet(byte type, long deviceId, int first, int second, int size) {
		ByteBuffer buffer = ByteBuffer.allocate(Math.max(size, HEADER_SIZE));
		buffer.put(type).putLong(deviceId).putInt(first).putInt(second);
		return buffer.array();
	}

	/**
	 * Measures the round trip of one echoed packet, in milliseconds.
	 *
	 * @throws MeasurementException when no echo comes back within the timeout
	 */
	public static int measureDelay(MeasurementConfig config, DatagramSocket s, int timeout)
			throws SocketException, MeasurementException {
		int token = new Random().nextInt();
		byte[] ping = packet(PING, 0, token, 0, HEADER_SIZE);
		s.setSoTimeout(timeout);
		long start = System.currentTimeMillis();
		try {
			s.send(new DatagramPacket(ping, ping.length, config.serverAddress, config.serverPort));
			ByteBuffer echo = ByteBuffer.allocate(HEADER_SIZE);
			DatagramPacket reply = new DatagramPacket(echo.array(), HEADER_SIZE);
			do {
				s.receive(reply);
			} while (echo.get(0) != PING || echo.getInt(9) != token);
		} catch (IOException e) {
			throw new MeasurementException("Server unreachable: " + e);
		}
		return (int) (System.currentTimeMillis() - start);
	}

	public static DatagramPacket[] createPackets(int count, int size, InetAddress serverAddress, int port,
			long deviceId, int burstId) {
		DatagramPacket[] packets = new DatagramPacket[count];
		for (int i = 0; i < count; i++) {
			byte[] data = packet(DATA, deviceId, burstId, i, size);
			packets[i] = new DatagramPacket(data, data.length, serverAddress, port);
		}
		return packets;
	}

	/** Sends the packets packetInterval milliseconds apart; a send that fails ends the burst. */
	public static void sendPackets(DatagramPacket[] packets, int packetInterval, DatagramSocket s) {
		try {
			for (int i = 0; i < packets.length; i++) {
				if (i > 0) Thread.sleep(packetInterval);
				s.send(packets[i]);
			}
		} catch (IOException e) {
			Logger.error(TAG, "Sending burst failed", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
