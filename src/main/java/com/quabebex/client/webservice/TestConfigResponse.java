/*
 * Wraps the TestConfig returned by the service's config call as its one property,
 * GetTestConfigResult.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;

import soap.PropertyDescriptor;
import soap.SoapSerializable;

public class TestConfigResponse implements SoapSerializable {
	public TestConfig testConfig;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return testConfig;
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
		switch (index) {
		// Declaring TestConfig.class as the type lets the nested result be read into a TestConfig;
		// unlike the data classes, no namespace is set, and other indices leave info untouched.
		case 0:
			info.name = "GetTestConfigResult";
			info.type = TestConfig.class;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			testConfig = (TestConfig) value;
			break;
		}

	}
}
