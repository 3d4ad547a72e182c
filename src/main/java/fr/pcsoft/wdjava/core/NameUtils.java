package fr.pcsoft.wdjava.core;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDuree;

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
		return parseInt(s);
	}

	/**
	 * Entier décimal du texte ; 0 si le texte n'en est pas un.
	 */
	public static int parseInt(String s) {
		try {
			// The text is trimmed, so " 42 " gives 42. A value past the int range, such as
			// "3000000000", gives 0.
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
			// Only '.' is a decimal separator, so "1,5" gives 0.
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Le nom d'un code (erreur, fonction, propriété) : le runtime n'a pas de table de noms, c'est son numéro. */
	public static String getName(int code) {
		return Integer.toString(code);
	}

	/**
	 * Le nom de ressource Android d'un fichier : sans répertoire ni extension, en minuscules, chaque caractère
	 * hors [a-z0-9_] remplacé par '_'.
	 */
	public static String toResourceName(String fichier) {
		// Both separators are handled. With neither, the index is -1 + 1 = 0 and the whole name is
		// kept: "C:\img\Logo-2.PNG" gives "logo_2".
		String nom = fichier.substring(Math.max(fichier.lastIndexOf('/'), fichier.lastIndexOf('\\')) + 1);
		int point = nom.lastIndexOf('.');
		// point > 0 keeps a name that starts with a dot: ".png" gives "_png".
		if (point > 0) {
			nom = nom.substring(0, point);
		}
		return nom.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
	}

	/** La valeur WL d'un texte sérialisé : une chaîne qui le contient (le format ne change pas le texte). */
	public static WDObjet createValue(String texte, String format) {
		// format is not used.
		return new WDChaineU(texte);
	}

	/**
	 * @return la date-heure au format AAAAMMJJHHMMSSLLL
	 */
	public static String toDateString(Date date) {
		// Uses the default time zone. A new formatter per call avoids sharing SimpleDateFormat,
		// which is not thread-safe.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
	}

	/**
	 * Durée d'un écart en millisecondes ; la durée garde sa précision à la milliseconde quel que soit le format.
	 */
	public static WDDuree toDuration(long millisecondes, String format) {
		// format is not used.
		return new WDDuree(millisecondes);
	}
}
