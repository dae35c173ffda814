/*
 * Carries a dead-zone report for ksoap2 as three properties: the nested DeadzoneList, plus the
 * device id and owner key as strings.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReportDeadzonesRequest implements KvmSerializable {
	public long deviceId;
	public String ownerKey;
	public DeadzoneList deadzones;

	@Override
	public Object getProperty(int idx) {
		switch (idx) {
		case 0:
			// The list is returned as a nested KvmSerializable object, so ksoap2 writes it as a
			// complex element made of Deadzone children rather than as text.
			return this.deadzones;
		case 1:
			// The long id travels as decimal text, and setProperty parses it back with
			// Long.parseLong.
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
	public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
		info.namespace = "https://control.service.example/service1/data";
		switch (idx) {
		case 0:
			info.name = "Deadzones";
			info.type = DeadzoneList.class;
			return;
		case 1:
			info.name = "DeviceId";
			info.type = PropertyInfo.STRING_CLASS;
			return;
		case 2:
			info.name = "OwnerKey";
			info.type = PropertyInfo.STRING_CLASS;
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
