package fr.pcsoft.wdjava.ui.format;

/**
 * Contenu d'un masque de saisie en mode refrappe.<br>
 * Le modèle décrit chaque position : '#', 'U', 'L', 'A', '?', '*' et 'H' sont des emplacements à saisir,
 * l'apostrophe fait du caractère suivant un littéral, tout autre caractère est un littéral.
 * Un emplacement vide est affiché par {@link DateTimeField#PLACEHOLDER}.
 */
class InputBuffer {

	private StringBuffer content = new StringBuffer();
	private boolean[] slots = new boolean[0];
	private int position = 0;

	/**
	 * Installe le modèle et vide le contenu.
	 */
	void setTemplate(String template) {
		content = new StringBuffer();
		// This is sized by the template length as an upper bound. Escapes make content shorter, so
		// the array is trimmed below.
		slots = new boolean[template.length()];
		for (int i = 0; i < template.length(); i++) {
			char c = template.charAt(i);
			// A final apostrophe with nothing after it stays a literal apostrophe. For example,
			// "'#" yields a literal '#'.
			if (c == '\'' && i + 1 < template.length()) {
				content.append(template.charAt(++i));
			} else if ("#ULA?*H".indexOf(c) >= 0) {
				// Indexed by content length, not by i, because escapes shift positions. For
				// example, "'##" has length 3 and content length 2.
				slots[content.length()] = true;
				content.append(DateTimeField.PLACEHOLDER);
			} else {
				content.append(c);
			}
		}
		slots = java.util.Arrays.copyOf(slots, content.length());
		position = nextSlot(0);
	}

	String getText() {
		return content.toString();
	}

	/**
	 * Répartit les caractères dans les emplacements, dans l'ordre ; les emplacements restants sont vidés.
	 */
	void setText(String text) {
		int j = 0;
		for (int i = 0; i < slots.length; i++) {
			if (slots[i]) {
				// Literals are untouched, and extra characters are dropped. For example, template
				// "##/##" with "12345" gives "12/34".
				content.setCharAt(i, j < text.length() ? text.charAt(j++) : DateTimeField.PLACEHOLDER);
			}
		}
		position = nextSlot(0);
	}

	/**
	 * Remplace les emplacements de [start, end) par les caractères donnés (refrappe) ;
	 * sans caractère, les emplacements de [start, end) sont vidés.
	 */
	void replace(int start, int end, String s) {
		if (s.length() == 0) {
			for (int i = Math.max(start, 0); i < Math.min(end, slots.length); i++) {
				if (slots[i]) {
					content.setCharAt(i, DateTimeField.PLACEHOLDER);
				}
			}
			// After a deletion the caret sits at start, even when that position is a literal.
			position = start;
			return;
		}
		int i = start;
		for (int k = 0; k < s.length(); k++) {
			// Literals are skipped, so typing on a literal writes into the next slot.
			i = nextSlot(i);
			if (i >= slots.length) {
				break;
			}
			content.setCharAt(i++, s.charAt(k));
		}
		position = nextSlot(i);
	}

	/**
	 * @return la position du curseur après le dernier remplacement
	 */
	int getPosition() {
		return position;
	}

	void release() {
		content = new StringBuffer();
		slots = new boolean[0];
		position = 0;
	}

	private int nextSlot(int from) {
		int i = Math.max(from, 0);
		while (i < slots.length && !slots[i]) {
			i++;
		}
		// Returns slots.length when no slot remains at or after from, which puts the caret at the
		// end.
		return Math.min(i, slots.length);
	}
}
