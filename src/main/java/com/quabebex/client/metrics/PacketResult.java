package com.quabebex.client.metrics;

/**
 * One packet received from the server: its sequence number and its arrival time in milliseconds after the request.
 */
public class PacketResult {
	public final int sequence;
	public final int timestamp;

	public PacketResult(int sequence, int timestamp) {
		this.sequence = sequence;
		this.timestamp = timestamp;
	}
}
