package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Boîtes de dialogue WL, montrées sur la fenêtre en cours (le code continue sans attendre la réponse). */
public class WDAPIDialogue
{
	/** Boîte d'information. */
	public static void info(String message)
	{
		afficher(null, message);
	}

	/** Boîte d'erreur : le message puis une ligne par texte supplémentaire. */
	public static void erreur(String message, String[] lignes)
	{
		StringBuilder sb = new StringBuilder(message);
		for (String ligne : lignes) sb.append('\n').append(ligne);
		afficher("Erreur", sb.toString());
	}

	/**
	 * Ouvre le dialogue de ce numéro défini dans le projet. Le projet n'en définit aucun : erreur WL.
	 */
	public static WDObjet dialogue(int nDialogue)
	{
		WDErreurManager.raiseError("Le dialogue " + nDialogue + " n'est pas défini dans le projet.");
		return null;
	}

	private static void afficher(String titre, String message)
	{
		Activity a = ActivityTracker.getCurrentActivity();
		if (a == null) return;
		// une boîte de dialogue prend le titre donné par TitreSuivant
		String suivant = WDFenetre.prendreTitreSuivant();
		new AlertDialog.Builder(a).setTitle(suivant != null ? suivant : titre).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
