package com.quabebex.client.metrics;

import android.os.AsyncTask;

import util.Callback;

/**
 * Runs a measurement in the background and calls back with null when it is over.
 */
public class MeasurementTask extends AsyncTask<MeasurementRequest, Void, Void> {
	private final Callback<Void> onComplete;

	public MeasurementTask(Callback<Void> onComplete) {
		this.onComplete = onComplete;
	}

	@Override
	protected Void doInBackground(MeasurementRequest... requests) {
		NetworkTester.runMeasurement(requests[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (onComplete != null) {
			onComplete.onResult(null);
		}
	}
}
