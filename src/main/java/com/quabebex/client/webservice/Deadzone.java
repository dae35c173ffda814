package com.quabebex.client.webservice;

import java.util.Date;

/**
 * A place and network where no measurement could be made, and when.
 */
public class Deadzone extends StatusReport {

	public Deadzone() {
	}

	public Deadzone(Date date, LocationStatus locationStatus, NetworkStatus networkStatus) {
		this.Date = date;
		this.LocationStatus = locationStatus;
		this.NetworkStatus = networkStatus;
	}
}
