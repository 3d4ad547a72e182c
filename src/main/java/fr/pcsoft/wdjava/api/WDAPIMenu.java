package fr.pcsoft.wdjava.api;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** Fonctions WL des menus. */
public class WDAPIMenu
{
	/** Ouvre le menu principal (menu d'options) de la fenêtre en cours. */
	public static void ouvreMenuPrincipal()
	{
		// Does nothing when no activity is current.
		Activity a = ActivityTracker.getCurrentActivity();
		if (a != null) a.openOptionsMenu();
	}
}
