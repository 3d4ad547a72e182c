package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDuree;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions utilitaires (noms, octets, nombres).
 */
public final class NameUtils {
	private NameUtils() {
	}

	/**
	 * @return la date-heure au format AAAAMMJJHHMMSSLLL
	 */
	public static String toDateString(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
	}

	/**
	 * Durée d'un écart en millisecondes ; la durée garde sa précision à la milliseconde quel que soit le format.
	 */
	public static WDDuree toDuration(long millisecondes, String format) {
		return new WDDuree(millisecondes);
	}
}
