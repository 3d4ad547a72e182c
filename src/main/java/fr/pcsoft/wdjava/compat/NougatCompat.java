/*
 * Asks the activity whether it is translucent by invoking, through reflection, a public
 * no-argument method whose name is built into encodedName when the class loads. Any failure, such
 * as a missing method or a null result, yields false, as in the base class.
 */
package fr.pcsoft.wdjava.compat;

import android.app.Activity;

import java.lang.reflect.Method;

public class NougatCompat extends LollipopCompat  {

	@Override
	public boolean isTranslucent(Activity activity) {
		boolean translucent;
		try {
			// getMethod also finds public methods inherited from Activity.
			Method isTranslucent = activity.getClass().getMethod(encodedName);
			translucent = (Boolean) isTranslucent.invoke(activity);
		} catch (Exception e) {
			translucent = false;
		}
		return translucent;
	}

	private static final char[] prepare(final String _source) {
		char[] source = _source.toCharArray();
		if (source.length < 2) {
			source[0] ^= 44;
		}
		return source;
	}

	private static final String decode(final char[] decoded) {
		for (int i = 0, n = decoded.length; n > i; i++) {
			final int mask;
			switch (i % 5) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 122;
					break;
				case 3:
					mask = 52;
					break;
				default:
					mask = 44;
					break;
			}
			decoded[i] ^= mask;
		}
		return new String(decoded).intern();
	}

	private final static String encodedName = decode(prepare(""));
}
