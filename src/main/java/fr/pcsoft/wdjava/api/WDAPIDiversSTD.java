package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions diverses : partage.
 */
public class WDAPIDiversSTD
{
	/** LancePartage : ouvre le choix d'application de partage (titré par TitreSuivant) avec le texte (le code passe le type 2, texte). */
	public static void lancePartage(WDObjet type, WDObjet texte)
	{
		Intent partage = new Intent(Intent.ACTION_SEND);
		partage.setType("text/plain");
		partage.putExtra(Intent.EXTRA_TEXT, texte.getString());
		lancerActivite(Intent.createChooser(partage, WDFenetre.prendreTitreSuivant()));
	}

	/** Démarre l'activité depuis la fenêtre en cours (ou le contexte de l'application). */
	static void lancerActivite(Intent intent)
	{
		Activity activite = ActivityTracker.getCurrentActivity();
		Context contexte = activite;
		if (contexte == null)
		{
			contexte = WDAppManager.getContext();
			// Starting an activity from a context that is not an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		contexte.startActivity(intent);
	}
}
