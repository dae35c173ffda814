package com.quabebex.client.webservice;

/**
 * One received packet as reported to the service: its sequence number (id) and arrival time (value).
 */
public class Datagram {
	public int id;
	public int value;

	public Datagram(int id, int value) {
		this.id = id;
		this.value = value;
	}
}
