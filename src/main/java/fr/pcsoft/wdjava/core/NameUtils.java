package fr.pcsoft.wdjava.core;

/**
 * Conversions utilitaires (noms, octets, nombres).
 */
public final class NameUtils {
	private NameUtils() {
	}
}
