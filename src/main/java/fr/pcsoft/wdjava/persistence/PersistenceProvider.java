package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.ui.champs.IChamp;

/**
 * Système de persistance des valeurs des champs.
 */
public interface PersistenceProvider {
	/**
	 * Enregistre la valeur relative au champ.
	 */
	void writeValue(IChamp champ, String valeur);

	/**
	 * Recherche la valeur associée au champ (null si aucune).
	 */
	String getNodeValue(IChamp champ);

	/**
	 * Enregistrement des modifications apportées.
	 */
	void flush();
}
