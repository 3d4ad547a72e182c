/*
 * Builds WL text values: createChaine wraps a Java string in a new WDChaineU, returned as
 * WDChaine.
 */
package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Création des valeurs WL.
 */
public final class Allocator {
	private Allocator() {
	}

	public static WDChaine createChaine(String valeur) {
		return new WDChaineU(valeur);
	}
}
