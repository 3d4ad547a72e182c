package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe passant le texte en majuscules et ajoutant un espace après chaque groupe de 3 caractères.
 */
class SpacedGroupFormatter implements TextFormatter {

	final InputMask mask;

	SpacedGroupFormatter(InputMask mask) {
		this.mask = mask;
	}
	
	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		texteAffiche = texteAffiche.toUpperCase(); // majuscule
		{

			if (texteAffiche.length() == 1 && (Character.isDigit(texteAffiche.charAt(0)) || (texteAffiche.charAt(0) == ' ') )) { //Un chiffre ou un espace

				String texte = controle.getTexteAffiche();
				int longueur = texte.length();

				//Si le dernier groupe est complet, on ajoute un espace
				texte = StringUtils.replace(texte, " ", "" );
				if( texte.length() % 4 == 3 ) {
					if( texte.length() < 42 ) {
						texteAffiche+=" ";
						//Sélection : On place le curseur après l'espace ajouté
						InputMask.matchRange[0] = longueur+2;
						InputMask.matchRange[1] = longueur+2;
					} 
				} 				

			}
		}
		return texteAffiche ;
	}
}
