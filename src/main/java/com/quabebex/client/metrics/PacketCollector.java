/*
 * Sends one SEND request asking the server for a burst of count packets of size bytes, then
 * gathers the DATA replies for this device. It stops when count replies have arrived or timeout
 * milliseconds have passed since the request. Each accepted reply becomes a PacketResult holding
 * its sequence number and its arrival time after the request. The caller's socket and a single
 * receive buffer are reused for every read, and the socket's timeout is reset before each one.
 */
package com.quabebex.client.metrics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Asks the server for a burst and collects the packets that arrive before the timeout.
 */
public class PacketCollector {

	public static ArrayList<PacketResult> collectPackets(InetAddress serverAddress, int port, long deviceId,
			int count, int size, int timeout, DatagramSocket s) throws IOException {
		// The request carries count and size in its two int header fields and is only one header
		// long.
		byte[] request = PacketSender.packet(PacketSender.SEND, deviceId, count, size, PacketSender.HEADER_SIZE);
		long start = System.currentTimeMillis();
		s.send(new DatagramPacket(request, request.length, serverAddress, port));

		ArrayList<PacketResult> results = new ArrayList<PacketResult>();
		// At least a header long, so the reads at offsets 1 and 13 stay inside the buffer even
		// when size is below 17.
		ByteBuffer buffer = ByteBuffer.allocate(Math.max(size, PacketSender.HEADER_SIZE));
		DatagramPacket packet = new DatagramPacket(buffer.array(), buffer.capacity());
		while (results.size() < count) {
			// Every wait is cut from one deadline fixed before the send: with timeout 5000 and
			// 3200 ms gone, left is 1800.
			long left = start + timeout - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			// left is positive here, so the socket never gets 0, which would mean waiting without
			// limit.
			s.setSoTimeout((int) left);
			try {
				// A receive shrinks the packet's length to what arrived, so the full capacity is
				// restored before each read.
				packet.setLength(buffer.capacity());
				s.receive(packet);
			} catch (SocketTimeoutException e) {
				break;
			}
			// Packets of another type or device are dropped and do not count toward count, though
			// their arrival still uses up time.
			if (buffer.get(0) == PacketSender.DATA && buffer.getLong(1) == deviceId) {
				results.add(new PacketResult(buffer.getInt(13), (int) (System.currentTimeMillis() - start)));
			}
		}
		return results;
	}
}
