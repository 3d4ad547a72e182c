package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Traces de debug du framework.
 */
public final class DebugLog {
	private static final String TAG = "WDDebug";

	private DebugLog() {
	}

	public static void assertFail(String message) {
		Log.w(TAG, String.valueOf(message));
	}
}
