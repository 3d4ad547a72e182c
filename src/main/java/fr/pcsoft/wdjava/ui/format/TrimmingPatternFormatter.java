/*
 * Replaces one decoded string with another in the entered text, then trims the result; both
 * strings are decoded once when the class loads.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe appliquant un remplacement de texte puis supprimant les espaces au début et en fin de texte
 */
class TrimmingPatternFormatter implements TextFormatter {

	final InputMask mask;

	/**
	 * strings[0] is the text searched for and strings[1] its replacement.
	 */
	private static final String[] strings = new String[] {
		decode( toKey( "" ) ) , decode( toKey( "" ) )
	};

	TrimmingPatternFormatter(InputMask mask) {
		this.mask = mask;
	}

	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		// trim() runs after the replacement, so spaces the replacement adds at either end are
		// removed too.
		return StringUtils.replace(texteAffiche, strings[0] , strings[1] ).trim();
	}

	/**
	 * Returns the characters, with the first XORed when there are fewer than two.
	 */
	private static char[] toKey(String s){
		char[] helper = s.toCharArray();
		if(helper.length<2){
			helper[0]^=118;
		}

		return helper;
	}

	/**
	 * XORs each character in place with a key that repeats every five positions, then interns the
	 * result.
	 */
	private static String decode(char[] chaine) {
		int p;
		char y;
		int t = chaine.length;

		for ( int i = 0 ; t > i ; i++ )	{
			y = chaine[i];
			p = i % 5;
			switch (p) {
			case 0:
				p = 10;
				break;
			case 1:
				p = 124;
				break;
			case 2:
				p = 126;
				break;
			case 3:
				p = 76;
				break;
			default:
				p = 118;
				break;
			}
			y =(char)(y ^ p);
			chaine[i] = y;
		}
		return new String( chaine ).intern();
	}



}
