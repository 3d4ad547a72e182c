package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions utilitaires sur les chaînes.
 */
public final class StringUtils {
	private StringUtils() {
	}
}
