package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Fonctions Tableau du WL.
 */
public class WDAPITableau
{
	/** TableauAjoute : ajoute à la fin du tableau un élément qui copie la valeur. */
	public static void tableauAjoute(WDObjet tableau, WDObjet valeur)
	{
		getTableau(tableau).ajouter(valeur);
	}

	/** TableauSupprimeTout : vide le tableau. */
	public static void tableauSupprimeTout(WDObjet tableau)
	{
		getTableau(tableau).supprimerTout();
	}

	/**
	 * Shared with the other array functions.
	 */
	static WDTableauSimple getTableau(WDObjet tableau)
	{
		// checkType gives null for a value that is not a WDTableauSimple, which raises the error.
		WDTableauSimple t = tableau.checkType(WDTableauSimple.class);
		if (t == null)
			WDErreurManager.raiseError("Un tableau est attendu");
		return t;
	}
}
