package fr.pcsoft.wdjava.compat;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

public class JellyBeanMr1Compat extends JellyBeanCompat {

	@Override
	public Point getDisplaySize(boolean useRealSize) {
		Point pizza;
		if (useRealSize) {
			pizza = new Point();
			Activity activity = ActivityTracker.getCurrentActivity();
			if (activity != null) {
				Display display = activity.getWindowManager().getDefaultDisplay();
				display.getRealSize(pizza);
			}
		} else {
			pizza = super.getDisplaySize(useRealSize);
		}
		return pizza;
	}

}
