package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Une activité vue avec sa fenêtre WL (null si ce n'est pas l'activité d'une fenêtre).
 */
public class ActivityWrapper
{
	private final Activity activite;

	public ActivityWrapper(Activity activite)
	{
		this.activite = activite;
	}

	public Activity getActivity()
	{
		return activite;
	}

	public WDFenetre getFenetre()
	{
		// Only a WDActivite carries a window; any other activity, or null, gives null.
		return activite instanceof WDActivite ? ((WDActivite) activite).getFenetreWL() : null;
	}
}
