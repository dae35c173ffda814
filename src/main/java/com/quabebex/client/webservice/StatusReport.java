/*
 * Bundles a timestamp with location and network status as one SOAP object of three properties, the
 * last two being nested objects.
 */
package com.quabebex.client.webservice;

import java.util.Date;
import java.util.Hashtable;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class StatusReport implements SoapSerializable {
	public Date Date;
	public LocationStatus LocationStatus;
	public NetworkStatus NetworkStatus;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The date is sent as epoch milliseconds in a string, so Date must be set before
			// serialising.
			return Long.toString(Date.getTime());
		case 1:
			return LocationStatus;
		case 2:
			return NetworkStatus;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info) {
		info.namespace = "https://control.example/service1/data";
		switch (index) {
		case 0:
			info.name = "Date";
			info.type = PropertyDescriptor.STRING_TYPE;
			break;
		case 1:
			info.name = "LocationStatus";
			// The type is the runtime class of the current field value, so LocationStatus and
			// NetworkStatus must be non-null when property info is requested.
			info.type = LocationStatus.getClass();
			break;
		case 2:
			info.name = "NetworkStatus";
			info.type = NetworkStatus.getClass();
			break;
		default:
			return;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parses the epoch-millisecond string back into a Date.
			Date = new Date(Long.parseLong((String) value));
			break;
		case 1:
			LocationStatus = (LocationStatus) value;
			break;
		case 2:
			NetworkStatus = (NetworkStatus) value;
			break;
		}
	}

}
