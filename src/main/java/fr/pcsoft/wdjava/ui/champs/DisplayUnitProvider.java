package fr.pcsoft.wdjava.ui.champs;

/**
 * Élément qui précise l'unité d'affichage de ses dimensions (1 : pixels réels, non logiques).
 */
public interface DisplayUnitProvider
{
	/**
	 * 1 means real pixels rather than logical units.
	 */
	int getDisplayUnitWL();
}
