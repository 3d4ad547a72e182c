/*
 * Static WL entry points that each pass their arguments unchanged to the matching method of the
 * given zone, so all behaviour, including handling of out-of-range line numbers, is left to that
 * zone.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/** Fonctions WL des zones répétées (lignes numérotées à partir de 1). */
public class WDAPIZoneRepetee
{
	public static void zoneRepeteeAjouteLigne(WDZoneRepetee zr, WDObjet[] valeurs)
	{
		zr.ajouterLigne(valeurs);
	}

	public static void zoneRepeteeSupprime(WDZoneRepetee zr, int nLigne)
	{
		zr.supprimer(nLigne);
	}

	public static void zoneRepeteeSupprimeTout(WDZoneRepetee zr)
	{
		zr.supprimerTout();
	}

	public static void zoneRepeteePosition(WDZoneRepetee zr, int nLigne)
	{
		zr.positionner(nLigne);
	}
}
