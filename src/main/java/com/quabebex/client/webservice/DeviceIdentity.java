/*
 * Carries a device identifier for the SOAP web service, exposed as the single string property
 * DeviceId.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class DeviceIdentity implements SoapSerializable {
	public long deviceId;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The long travels as a decimal string and is parsed back in setProperty, where
			// non-numeric text makes parseLong throw.
			return Long.toString(deviceId);
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info) {
		info.namespace = "https://control.example/service1/data";
		switch (index) {
		case 0:
			info.name = "DeviceId";
			info.type = PropertyDescriptor.STRING_TYPE;
			break;
		default:
			return;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			deviceId = Long.parseLong((String) value);
			break;
		}
	}
}
