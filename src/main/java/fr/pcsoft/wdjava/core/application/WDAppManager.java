package fr.pcsoft.wdjava.core.application;

import android.content.Context;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/**
 * Accès global au contexte Android de l'application.
 */
public final class WDAppManager {
	private WDAppManager() {
	}

	public static Context getContext() {
		return ActivityTracker.getApplicationContext();
	}
}
