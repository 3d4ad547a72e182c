package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.Ressource;

/**
 * Champ (ou fenêtre) tel que le voit la persistance.
 */
public interface IChamp extends Ressource {
	/** Le champ qui contient celui-ci, null s'il est posé directement dans sa fenêtre. */
	WDChamp getSuperChamp();

	String getChecksum();

	long getQUID();

	/**
	 * Set through setNomNoeudPersistance together with the support type.
	 */
	String getNomNoeudPersistance();

	int getTypeSupportPersistance();
}
