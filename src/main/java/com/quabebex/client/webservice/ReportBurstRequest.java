/*
 * Carries a burst report for ksoap2 as nine properties, mostly numbers sent as text. The extraData
 * pairs are flattened to a single "name=value&..." string. The pairs are held URL-encoded in
 * memory: they are decoded when written and re-encoded when read back. The three KvmSerializable
 * methods share one index order, the alphabetical order of the wire names.
 */
package com.quabebex.client.webservice;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReportBurstRequest implements KvmSerializable {
	public UUID testId;
	public long deviceId;
	public int port;
	public NameValue[] extraData;
	public int burstId;
	public int initialDelay;
	public NetworkStatus networkStatus;
	public LocationStatus locationStatus;
	public String ownerKey;
	
	private static String urlDecode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (Exception ex) {
			// A decoding failure, such as a malformed percent escape, yields the literal "error"
			// instead of throwing, so one bad pair does not stop the whole report.
			return "error";
		}
	}
	
	// Serializes the pairs as "name=value" entries separated by '&', decoding each part
	private static String formatExtraData(NameValue[] nameValues) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < nameValues.length; ++i) {
			boolean last = (i == nameValues.length - 1);
			NameValue nv = nameValues[i];
			// Each stored part is URL-decoded before joining; for example the pair ("k","a+b") is
			// written as "k=a b".
			sb.append(urlDecode(nv.name));
			sb.append('=');
			sb.append(urlDecode(nv.value));
			if (!last) sb.append('&');
		}
		
		return sb.toString();
	}
	
	private static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (Exception ex) {
			// Same fallback as urlDecode: an encoding failure puts "error" in place of the part.
			return "error";
		}
	}
	
	private static NameValue[] parseExtraData(String rawText) {
		Vector<NameValue> nvPairs = new Vector<NameValue>();
		// The text must hold at least one name=value entry, because each split piece, even an
		// empty one, is indexed at [1] below.
		String[] values = rawText.split("&");
		
		for (int i = 0; i < values.length; ++i) {
			// The limit of 2 splits only at the first '=', so "k=v=w" gives name "k" and value
			// "v=w", which is then encoded to "v%3Dw".
			String[] nvt = values[i].split("=", 2);
			nvPairs.add(new NameValue(urlEncode(nvt[0]), urlEncode(nvt[1])));
		}
		
		return nvPairs.toArray(new NameValue[nvPairs.size()]);
	}

	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			return Integer.toString(this.burstId);
		case 1:
			return Long.toString(this.deviceId);
		case 2:
			// extraData must be non-null here, or formatExtraData throws on its length.
			return formatExtraData(this.extraData);
		case 3:
			return Integer.toString(this.initialDelay);
		case 4:
			return this.locationStatus;
		case 5:
			return this.networkStatus;
		case 6:
			return this.ownerKey;
		case 7:
			return Integer.toString(this.port);
		case 8:
			return this.testId.toString();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 9;
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
		info.namespace = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			info.name = "BurstId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 1:
			info.name = "DeviceId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 2:
			info.name = "ExtraData";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 3:
			info.name = "InitialDelay";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 4:
			info.name = "LocationStatus";
			// The wire type comes from the runtime object, so locationStatus and networkStatus
			// must be set before serialization asks for property info.
			info.type = this.locationStatus.getClass();
			return;
		case 5:
			info.name = "NetworkStatus";
			info.type = this.networkStatus.getClass();
			return;
		case 6:
			info.name = "OwnerKey";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 7:
			info.name = "Port";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 8:
			info.name = "TestId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		}
	}

	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			this.burstId = Integer.parseInt((String)val);
			return;
		case 1:
			this.deviceId = Long.parseLong((String)val);
			return;
		case 2:
			// The parsed pairs come back URL-encoded, matching the form that formatExtraData
			// expects to decode.
			this.extraData = parseExtraData((String)val);
			return;
		case 3:
			this.initialDelay = Integer.parseInt((String)val);
			return;
		case 4:
			this.locationStatus = (LocationStatus)val;
			return;
		case 5:
			this.networkStatus = (NetworkStatus)val;
			return;
		case 6:
			this.ownerKey = (String)val;
			return;
		case 7:
			this.port = Integer.parseInt((String)val);
			return;
		case 8:
			this.testId = UUID.fromString((String)val);
			return;
		}
	}

}
