/*
 * Carries a received-burst report for ksoap2 as seven string or nested properties. The datagram
 * array is flattened to one text field and parsed back when read. getProperty, getPropertyInfo and
 * setProperty must agree index for index; the indexes follow the alphabetical order of the wire
 * names, so adding a field shifts the indexes in all three methods.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReceivedBurstRequest implements KvmSerializable {
	public UUID testId;
	public long deviceId;
	public Datagram[] datagrams;
	public int initialDelay;
	public NetworkStatus networkStatus;
	public LocationStatus locationStatus;
	public String ownerKey;
	
	// Serializes the datagrams as "id:value" entries separated by commas
	private static String formatDatagrams(Datagram[] datagrams) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < datagrams.length; ++i) {
			// Marking the final entry keeps a trailing comma out; for example (3,10),(4,20) gives
			// "3:10,4:20", and an empty array gives "".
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
		// Without this check, "".split(",") would return one empty entry, which Integer.parseInt
		// would then reject.
		String[] values = rawText.isEmpty() ? new String[0] : rawText.split(",");
		
		for (int i = 0; i < values.length; ++i) {
			String[] dgt = values[i].split(":");
			datagrams.add(new Datagram(Integer.parseInt(dgt[0]), Integer.parseInt(dgt[1])));
		}
		
		return datagrams.toArray(new Datagram[datagrams.size()]);
	}

	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			// datagrams must be non-null here, or formatDatagrams throws on its length.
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
			// testId must be set before serializing, since toString is called on it directly.
			return this.testId.toString();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
		info.namespace = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			info.name = "Datagrams";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 1:
			info.name = "DeviceId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 2:
			info.name = "InitialDelay";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 3:
			info.name = "LocationStatus";
			// The wire type is taken from the runtime object, so locationStatus and networkStatus
			// must be non-null whenever the property info is asked for.
			info.type = this.locationStatus.getClass();
			return;
		case 4:
			info.name = "NetworkStatus";
			info.type = this.networkStatus.getClass();
			return;
		case 5:
			info.name = "OwnerKey";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 6:
			info.name = "TestId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		}
	}

	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			// Reading reverses getProperty: text fields are parsed back into numbers, UUIDs and
			// datagrams, and bad text throws a parse exception.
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
