package fr.pcsoft.wdjava.ui.champs;

/**
 * Contrôle de saisie de texte auquel s'applique un masque de saisie.
 * Le texte et la sélection lus sont ceux d'avant la modification en cours.
 */
public interface TextFieldControl {

	/**
	 * @return le texte affiché dans le contrôle
	 */
	String getTexteAffiche();

	/**
	 * @return la position du début de la sélection (le curseur)
	 */
	int getDebutSelection();

	/**
	 * @return la position de la fin de la sélection
	 */
	int getFinSelection();

	/**
	 * Mémorise la valeur interne du contrôle (et non le texte affiché).
	 */
	void modifValeurInterne(String valeur);
}
