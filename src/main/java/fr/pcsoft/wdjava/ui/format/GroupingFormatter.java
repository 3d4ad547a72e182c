package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre d'entrée/sortie de texte : 
 * <ul>
 * <li>regroupe les caractères en blocs de trois séparés par un espace</li>
 * </ul> 
 */
class GroupingFormatter  implements TextFormatter {
	/**
	 * Référence au propriétaire.
	 */
	final InputMask owner;

	/**
	 * Définit le propriétaire.
	 * 
	 * @param owner le propriétaire
	 */
	GroupingFormatter(InputMask owner) {
		this.owner = owner;
	}

	@Override
	public String format(String text, int carretPosition, TextFieldControl field) {
		int l = text.length();
		StringBuffer outValue = new StringBuffer(l + 3);
		int partlenth = 0;
		for(int index=0; index<l; ++index) {
			char c = text.charAt(index);
			if(partlenth > 0 && (partlenth % 3) == 0 && partlenth < 10) {
				outValue.append(' ');
			}
			outValue.append(c);
			++partlenth;
		}
		return outValue.toString();
	}
}
