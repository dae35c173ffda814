package com.quabebex.client.webservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link LocationStatus} back from a parcel.
 */
public class LocationStatusCreator implements Parcelable.Creator<LocationStatus> {

	@Override
	public LocationStatus createFromParcel(Parcel in) {
		return new LocationStatus(in);
	}

	@Override
	public LocationStatus[] newArray(int size) {
		return new LocationStatus[size];
	}
}
