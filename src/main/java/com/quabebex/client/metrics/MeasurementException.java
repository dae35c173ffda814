package com.quabebex.client.metrics;

/**
 * A measurement that could not be completed; it is reported as a deadzone.
 */
public class MeasurementException extends Exception {

	public MeasurementException(String message) {
		super(message);
	}
}
