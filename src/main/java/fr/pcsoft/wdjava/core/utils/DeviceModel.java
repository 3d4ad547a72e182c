package fr.pcsoft.wdjava.core.utils;

/**
 * Modèles d'appareils demandant un traitement particulier, reconnus par le préfixe de Build.MODEL.
 */
public enum DeviceModel {
	GALAXY_SII("GT-I9100", "SGH-I777", "SGH-T989", "SPH-D710");

	private final String[] modeles;

	DeviceModel(String... modeles) {
		this.modeles = modeles;
	}

	boolean matches(String modele) {
		for (String prefixe : modeles) {
			// Prefix match, case-insensitive: GT-I9100 followed by any suffix matches. A null
			// model never matches.
			if (modele != null && modele.toUpperCase().startsWith(prefixe)) {
				return true;
			}
		}
		return false;
	}
}
