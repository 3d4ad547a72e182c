/*
 * Filters one keystroke at a time for a code typed as dash-separated digit blocks. format reads
 * the field's displayed text and counts the dashes already present to know which block is being
 * typed. It then passes the key through, blanks it to reject it, or appends a dash, and after the
 * fourth block also a weighted modulo 10 check digit. Whenever it adds characters, it moves the
 * caret through the static InputMask.matchRange, which is shared with the mask.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Filtre d'entrée/sortie de texte : 
 * <ul>
 * <li>insère les séparateurs '-' entre les blocs de chiffres et ajoute une clé modulo 10</li>
 * </ul> 
 */
class CheckDigitFormatter  implements TextFormatter {
	/**
	 * Référence au propriétaire.
	 */
	final InputMask owner;

	/**
	 * Définit le propriétaire.
	 * 
	 * @param owner le propriétaire
	 */
	CheckDigitFormatter(InputMask owner) {
		this.owner = owner;
	}

	@Override
	 public String format(String textFormatted, int carretPosition, TextFieldControl field) {
		// Only a single typed character that is a digit or '-' is checked; longer text and other
		// keys are returned unchanged.
		if(textFormatted.length()==1) {
			char c = textFormatted.charAt(0);
			if(Character.isDigit(c) || c=='-') {
				String content = field.getTexteAffiche();
				// Limit -1 keeps a trailing empty block, so "12-" splits into two parts and the
				// new key counts against the second one.
				String [] parts = content.split("-", -1);
				int len = parts.length-1;
				switch (len){
					case 0: {
						int partsLen = parts[len].length();
						// An empty result rejects the key. A full first block of 3 digits accepts
						// only '-', and typing its third digit appends the dash automatically.
						if(partsLen==3 && c!='-'){
							textFormatted="";
						}
						else if(Character.isDigit(c) && partsLen == 2){
							textFormatted += "-";
							// The caret goes after the typed digit and the added dash: content
							// "12" plus "3-" puts it at 4.
							InputMask.matchRange[0] = content.length()+2;
							InputMask.matchRange[1] = InputMask.matchRange[0];
						}
						break;
					}
					case 1:
						int partsLen = parts[len].length();
						// The second block holds at most 5 digits; its fifth digit brings the dash
						// along.
						if(partsLen==5 && c!='-'){
							textFormatted="";
						}
						else if(Character.isDigit(c) && partsLen == 4){
							textFormatted += "-";
							InputMask.matchRange[0] = content.length()+2;
							InputMask.matchRange[1] = InputMask.matchRange[0];
						}
						break;
					case 2:
						partsLen = parts[len].length();
						// Blocks two and three share a budget of 8 digits; in the next case,
						// blocks two to four share 9.
						if(partsLen==8-parts[1].length() && c!='-'){
							textFormatted="";
						}
						else if(Character.isDigit(c) && partsLen == 7-parts[1].length()){
							textFormatted += "-";
							InputMask.matchRange[0] = content.length()+2;
							InputMask.matchRange[1] = InputMask.matchRange[0];
						}
						break;
					case 3:
						partsLen = parts[len].length();
						if(partsLen==9-(parts[1].length()+parts[2].length()) && c!='-'){
							textFormatted="";
						}
						else if(Character.isDigit(c) && partsLen==8-(parts[1].length()+parts[2].length())){
							textFormatted += "-";
							// on ajoute en bout de chaine la valeur de clef du modulo 10
							String origin = content.substring(0, carretPosition) + textFormatted + content.substring(carretPosition);
							String textNewFormat = StringUtils.replace(origin, "-", "");
							int total = 0;
							int lenx = textNewFormat.length();
							// Digits at even positions weigh 1 and odd ones weigh 3. For "12" this
							// gives 1 + 6 = 7, so the key is 10 - 7 = 3, while a remainder of 0
							// gives key 0.
							for (int i=0 ; i<lenx ; i++){
								char codeDigit = textNewFormat.charAt(i);
								if (i%2 == 0){
									total += java.lang.Character.digit(codeDigit, 10);
								}
								else{
									total += java.lang.Character.digit(codeDigit, 10)*3;
								}					
							}
							total = 10 - total%10;
							if (total == 10){
								total  = 0;
							}
							if(total != 10){
								textFormatted = textFormatted + String.valueOf(total);
							}
							else{
								textFormatted = textFormatted + "";
							}
							// The caret moves past the digit, the dash and the check digit that
							// were just added.
							InputMask.matchRange[0] = content.length() + textFormatted.length();
							InputMask.matchRange[1] = InputMask.matchRange[0];
						}
						break;
					case 4:
						// After the fourth dash, only digits are accepted, and no length is
						// checked here.
						if(!Character.isDigit(c)){
							textFormatted="";
						}
						break;
				}
			}
		}
		return textFormatted;
	 }
}
