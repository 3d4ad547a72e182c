package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Base des collections de procédures globales (GWDCP...). */
public class WDCollProcAndroid
{
	/** Début d'une procédure globale (le runtime ne tient pas de pile d'appels). */
	public static void initExecProcGlobale(String nom)
	{
	}

	public static void finExecProcGlobale()
	{
	}

	public static Activity getActiviteEnCours()
	{
		return ActivityTracker.getCurrentActivity();
	}

	public static Context getContexteApplication()
	{
		return WDAppManager.getContext();
	}

	/** La vue Android du champ de ce nom dans la fenêtre en cours. */
	public static View getView(String nomChamp)
	{
		WDFenetre fenetre = WDProjet.getInstance().getFenetreEnCours();
		WDChamp champ = fenetre != null ? fenetre.getChamp(nomChamp) : null;
		// raiseError throws, so getVue is never reached with a null field. No current window gives
		// the same error.
		if (champ == null) WDErreurManager.raiseError("Le champ " + nomChamp + " est inconnu.");
		return champ.getVue();
	}

	/** Appelle la procédure WL de ce nom ; un paramètre Java qui n'est pas un WDObjet passe en chaîne. */
	public static WDObjet appelProcedureWL(String nom, Object... tabParam)
	{
		WDObjet[] tab = new WDObjet[tabParam.length];
		for (int i = 0; i < tab.length; i++)
		{
			// Example: 5 passes as "5", and a null argument passes as "null".
			tab[i] = tabParam[i] instanceof WDObjet ? (WDObjet) tabParam[i] : new WDChaineU(String.valueOf(tabParam[i]));
		}
		// A new Procedure is built by name on every call.
		return new Procedure(nom).executer(tab);
	}
}
