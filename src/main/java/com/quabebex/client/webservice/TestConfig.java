/*
 * Holds the test settings exchanged with the control service, such as packet counts, sizes and
 * intervals, server addresses and a test UUID. All twelve fields travel as string SOAP properties
 * and are converted back with the matching parse call in setProperty.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class TestConfig implements SoapSerializable {
	public String downloadServerAddress;
	public int downloadTestInterval;
	public int maxAge;
	public int packetCount;
	public int packetInterval;
	public int packetSize;
	public String serverAddress;
	public int serverPort;
	public UUID testId;
	public int testInterval;
	public String testName;
	public boolean useFineLocation;

	public TestConfig() {}

	@Override
	public Object getProperty(int index) {
		// Indices 0 to 11 follow alphabetical field order and must stay aligned across
		// getProperty, getPropertyInfo and setProperty.
		switch (index) {
		case 0:
			return downloadServerAddress;
		case 1:
			return Integer.toString(downloadTestInterval);
		case 2:
			return Integer.toString(maxAge);
		case 3:
			return Integer.toString(packetCount);
		case 4:
			return Integer.toString(packetInterval);
		case 5:
			return Integer.toString(packetSize);
		case 6:
			return serverAddress;
		case 7:
			return Integer.toString(serverPort);
		case 8:
			// testId must be non-null when serialising, since toString is called on it.
			return testId.toString();
		case 9:
			return Integer.toString(testInterval);
		case 10:
			return testName;
		case 11:
			return Boolean.toString(useFineLocation);
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 12;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info) {
		info.namespace = "https://control.example/service1/data";
		switch (index) {
		case 0:
			info.name = "DownloadServerAddress";
			break;
		case 1:
			info.name = "DownloadTestInterval";
			break;
		case 2:
			info.name = "MaxAge";
			break;
		case 3:
			info.name = "PacketCount";
			break;
		case 4:
			info.name = "PacketInterval";
			break;
		case 5:
			info.name = "PacketSize";
			break;
		case 6:
			info.name = "ServerAddress";
			break;
		case 7:
			info.name = "ServerPort";
			break;
		case 8:
			info.name = "TestId";
			break;
		case 9:
			info.name = "TestInterval";
			break;
		case 10:
			info.name = "TestName";
			break;
		case 11:
			info.name = "UseFineLocation";
			break;
		default:
			return;
		}
		// Every property, including the numeric and boolean ones, is declared as a string.
		info.type = PropertyDescriptor.STRING_TYPE;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			downloadServerAddress = (String) value;
			break;
		case 1:
			// Integer properties throw NumberFormatException on text that is not a whole number.
			downloadTestInterval = Integer.parseInt((String) value);
			break;
		case 2:
			maxAge = Integer.parseInt((String) value);
			break;
		case 3:
			packetCount = Integer.parseInt((String) value);
			break;
		case 4:
			packetInterval = Integer.parseInt((String) value);
			break;
		case 5:
			packetSize = Integer.parseInt((String) value);
			break;
		case 6:
			serverAddress = (String) value;
			break;
		case 7:
			serverPort = Integer.parseInt((String) value);
			break;
		case 8:
			// A malformed UUID string makes fromString throw IllegalArgumentException.
			testId = UUID.fromString((String) value);
			break;
		case 9:
			testInterval = Integer.parseInt((String) value);
			break;
		case 10:
			testName = (String) value;
			break;
		case 11:
			// parseBoolean yields true only for "true" in any letter case; anything else,
			// including null, gives false.
			useFineLocation = Boolean.parseBoolean((String) value);
			break;
		}
	}
}
