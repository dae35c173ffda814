/*
 * Carries a download report for ksoap2 as eight properties. The numeric values and the test UUID
 * are sent as strings, and the location and network status as nested objects. The three
 * KvmSerializable methods share one index order, the alphabetical order of the wire names, so
 * adding a field shifts the indexes in all three.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReportDownloadRequest implements KvmSerializable {
	public UUID testId;
	public long deviceId;
	public int size;
	public int timeToBody;
	public int timeToComplete;
	public NetworkStatus networkStatus;
	public LocationStatus locationStatus;
	public String ownerKey;

	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			// Numbers go out as decimal text, for example size 2048 becomes "2048", and they are
			// parsed back in setProperty.
			return Long.toString(this.deviceId);
		case 1:
			return this.locationStatus;
		case 2:
			return this.networkStatus;
		case 3:
			return this.ownerKey;
		case 4:
			return Integer.toString(this.size);
		case 5:
			// testId must be non-null when serialized, because toString is called on it directly.
			return this.testId.toString();
		case 6:
			return Integer.toString(this.timeToBody);
		case 7:
			return Integer.toString(this.timeToComplete);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
		info.namespace = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			info.name = "DeviceId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 1:
			info.name = "LocationStatus";
			// The type comes from the runtime object, so both status fields must be non-null
			// before property info is requested.
			info.type = this.locationStatus.getClass();
			return;
		case 2:
			info.name = "NetworkStatus";
			info.type = this.networkStatus.getClass();
			return;
		case 3:
			info.name = "OwnerKey";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 4:
			info.name = "Size";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 5:
			info.name = "TestId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 6:
			info.name = "TimeToBody";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 7:
			info.name = "TimeToComplete";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		}
	}

	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			// A malformed number or UUID throws a parse exception here, and the exception is not
			// caught within this class.
			this.deviceId = Long.parseLong((String)val);
			return;
		case 1:
			this.locationStatus = (LocationStatus)val;
			return;
		case 2:
			this.networkStatus = (NetworkStatus)val;
			return;
		case 3:
			this.ownerKey = (String)val;
			return;
		case 4:
			this.size = Integer.parseInt((String)val);
			return;
		case 5:
			this.testId = UUID.fromString((String)val);
			return;
		case 6:
			this.timeToBody = Integer.parseInt((String)val);
			return;
		case 7:
			this.timeToComplete = Integer.parseInt((String)val);
			return;
		}
	}

}
