package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre d'entrée/sortie de texte : 
 * <ul>
 * <li>les caractères sont mis en minuscules</li>
 * </ul> 
 */
class LowerCaseFormatter  implements TextFormatter {
	/**
	 * Référence au propriétaire.
	 */
	final InputMask owner;

	/**
	 * Définit le propriétaire.
	 * 
	 * @param owner le propriétaire
	 */
	LowerCaseFormatter(InputMask owner) {
		this.owner = owner;
	}

	@Override
	public String format(String text, int carretPosition, TextFieldControl field) {
		return text!=null?text.toLowerCase():text;
	}
}
