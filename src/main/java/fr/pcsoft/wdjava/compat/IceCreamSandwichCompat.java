/*
 * Measures the screen through the current activity's default display, and wires the scroll checks
 * and the action bar home button to their API 14 calls. For the real size it looks up two Display
 * methods by reflection, using names from encodedStrings, and falls back to the inherited measure
 * if that fails. prepare and decode build each encodedStrings entry while the class loads, before
 * any method can read the array.
 */
package fr.pcsoft.wdjava.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

import java.lang.reflect.Method;

public class IceCreamSandwichCompat extends HoneycombCompat {

	@Override
	public Point getDisplaySize(boolean useRealSize) {
		Point size = new Point();

		Activity activity = ActivityTracker.getCurrentActivity();
		// Without a current activity the result stays 0×0.
		if (activity != null) {

			Display display = activity.getWindowManager().getDefaultDisplay();
			if (useRealSize) {

				try {
					Method getRawWidth = Display.class.getMethod(encodedStrings[2]);
					Method getRawHeight = Display.class.getMethod(encodedStrings[1]);
					size.x = (Integer) getRawWidth.invoke(display);
					size.y = (Integer) getRawHeight.invoke(display);
				} catch (Exception e) {
					DebugLog.logException(encodedStrings[0], e);
					// Any reflection failure is logged and answered by the inherited
					// implementation. This includes a missing method, or a null result that cannot
					// be unboxed into the int fields.
					size = super.getDisplaySize(useRealSize);
				}
			} else {
				display.getSize(size);
			}
		}
		return size;
	}

	@Override
	public final boolean canScrollVertically(View v, int direction) {
		return v.canScrollVertically(direction);
	}

	@Override
	public void setHomeButtonEnabled(Activity activity, boolean homeButtonEnabled) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(homeButtonEnabled);
		}
	}

	@Override
	public final boolean canScrollHorizontally(View v, int direction) {
		return v.canScrollHorizontally(direction);
	}

	private static final char[] prepare(final String _source) {
		char[] source = _source.toCharArray();
		if (source.length < 2) {
			source[0] ^= 7;
		}
		return source;
	}

	private static final String decode(final char[] decoded) {
		for (int i = 0, n = decoded.length; n > i; i++) {
			final int mask;
			switch (i % 5) {
				case 0:
					mask = 54;
					break;
				case 1:
					mask = 107;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 72;
					break;
				default:
					mask = 7;
					break;
			}
			decoded[i] ^= mask;
		}
		return new String(decoded).intern();
	}

	private final static String[] encodedStrings = { //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
	};
}
