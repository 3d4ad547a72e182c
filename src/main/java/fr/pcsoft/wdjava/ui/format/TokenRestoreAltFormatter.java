/*
 * Text filter that uses StringUtils.replace to put the first entry of a two-string table in place
 * of the second; the table is built once when the class loads.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre d'entrée/sortie de texte : substitue une séquence du texte par une autre.
 */
class TokenRestoreAltFormatter  implements TextFormatter {
	/**
	 * Entry 1 is the sequence searched for by format, and entry 0 is what replaces it.
	 */
	private static final String[] replacementPair;
	/**
	 * Référence au propriétaire.
	 */
	final InputMask owner;
	static {
		replacementPair = new String[] {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
		};
	}

	/**
	 * Définit le propriétaire.
	 * 
	 * @param owner le propriétaire
	 */
	TokenRestoreAltFormatter(InputMask owner) {
		this.owner = owner;
	}
	/**
	 * Builds each entry by XOR-ing character i with one of five constants chosen by i % 5, then
	 * interns the result.
	 */
	private static String decodeString(char[] chars) {
		int i=0;
		for(int j=chars.length; j>i; ++i) {
			chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 87 : '\u0010' : '^' : '5' : '9'));
		}
		return new String(chars).intern();
	}
	private static char[] toXorChars(String str) {
		char [] chars = str.toCharArray();
		if(chars.length<2) {
			chars[0] ^= 'W';
		}
		return chars;
	}

	@Override
	 public String format(String text, int carretPosition, TextFieldControl field) {
		// Caret position and field are ignored; only the text is rewritten.
		return StringUtils.replace(text, replacementPair[1], replacementPair[0]);
	 }
}
