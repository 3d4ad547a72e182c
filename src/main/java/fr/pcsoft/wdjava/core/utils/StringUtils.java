package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions utilitaires sur les chaînes.
 */
public final class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isWhitespace(int c) {
		return Character.isWhitespace(c);
	}

	/**
	 * Remplace toutes les occurrences de cible par remplacement.
	 */
	public static String replace(String s, String cible, String remplacement) {
		return s.replace(cible, remplacement);
	}
}
