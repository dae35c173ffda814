package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * Each index must name the same field in getProperty, getPropertyInfo and setProperty, and stay
 * below getPropertyCount. Indices follow the alphabetical order of the names set in
 * getPropertyInfo.
 */
public class ReceivedBurstRequest implements tg_k.f {
	public UUID testId;
	public long deviceId;
	public Datagram[] datagrams;
	public int initialDelay;
	public NetworkStatus networkStatus;
	public LocationStatus locationStatus;
	public String ownerKey;
	
	// Serializes the datagrams as "id:value" entries separated by commas
	private static String formatDatagrams(Datagram[] datagrams) {
		// An empty array gives an empty string.
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < datagrams.length; ++i) {
			boolean last = (i == datagrams.length - 1);
			Datagram dg = datagrams[i];
			sb.append(dg.id);
			sb.append(':');
			sb.append(dg.value);
			if (!last) sb.append(',');
		}
		
		return sb.toString();
	}
	
	/**
	 * Reverses formatDatagrams: "3:10,4:20" gives two datagrams, (3,10) and (4,20). Every entry
	 * needs an integer on both sides of ':'; an empty string gives no datagrams.
	 */
	private static Datagram[] parseDatagrams(String rawText) {
		Vector<Datagram> datagrams = new Vector<Datagram>();
		String[] values = rawText.isEmpty() ? new String[0] : rawText.split(",");
		
		for (int i = 0; i < values.length; ++i) {
			String[] dgt = values[i].split(":");
			datagrams.add(new Datagram(Integer.parseInt(dgt[0]), Integer.parseInt(dgt[1])));
		}
		
		return datagrams.toArray(new Datagram[datagrams.size()]);
	}

	/**
	 * Numbers go out as decimal strings. testId must be non-null.
	 */
	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			return formatDatagrams(datagrams);
		case 1:
			return Long.toString(deviceId);
		case 2:
			return Integer.toString(initialDelay);
		case 3:
			return this.locationStatus;
		case 4:
			return this.networkStatus;
		case 5:
			return this.ownerKey;
		case 6:
			return this.testId.toString();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, tg_k.h ai) {
		ai.i = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			ai.h = "Datagrams";
			ai.l = tg_k.h.b;
			return;
		case 1:
			ai.h = "DeviceId";
			ai.l = tg_k.h.b;
			return;
		case 2:
			ai.h = "InitialDelay";
			ai.l = tg_k.h.b;
			return;
		case 3:
			ai.h = "LocationStatus";
			// locationStatus and networkStatus must be non-null here, because their runtime class
			// is read.
			ai.l = this.locationStatus.getClass();
			return;
		case 4:
			ai.h = "NetworkStatus";
			ai.l = this.networkStatus.getClass();
			return;
		case 5:
			ai.h = "OwnerKey";
			ai.l = tg_k.h.b;
			return;
		case 6:
			ai.h = "TestId";
			ai.l = tg_k.h.b;
			return;
		}
	}

	/**
	 * Numeric and UUID values arrive as strings and are parsed here, so malformed text throws.
	 */
	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			datagrams = parseDatagrams((String)val);
			return;
		case 1:
			deviceId = Long.parseLong((String)val);
			return;
		case 2:
			initialDelay = Integer.parseInt((String)val);
			return;
		case 3:
			locationStatus = (LocationStatus)val;
			return;
		case 4:
			networkStatus = (NetworkStatus)val;
			return;
		case 5:
			ownerKey = (String)val;
			return;
		case 6:
			testId = UUID.fromString((String)val);
			return;
		}

	}

}
