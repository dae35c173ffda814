package com.quabebex.client.webservice;

import android.os.AsyncTask;

import utils.Callback;

/**
 * Fetches the test config in the background and hands the result to the callback.
 */
public class GetTestConfigTask extends AsyncTask<DeviceIdentity, Void, TestConfig> {
	private final Callback<TestConfig> callback;

	public GetTestConfigTask(Callback<TestConfig> callback) {
		this.callback = callback;
	}

	@Override
	protected TestConfig doInBackground(DeviceIdentity... requests) {
		return ControlService.getTestConfig(requests[0]);
	}

	@Override
	protected void onPostExecute(TestConfig result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
