package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Context;

/**
 * Suit l'activité (fenêtre) au premier plan et le contexte de l'application.
 */
public final class ActivityTracker {
	private static Activity currentActivity;
	private static Context applicationContext;

	private ActivityTracker() {
	}

	/**
	 * Appelée par l'activité d'une fenêtre quand elle passe au premier plan.
	 */
	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
		// A null activity clears the current one but keeps the last application context.
		if (activity != null) {
			applicationContext = activity.getApplicationContext();
		}
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}
}
