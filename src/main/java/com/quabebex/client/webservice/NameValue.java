package com.quabebex.client.webservice;

/**
 * A name and a value, both kept URL-encoded.
 */
public class NameValue {
	public String name;
	public String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
