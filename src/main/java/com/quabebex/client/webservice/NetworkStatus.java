/*
 * Holds five string descriptors of a network connection, usable both as a Parcelable and as a SOAP
 * object whose properties are all strings.
 */
package com.quabebex.client.webservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class NetworkStatus implements Parcelable, SoapSerializable {
	public String Network;
	public String NetworkType;
	public String SignalStrength;
	public String Cell;
	public String CellInfo;

	public NetworkStatus() {
	}

	/**
	 * Field order must match writeToParcel exactly: Network, NetworkType, SignalStrength, Cell,
	 * CellInfo.
	 */
	NetworkStatus(Parcel in) {
		Network = in.readString();
		NetworkType = in.readString();
		SignalStrength = in.readString();
		Cell = in.readString();
		CellInfo = in.readString();
	}

	@Override
	public Object getProperty(int index) {
		// Index order matches the parcel order, and values are returned as stored, so an unset
		// field is returned as null.
		switch (index) {
		case 0:
			return Network;
		case 1:
			return NetworkType;
		case 2:
			return SignalStrength;
		case 3:
			return Cell;
		case 4:
			return CellInfo;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info) {
		info.namespace = "https://control.example/service1/data";
		switch (index) {
		case 0:
			info.name = "Network";
			break;
		case 1:
			info.name = "NetworkType";
			break;
		case 2:
			info.name = "SignalStrength";
			break;
		case 3:
			info.name = "Cell";
			break;
		case 4:
			info.name = "CellInfo";
			break;
		default:
			return;
		}
		// Indices 0 to 4 all share the string type; an unknown index returns before this line,
		// leaving only the namespace set.
		info.type = PropertyDescriptor.STRING_TYPE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Network);
		dest.writeString(NetworkType);
		dest.writeString(SignalStrength);
		dest.writeString(Cell);
		dest.writeString(CellInfo);
	}

	@Override
	public void setProperty(int index, Object value) {
		// Unknown indices are ignored and leave every field untouched.
		switch (index) {
		case 0:
			Network = (String) value;
			break;
		case 1:
			NetworkType = (String) value;
			break;
		case 2:
			SignalStrength = (String) value;
			break;
		case 3:
			Cell = (String) value;
			break;
		case 4:
			CellInfo = (String) value;
			break;
		}
	}

	/**
	 * Used by Android to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<NetworkStatus> CREATOR = new NetworkStatusCreator();
}
