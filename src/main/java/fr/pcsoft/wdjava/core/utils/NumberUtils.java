package fr.pcsoft.wdjava.core.utils;

/**
 * Conversions numériques.
 */
public final class NumberUtils {
	private NumberUtils() {
	}

	/**
	 * Valeur d'un texte hexadécimal ; 0 si le texte n'en est pas un.
	 */
	public static long parseHex(String s) {
		try {
			// Accepts a sign, but no "0x" prefix. Text beyond the long range also gives 0.
			return Long.parseLong(s.trim(), 16);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
