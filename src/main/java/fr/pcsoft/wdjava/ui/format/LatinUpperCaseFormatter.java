/*
 * Normalizes the entered text with StringUtils.normalize, then upper-cases it; a null text is
 * returned unchanged.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe convertissant le texte saisi en majuscules.<br>
 */
class LatinUpperCaseFormatter implements TextFormatter {

	final InputMask mask;

	LatinUpperCaseFormatter(InputMask mask) {
		this.mask = mask;
	}
	
	@Override
	public String format(String texteAffiche , int position, TextFieldControl controle) {
		// toUpperCase() without an argument follows the default locale.
		return (texteAffiche!=null)?StringUtils.normalize( texteAffiche ).toUpperCase():texteAffiche;
	}
}
