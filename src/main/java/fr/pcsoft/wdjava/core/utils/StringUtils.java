package fr.pcsoft.wdjava.core.utils;

import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fonctions utilitaires sur les chaînes.
 */
public final class StringUtils {
	/** Option de normalize() : la casse est ignorée (texte en majuscules). */
	public static final int SANS_CASSE = 4;
	/** Option de normalize() : les accents sont retirés. */
	public static final int SANS_ACCENT = 16;

	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isWhitespace(int c) {
		return Character.isWhitespace(c);
	}

	public static String normalize(String s) {
		return normalize(s, 0, 0);
	}

	/**
	 * Normalise un texte selon les options SANS_CASSE / SANS_ACCENT ; longueurMax > 0 le tronque.
	 */
	public static String normalize(String s, int options, int longueurMax) {
		if (s == null) {
			return "";
		}
		if ((options & SANS_ACCENT) != 0) {
			// NFD splits "é" into "e" plus a combining mark; removing \p{M} leaves "e".
			s = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		}
		if ((options & SANS_CASSE) != 0) {
			// Locale.ROOT keeps the result independent of the device locale, e.g. the Turkish
			// dotless i.
			s = s.toUpperCase(Locale.ROOT);
		}
		// Truncation comes after the other options. 0 or less means no limit.
		return longueurMax > 0 && s.length() > longueurMax ? s.substring(0, longueurMax) : s;
	}

	/**
	 * Découpe un texte en ses lignes non vides (séparateurs CR et LF).
	 */
	public static List<String> split(String s) {
		List<String> parties = new ArrayList<String>();
		if (s != null) {
			// A run of CR/LF splits once. Blank lines are dropped; the kept lines keep their own
			// spaces.
			for (String partie : s.split("[\r\n]+")) {
				if (partie.trim().length() > 0) {
					parties.add(partie);
				}
			}
		}
		return parties;
	}

	/**
	 * Convertit un masque de fichiers (* et ?) en expression régulière ; entier ajoute les ancres ^ et $.
	 */
	public static String wildcardToRegex(String masque, boolean entier) {
		StringBuilder regex = new StringBuilder(entier ? "^" : "");
		int debut = 0;
		for (int i = 0; i < masque.length(); i++) {
			char c = masque.charAt(i);
			if (c == '*' || c == '?') {
				if (i > debut) {
					// Literal parts are quoted so that '.' and the like match themselves: "*.txt"
					// gives .*\Q.txt\E.
					regex.append(Pattern.quote(masque.substring(debut, i)));
				}
				regex.append(c == '*' ? ".*" : ".");
				debut = i + 1;
			}
		}
		if (debut < masque.length()) {
			regex.append(Pattern.quote(masque.substring(debut)));
		}
		return entier ? regex.append('$').toString() : regex.toString();
	}

	/**
	 * Clé de recherche d'un nom : sans blancs autour et en minuscules.
	 */
	public static String normalizeKey(String nom) {
		// Locale.ROOT keeps keys identical whatever the device locale.
		return nom.trim().toLowerCase(Locale.ROOT);
	}

	/**
	 * Remplace %1, %2... par les paramètres correspondants.
	 */
	public static String format(String modele, String... parametres) {
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < modele.length(); i++) {
			char c = modele.charAt(i);
			int fin = i + 1;
			// Takes every digit after '%': "%12" is parameter 12, not %1 followed by "2".
			while (c == '%' && fin < modele.length() && Character.isDigit(modele.charAt(fin))) {
				fin++;
			}
			int numero = fin > i + 1 ? Integer.parseInt(modele.substring(i + 1, fin)) : 0;
			// A lone '%', "%0" or a number above the parameter count is copied as text.
			if (numero >= 1 && numero <= parametres.length) {
				resultat.append(parametres[numero - 1]);
				// Resumes after the digits, since the loop adds 1.
				i = fin - 1;
			} else {
				resultat.append(c);
			}
		}
		return resultat.toString();
	}

	public static String replace(String s, String recherche, String remplacement) {
		return s.replace(recherche, remplacement);
	}

	/** Le texte d'une valeur WL ("" pour aucune). */
	public static String getString(WDObjet valeur) {
		return valeur == null ? "" : valeur.getString();
	}

	/**
	 * Remplace chaque caractère de s présent dans avant par le caractère de même rang dans apres
	 * (supprimé si apres est plus court).
	 */
	public static String replaceChars(String s, String avant, String apres) {
		StringBuilder resultat = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// For a character repeated in avant, its first position wins.
			int rang = avant.indexOf(c);
			if (rang < 0) {
				resultat.append(c);
			} else if (rang < apres.length()) {
				resultat.append(apres.charAt(rang));
			}
		}
		return resultat.toString();
	}

	/**
	 * Chiffre de contrôle modulo 10 des chiffres donnés (poids 3 et 1 en partant de la droite), les autres caractères sont ignorés.
	 */
	public static String computeCheckDigit(String chiffres) {
		int total = 0;
		int poids = 3;
		for (int i = chiffres.length() - 1; i >= 0; i--) {
			int chiffre = Character.digit(chiffres.charAt(i), 10);
			if (chiffre >= 0) {
				total += chiffre * poids;
				// The weight alternates 3, 1, with the rightmost digit at 3.
				poids = 4 - poids;
			}
		}
		// "123" gives 3×3 + 2×1 + 1×3 = 14, so the check digit is (10 − 4) % 10 = 6. The outer %
		// 10 turns 10 into 0.
		return String.valueOf((10 - total % 10) % 10);
	}

	/**
	 * Met la première lettre en majuscule.
	 */
	public static String capitalize(String s) {
		// Null and "" are returned unchanged.
		return s == null || s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Complète s à droite par bourrage jusqu'à la longueur donnée.
	 */
	public static String padRight(String s, int longueur, String bourrage) {
		// Empty padding would never reach the length. A longer s is not truncated.
		if (bourrage.length() == 0 || s.length() >= longueur) {
			return s;
		}
		StringBuilder resultat = new StringBuilder(s);
		while (resultat.length() < longueur) {
			resultat.append(bourrage);
		}
		// The last repeat is cut: ("ab", 5, "xy") gives "abxyx".
		return resultat.substring(0, longueur);
	}

	/**
	 * Compare deux textes normalisés selon les options de normalize() (SANS_CASSE, SANS_ACCENT).
	 */
	public static int compare(String s1, String s2, int options) {
		// Null compares as "".
		return normalize(s1, options, 0).compareTo(normalize(s2, options, 0));
	}

	/**
	 * Le texte utilisable comme nom de section ou de clé : crochets, '=' et fins de ligne remplacés par '_'.
	 */
	public static String sanitize(String s) {
		return s.replaceAll("[\\[\\]=\r\n]", "_");
	}

	/**
	 * Une suite aléatoire de lettres et de chiffres.
	 */
	public static String randomString(int longueur) {
		final String caracteres = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom aleatoire = new SecureRandom();
		StringBuilder sb = new StringBuilder(longueur);
		for (int i = 0; i < longueur; i++) {
			// Each of the 62 characters is equally likely.
			sb.append(caracteres.charAt(aleatoire.nextInt(caracteres.length())));
		}
		return sb.toString();
	}
}
