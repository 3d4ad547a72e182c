package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre du masque 38, sur le texte entier.<br>
 * Aucun code ne porte la règle de ce filtre : le texte passe tel quel, le motif du masque reste seul juge.
 */
class Mode38Formatter implements TextFormatter {

	final InputMask owner;

	Mode38Formatter(InputMask owner) {
		this.owner = owner;
	}

	@Override
	public String format(String text, int carretPosition, TextFieldControl field) {
		// Returns the input unchanged. carretPosition and field play no part in the result.
		return text;
	}
}
