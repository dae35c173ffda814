/*
 * Runs ControlService.reportDeadzones off the main thread and hands the Boolean, which may be
 * null, to the callback on the main thread; a null callback drops it.
 */
package com.quabebex.client.webservice;

import android.os.AsyncTask;

import utils.Callback;

/**
 * Reports deadzones in the background and hands the result to the callback.
 */
public class ReportDeadzonesTask extends AsyncTask<ReportDeadzonesRequest, Void, Boolean> {
	private final Callback<Boolean> callback;

	public ReportDeadzonesTask(Callback<Boolean> callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(ReportDeadzonesRequest... requests) {
		return ControlService.reportDeadzones(requests[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
