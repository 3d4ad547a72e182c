/*
 * Upper-cases the entered text and returns null unchanged.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe affectant le format majuscule.<br>
 */
class UpperCaseFormatter implements TextFormatter {

	final InputMask mask;

	UpperCaseFormatter(InputMask mask) {
		this.mask = mask;
	}
	@Override
	public String format(String texteAffiche, int position , TextFieldControl controle) {				
		// toUpperCase() without an argument follows the default locale.
		return (texteAffiche!=null)?texteAffiche.toUpperCase():texteAffiche;
	}

}
