package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.champs.carte.WDChampCarteV2;

/** Fonctions WL des champs carte. */
public class WDAPICarte
{
	public static void carteSupprimeTout(WDChampCarteV2 carte)
	{
		carte.supprimerTout();
	}

	public static void carteAjouteMarqueur(WDChampCarteV2 carte, WDObjet marqueur)
	{
		carte.ajouterMarqueur(marqueur.checkType(WDMarqueur.class));
	}

	/** Centre la carte sur la position. */
	public static void carteAffichePosition(WDChampCarteV2 carte, WDObjet position)
	{
		// Sets the centre that carteRecuperePosition reads back through getPositionCentrale.
		carte.setPositionCentrale(position.checkType(WDGeoPosition.class));
	}

	/** La position du centre de la carte. */
	public static WDObjet carteRecuperePosition(WDChampCarteV2 carte)
	{
		// Returns the map's current centre, which may have moved since carteAffichePosition.
		return carte.getPositionCentrale();
	}
}
