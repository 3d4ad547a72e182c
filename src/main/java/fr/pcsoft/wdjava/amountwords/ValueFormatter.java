package fr.pcsoft.wdjava.amountwords;

import java.util.Locale;

/**
 * Mise en forme d'un réel selon un format numérique ("8.2f", "+5d", "x", "e"...).
 */
public final class ValueFormatter {
	private ValueFormatter() {
	}

	public static String format(double valeur, String format) {
		char conversion = format.isEmpty() ? 'f' : format.charAt(format.length() - 1);
		switch (conversion) {
		case 'd':
		case 'x':
		case 'X':
		case 'o':
			// %d, %x and %o reject a double, so the value is first rounded to a long: 2.5 gives 3.
			return String.format(Locale.ROOT, "%" + format, Math.round(valeur));
		case 'f':
		case 'e':
		case 'E':
		case 'g':
		case 'G':
			return String.format(Locale.ROOT, "%" + format, valeur);
		default:
			// Any other last character gets "f" added: "8.2" becomes "%8.2f".
			return String.format(Locale.ROOT, "%" + format + "f", valeur);
		}
	}
}
