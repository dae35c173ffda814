package com.quabebex.client.webservice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A name and value given as plain text and kept URL-encoded, as {@link NameValue} holds them.
 */
public class QueryParam extends NameValue {

	public QueryParam(String name, String value) {
		super(encode(name), encode(value));
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
