package fr.pcsoft.wdjava.ui.utils;

/**
 * Marges intérieures par défaut du texte des lignes de liste, en pixels.
 */
public final class Marges
{
	/**
	 * These are static and not final, so a change at run time is seen by every reader of these
	 * defaults.
	 */
	public static int paddingGauche = 8;
	public static int paddingDroite = 8;

	private Marges()
	{
	}
}
