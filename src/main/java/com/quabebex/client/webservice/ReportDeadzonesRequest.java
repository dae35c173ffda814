package com.quabebex.client.webservice;

import java.util.Hashtable;

/**
 * Indices 0 to 2 follow the alphabetical order of the names set in getPropertyInfo and must match
 * across all four property methods.
 */
public class ReportDeadzonesRequest implements tg_k.f {
	public long deviceId;
	public String ownerKey;
	public DeadzoneList deadzones;

	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			// deadzones is passed as an object, not text.
			return this.deadzones;
		case 1:
			return Long.toString(this.deviceId);
		case 2:
			return this.ownerKey;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, tg_k.h ai) {
		ai.i = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			ai.h = "Deadzones";
			ai.l = DeadzoneList.class;
			return;
		case 1:
			ai.h = "DeviceId";
			ai.l = tg_k.h.b;
			return;
		case 2:
			ai.h = "OwnerKey";
			ai.l = tg_k.h.b;
			return;
		}
	}

	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			this.deadzones = (DeadzoneList)val;
			return;
		case 1:
			this.deviceId = Long.parseLong((String)val);
			return;
		case 2:
			this.ownerKey = (String)val;
			return;
		}
	}
}
