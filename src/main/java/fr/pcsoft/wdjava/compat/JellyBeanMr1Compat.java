/*
 * Reports the full display size through Display.getRealSize when asked for the real size, and
 * otherwise defers to the inherited measure. With no current activity the real size stays 0×0.
 */
package fr.pcsoft.wdjava.compat;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

public class JellyBeanMr1Compat extends JellyBeanCompat {

	@Override
	public Point getDisplaySize(boolean useRealSize) {
		Point size;
		if (useRealSize) {
			size = new Point();
			Activity activity = ActivityTracker.getCurrentActivity();
			if (activity != null) {
				Display display = activity.getWindowManager().getDefaultDisplay();
				display.getRealSize(size);
			}
		} else {
			size = super.getDisplaySize(useRealSize);
		}
		return size;
	}

}
