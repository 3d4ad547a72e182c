package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Intent;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Fonctions WL des fenêtres. */
public class WDAPIFenetre
{
	/**
	 * Ferme la fenêtre en cours (son activité se termine, fermetureFenetre est appelé) : le traitement en
	 * cours s'arrête là (Fermeture, arrêtée par le runtime là où il a lancé l'événement ou la procédure).
	 */
	public static void ferme()
	{
		Activity a = ActivityTracker.getCurrentActivity();
		// With no current window nothing closes and processing continues.
		if (a == null) return;
		a.finish();
		// finish only asks for the close; the throw stops the rest of the running code.
		throw new Fermeture();
	}

	/** Fin du traitement qui a fermé sa fenêtre (ce n'est pas une erreur). */
	public static class Fermeture extends RuntimeException
	{
		Fermeture()
		{
			// No message, no suppression and no stack trace, because it marks a normal end rather
			// than an error.
			super(null, null, false, false);
		}
	}

	/** Ferme cette fenêtre si elle est ouverte. */
	public static void ferme(WDFenetre fenetre)
	{
		Activity a = fenetre.getActivite();
		if (a != null) a.finish();
	}

	/** Ouvre la fenêtre à côté de la fenêtre en cours (qui reste ouverte) en lui passant ces paramètres. */
	public static void ouvreSoeur(WDFenetre fenetre, WDObjet[] tabParam)
	{
		Class<?> classeActivite = null;
		// The activity is a nested class of the window. If several match, the last one listed is
		// used.
		for (Class<?> c : fenetre.getClass().getDeclaredClasses())
		{
			if (WDActivite.class.isAssignableFrom(c)) classeActivite = c;
		}
		Activity courante = ActivityTracker.getCurrentActivity();
		if (classeActivite == null || courante == null) WDErreurManager.raiseError("Impossible d'ouvrir la fenêtre " + fenetre.getClass().getSimpleName());
		// Stored on the window before the activity starts, so the opened window can read them.
		fenetre.setParametresOuverture(tabParam);
		courante.startActivity(new Intent(courante, classeActivite));
	}

	/** Titre de la prochaine fenêtre ouverte. */
	public static void titreSuivant(String titre)
	{
		WDFenetre.setTitreSuivant(titre);
	}
}
