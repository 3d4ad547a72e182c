package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions utilitaires sur les dates et les heures.
 */
public final class DateUtils {
	private DateUtils() {
	}
}
