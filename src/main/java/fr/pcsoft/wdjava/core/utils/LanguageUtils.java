package fr.pcsoft.wdjava.core.utils;

/**
 * Identifiants de langue.
 */
public final class LanguageUtils {
	/** Codes ISO 639 rangés par identifiant de langue principal (2 caractères par identifiant, à partir de 0). */
	private static final String CODES = "  arbgcazhcsdadeelenesfifrhehuisitjakonlnoplptrmrorohrsksqsvthtr";

	private LanguageUtils() {
	}

	/** L'identifiant de langue principal (9 anglais, 12 français...) d'un code ISO 639, 0 s'il est inconnu. */
	public static int getLanguageId(String langue) {
		// Starts at 2 because slot 0 is blank, so 0 stays free to mean unknown. The id is i / 2.
		for (int i = 2; i < CODES.length(); i += 2) {
			// The length test keeps a 3-letter code from matching on its first two letters.
			if (CODES.regionMatches(true, i, langue, 0, 2) && langue.length() == 2) {
				return i / 2;
			}
		}
		return 0;
	}
}
