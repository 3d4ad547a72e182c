package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions utilitaires sur les chaînes.
 */
public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * Remplace toutes les occurrences de cible par remplacement.
	 */
	public static String replace(String s, String cible, String remplacement) {
		return s.replace(cible, remplacement);
	}
}
