package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.time.Duration;
import java.time.YearMonth;

/**
 * Fonctions utilitaires sur les dates et les heures.
 */
public final class DateUtils {
	private DateUtils() {
	}

	/**
	 * @return l'écart a - b en millisecondes
	 */
	public static long difference(WDDateHeure a, WDDateHeure b) {
		// b comes first, so the result is a - b, negative when a is earlier. Throws if either text
		// is not a valid date-time.
		return Duration.between(WDDateHeure.lire(b.getString()), WDDateHeure.lire(a.getString())).toMillis();
	}

	/**
	 * @return le mois donné (mois de 1 à 12)
	 */
	public static Mois getMonth(int annee, int mois) {
		// Throws a DateTimeException for a month outside 1..12. Leap years count, so February
		// gives 29 in a leap year.
		return new Mois(YearMonth.of(annee, mois).lengthOfMonth());
	}

	/**
	 * Un mois du calendrier.
	 */
	public static final class Mois {
		private final int nbJours;

		Mois(int nbJours) {
			this.nbJours = nbJours;
		}

		/**
		 * @return le nombre de jours du mois
		 */
		public int getDayCount() {
			return nbJours;
		}
	}
}
