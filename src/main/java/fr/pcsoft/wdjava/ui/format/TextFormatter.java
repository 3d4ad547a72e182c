package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Interface de traitement du texte affichable  
 */
interface TextFormatter {

	/**
	 * Methode de reformatage
	 * 
	 * @param text le texte à reformater
	 * @param offset un offset d'information (pour certains reformatages) 
	 * @param field La référence au contrôle
	 *  
	 * @return le texte reformaté
	 */
	public String format(String text, int offset, TextFieldControl field);
}
