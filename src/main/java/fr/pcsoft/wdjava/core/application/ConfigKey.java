package fr.pcsoft.wdjava.core.application;

/**
 * Groupes de paramètres de configuration de l'application.
 */
public enum ConfigKey {
	/**
	 * The lowercased constant name prefixes the meta-data key, so renaming it changes every key.
	 */
	BUILD;
}
