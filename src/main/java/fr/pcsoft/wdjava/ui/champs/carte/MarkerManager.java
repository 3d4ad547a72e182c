/*
 * Contract for adding markers to a map field and clearing them all.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import fr.pcsoft.wdjava.geo.map.WDMarqueur;

/**
 * Marqueurs d'un champ carte.
 */
public interface MarkerManager
{
	void ajouterMarqueur(WDMarqueur marqueur);

	void supprimerTout();
}
