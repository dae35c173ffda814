/*
 * Holds a latitude, longitude and accuracy that can be parcelled between Android components and
 * also serialised as three string SOAP properties.
 */
package com.quabebex.client.webservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class LocationStatus implements Parcelable, SoapSerializable {
	public double Lat;
	public double Long;
	public float Accuracy;

	public LocationStatus() {
	}

	/**
	 * Reads fields in the same order writeToParcel writes them (Lat, Long, Accuracy); the two must
	 * change together.
	 */
	LocationStatus(Parcel in) {
		Lat = in.readDouble();
		Long = in.readDouble();
		Accuracy = in.readFloat();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(Lat);
		dest.writeDouble(Long);
		dest.writeFloat(Accuracy);
	}

	@Override
	public Object getProperty(int index) {
		// SOAP index order is Accuracy, Lat, Long, unlike the parcel order; getProperty,
		// getPropertyInfo and setProperty must keep the same index mapping.
		switch (index) {
		case 0:
			return Float.toString(Accuracy);
		case 1:
			return Double.toString(Lat);
		case 2:
			return Double.toString(Long);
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
			info.name = "Accuracy";
			break;
		case 1:
			info.name = "Lat";
			break;
		case 2:
			info.name = "Long";
			break;
		default:
			return;
		}
		info.type = PropertyDescriptor.STRING_TYPE;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			Accuracy = Float.parseFloat((String) value);
			break;
		case 1:
			Lat = Double.parseDouble((String) value);
			break;
		case 2:
			Long = Double.parseDouble((String) value);
			break;
		}
	}

	/**
	 * Used by Android to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<LocationStatus> CREATOR = new LocationStatusCreator();
}
