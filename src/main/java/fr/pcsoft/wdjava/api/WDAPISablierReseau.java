/*
 * Toggles the indeterminate progress indicator of the current activity; nothing happens when no
 * activity is current.
 */
package fr.pcsoft.wdjava.api;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** Indicateur d'activité réseau. */
public class WDAPISablierReseau
{
	public static void sablierReseau(boolean bActif)
	{
		Activity a = ActivityTracker.getCurrentActivity();
		if (a != null) a.setProgressBarIndeterminateVisibility(bActif);
	}
}
