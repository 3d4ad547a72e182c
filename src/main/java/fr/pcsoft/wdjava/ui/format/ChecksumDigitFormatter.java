package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe ajoutant le chiffre de contrôle une fois les 7 premiers chiffres saisis.
 */
class ChecksumDigitFormatter implements TextFormatter {

	final InputMask mask;

	ChecksumDigitFormatter(InputMask mask) {
		this.mask = mask;
	}

	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		{
			int len = texteAffiche.length();
			if (len == 1) {
				char last = texteAffiche.charAt( 0 );
				if (Character.isDigit(last)) { //Une chaine d'un chiffre

					String texte = controle.getTexteAffiche();
					int longueur = texte.length();

					//Si le champ contient déjà 7 caractères, on ajoute le chiffre de contrôle
					if( longueur == 7 && last > '/' && last < ':' ) {
						texteAffiche = last + StringUtils.computeCheckDigit( texte + texteAffiche );
						//Sélection : On sélectionne le chiffre contrôle pour l'écraser avec la prochaine touche ... 
						InputMask.matchRange[0] = 8;
						InputMask.matchRange[1] = 9;
					} 				
				}
			}
		}
		return texteAffiche;
	}
}
