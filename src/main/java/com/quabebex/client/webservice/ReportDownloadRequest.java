package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;

/**
 * Each index must name the same field in all three switch methods and stay below getPropertyCount.
 * The order is alphabetical by the names set in getPropertyInfo.
 */
public class ReportDownloadRequest implements tg_k.f {
	public UUID testId;
	public long deviceId;
	public int size;
	public int timeToBody;
	public int timeToComplete;
	public NetworkStatus networkStatus;
	public LocationStatus locationStatus;
	public String ownerKey;

	/**
	 * testId must be non-null. deviceId and the int fields go out as decimal strings.
	 */
	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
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
	public void getPropertyInfo(int idx, Hashtable ht, tg_k.h ai) {
		ai.i = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			ai.h = "DeviceId";
			ai.l = tg_k.h.b;
			return;
		case 1:
			ai.h = "LocationStatus";
			// locationStatus and networkStatus must be non-null here, because their runtime class
			// is read.
			ai.l = this.locationStatus.getClass();
			return;
		case 2:
			ai.h = "NetworkStatus";
			ai.l = this.networkStatus.getClass();
			return;
		case 3:
			ai.h = "OwnerKey";
			ai.l = tg_k.h.b;
			return;
		case 4:
			ai.h = "Size";
			ai.l = tg_k.h.b;
			return;
		case 5:
			ai.h = "TestId";
			ai.l = tg_k.h.b;
			return;
		case 6:
			ai.h = "TimeToBody";
			ai.l = tg_k.h.b;
			return;
		case 7:
			ai.h = "TimeToComplete";
			ai.l = tg_k.h.b;
			return;
		}
	}

	/**
	 * Numeric and UUID values arrive as strings and are parsed, so malformed text throws.
	 */
	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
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
