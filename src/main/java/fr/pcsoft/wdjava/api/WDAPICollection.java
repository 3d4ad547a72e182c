package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fonctions communes aux collections (tableaux) du WL.
 */
public class WDAPICollection
{
	/** SupprimeTout : vide la collection. */
	public static void supprimeTout(WDObjet collection)
	{
		// getTableau turns the WL value into its array before it is emptied.
		WDAPITableau.getTableau(collection).supprimerTout();
	}
}
