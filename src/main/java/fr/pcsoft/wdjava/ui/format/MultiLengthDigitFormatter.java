package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe ajoutant le chiffre de contrôle une fois les 7 ou les 12 premiers chiffres saisis.
 */
class MultiLengthDigitFormatter implements TextFormatter {

	final InputMask mask;

	MultiLengthDigitFormatter(InputMask mask) {
		this.mask = mask;
	}

	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		{

			if( texteAffiche.length() == 1 && Character.isDigit( texteAffiche.charAt( 0 ) )) { //Une chaine d'un chiffre

				char last = texteAffiche.charAt( 0 );
				String texte = controle.getTexteAffiche();
				int longueur = texte.length();
				//Si le champ contient déjà 7 ou 12 caractères, on ajoute le chiffre de contrôle
				if( longueur == 7 && last > '/' && last < ':' ) {
					texteAffiche = last + StringUtils.computeCheckDigit( texte + texteAffiche );
					//Sélection : On sélectionne le chiffre contrôle pour l'écraser avec la prochaine touche ... 
					InputMask.matchRange[0] = 8;
					InputMask.matchRange[1] = 9;
				} else if( longueur == 12 && last > '/' && last < ':' ) {
					texteAffiche = last + StringUtils.computeCheckDigit( texte + texteAffiche );
					//Sélection : On sélectionne le chiffre contrôle pour l'écraser avec la prochaine touche ... 
					InputMask.matchRange[0] = 13;
					InputMask.matchRange[1] = 14;
				} 				

			}
		}
		return texteAffiche;
	}
}
