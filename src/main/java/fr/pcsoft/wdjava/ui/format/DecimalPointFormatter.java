package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe ajoutant un point lorsqu'un chiffre est saisi en fin de texte à la suite d'un autre chiffre.
 */
class DecimalPointFormatter implements TextFormatter {

	final InputMask mask;

	DecimalPointFormatter(InputMask mask) {
		this.mask = mask;
	}

	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		//Si l'utilisateur entre un seul caractère et que celui ci soit un chiffre ainsi que le curseur est placé derrière un dernier digit
		if( texteAffiche.length() == 1 ) {

			String t = controle.getTexteAffiche();
			if( controle.getDebutSelection() == controle.getFinSelection() && 
					position >= 1 && position == t.length() && 
					Character.isDigit( t.charAt( position - 1 ) ) && Character.isDigit( texteAffiche.charAt(0) ) &&
					t.length() + 1 < 14 ) {
				texteAffiche = texteAffiche + ".";
				InputMask.matchRange[0] = (controle.getDebutSelection() + 1) + 1;
				InputMask.matchRange[1] = (controle.getDebutSelection() + 1) + 1;
			}
		}

		return texteAffiche;
	}
}
