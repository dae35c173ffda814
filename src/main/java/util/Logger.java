/*
 * Thin wrappers over android.util.Log that pass tag and message straight through.
 */
package util;

import android.util.Log;

/**
 * Writes the measurement client's log lines.
 */
public class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}

	public static void error(String tag, Throwable t) {
		// String.valueOf turns a missing exception message into the text "null" instead of passing
		// null to Log.e.
		Log.e(tag, String.valueOf(t.getMessage()), t);
	}
}
