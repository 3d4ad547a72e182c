package fr.pcsoft.wdjava.ui.champs.carte;

import fr.pcsoft.wdjava.core.WDCallback;

/**
 * Suivi de position d'un champ carte : la carte et la procédure WL appelée à chaque nouvelle position.
 */
final class GeoTracker implements Tracker
{
	final WDChampCarte carte;
	final WDCallback procedure;

	GeoTracker(WDChampCarte carte, WDCallback procedure)
	{
		this.carte = carte;
		this.procedure = procedure;
	}
}
