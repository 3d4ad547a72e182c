package fr.pcsoft.wdjava.ui.champs;

/**
 * Contrôle qui porte une valeur interne.
 */
public interface ValueControl {

	/**
	 * @return la valeur interne du contrôle
	 */
	String getString();
}
