package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre d'entrée/sortie de texte : remplace une séquence du texte.
 */
class EmptyReplaceFormatter  implements TextFormatter {
	/**
	 * Référence au propriétaire.
	 */
	final InputMask owner;

	/**
	 * Définit le propriétaire.
	 * 
	 * @param owner le propriétaire
	 */
	EmptyReplaceFormatter(InputMask owner) {
		this.owner = owner;
	}

	@Override
	 public String format(String str, int carretPosition, TextFieldControl field) {
		return str!=null?StringUtils.replace(str, "", ""):str;
	 }
}
