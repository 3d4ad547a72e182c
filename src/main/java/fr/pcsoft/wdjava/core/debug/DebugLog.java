package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Traces de debug du framework.
 */
public final class DebugLog {
	private static final String TAG = "WDDebug";

	private DebugLog() {
	}

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logError(String message, Exception e) {
		Log.e(TAG, String.valueOf(message), e);
	}

	public static void assertTrue(boolean condition, String message) {
		if (!condition) {
			assertFail(message);
		}
	}

	public static void check(boolean condition, String message) {
		assertTrue(condition, message);
	}

	public static void assertFail(String message) {
		Log.w(TAG, String.valueOf(message));
	}
}
