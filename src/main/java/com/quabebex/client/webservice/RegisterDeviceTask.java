/*
 * Runs ControlService.registerDevice off the main thread and, once the task ends, hands its
 * result, which is null on failure, to the callback on the main thread; a null callback drops the
 * result.
 */
package com.quabebex.client.webservice;

import android.os.AsyncTask;

import utils.Callback;

/**
 * Registers the device in the background and hands the result to the callback.
 */
public class RegisterDeviceTask extends AsyncTask<RegisterDeviceRequest, Void, RegisterDeviceResult> {
	private final Callback<RegisterDeviceResult> callback;

	public RegisterDeviceTask(Callback<RegisterDeviceResult> callback) {
		this.callback = callback;
	}

	@Override
	protected RegisterDeviceResult doInBackground(RegisterDeviceRequest... requests) {
		return ControlService.registerDevice(requests[0]);
	}

	@Override
	protected void onPostExecute(RegisterDeviceResult result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
