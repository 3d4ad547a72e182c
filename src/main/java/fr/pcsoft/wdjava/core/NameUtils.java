package fr.pcsoft.wdjava.core;

/**
 * Conversions utilitaires (noms, octets, nombres).
 */
public final class NameUtils {
	private NameUtils() {
	}

	/**
	 * Entier décimal du texte ; 0 si le texte n'en est pas un.
	 */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Réel du texte ; 0 si le texte n'en est pas un.
	 */
	public static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
