package com.quabebex.client.webservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link NetworkStatus} back from a parcel.
 */
public class NetworkStatusCreator implements Parcelable.Creator<NetworkStatus> {

	@Override
	public NetworkStatus createFromParcel(Parcel in) {
		return new NetworkStatus(in);
	}

	@Override
	public NetworkStatus[] newArray(int size) {
		return new NetworkStatus[size];
	}
}
