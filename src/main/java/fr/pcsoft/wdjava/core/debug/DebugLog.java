/*
 * Sends framework traces to the Android log under one tag, at debug, error or warning level
 * depending on the method.
 */
package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Traces de debug du framework.
 */
public final class DebugLog {
	private static final String TAG = "WDJava";

	private DebugLog() {
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void logError(String message, Throwable erreur) {
		Log.e(TAG, message, erreur);
	}

	/**
	 * check and assertTrue only log an error when the condition is false, and never throw, so
	 * execution carries on.
	 */
	public static void check(boolean condition, String message) {
		if (!condition) {
			error(message);
		}
	}

	public static void assertTrue(boolean condition, String message) {
		check(condition, message);
	}

	public static void assertFail(String message) {
		// String.valueOf turns a null message into "null" before it is logged.
		Log.w(TAG, String.valueOf(message));
	}

	/** Exception rencontrée et traitée (le traitement continue). */
	public static void logException(String message, Throwable erreur) {
		Log.w(TAG, message, erreur);
	}
}
