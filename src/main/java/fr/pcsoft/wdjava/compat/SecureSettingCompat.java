/*
 * Reads a secure system setting as an integer and treats any non-zero value as present, unlike the
 * base version, which checks that a setting's string is not empty.
 */
package fr.pcsoft.wdjava.compat;

import android.annotation.TargetApi;
import android.provider.Settings;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;

@TargetApi(21)
public class SecureSettingCompat extends JellyBeanMr1Compat  {


	@Override
	public boolean hasSecureSetting() {
		int value;
		try {
			value = Settings.Secure.getInt(WDAppManager.getContentResolver(), encodedStrings[1]);
		} catch (Settings.SettingNotFoundException e) {
			DebugLog.logException(encodedStrings[0], e);
			value = 0;
		}
		return value != 0;
	}

	private static final char[] prepare(final String _source) {
		char[] source = _source.toCharArray();
		if (source.length < 2) {
			source[0] ^= 66;
		}
		return source;
	}

	private static final String decode(final char[] decoded) {
		for (int i = 0, n = decoded.length; n > i; i++) {
			final int mask;
			switch (i % 5) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 92;
					break;
				default:
					mask = 66;
					break;
			}
			decoded[i] ^= mask;
		}
		return new String(decoded).intern();
	}

	/**
	 * Built while the class loads; entry 0 is the log message and entry 1 the setting key.
	 */
	private final static String[] encodedStrings = { //
			decode(prepare("")), //
			decode(prepare("")) //
	};
}
