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

	/**
	 * Remplace chaque caractère de s présent dans avant par le caractère de même rang dans apres
	 * (supprimé si apres est plus court).
	 */
	public static String replaceChars(String s, String avant, String apres) {
		StringBuilder resultat = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
				poids = 4 - poids;
			}
		}
		return String.valueOf((10 - total % 10) % 10);
	}

	/**
	 * Met la première lettre en majuscule.
	 */
	public static String capitalize(String s) {
		return s == null || s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Complète s à droite par bourrage jusqu'à la longueur donnée.
	 */
	public static String padRight(String s, int longueur, String bourrage) {
		if (bourrage.length() == 0 || s.length() >= longueur) {
			return s;
		}
		StringBuilder resultat = new StringBuilder(s);
		while (resultat.length() < longueur) {
			resultat.append(bourrage);
		}
		return resultat.substring(0, longueur);
	}
}
