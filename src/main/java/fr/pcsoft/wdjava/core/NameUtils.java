package fr.pcsoft.wdjava.core;

import java.nio.charset.StandardCharsets;

/**
 * Conversions utilitaires (noms, octets, nombres).
 */
public final class NameUtils {
	private NameUtils() {
	}

	/**
	 * Octets (UTF-8) d'un texte.
	 */
	public static byte[] toBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Texte d'octets UTF-8.
	 */
	public static String bytesToString(byte[] octets) {
		return new String(octets, StandardCharsets.UTF_8);
	}

	/**
	 * Entier décimal du texte ; 0 si le texte n'en est pas un.
	 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
