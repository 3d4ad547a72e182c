package fr.pcsoft.wdjava.ui.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;
import org.junit.Test;

/**
 * Formateurs et filtres du masque de saisie dont le chemin ne passe pas par un texte caché.
 */
public class FormatteursTest {

	/** Contrôle texte : texte affiché et sélection d'avant la frappe. */
	private static TextFieldControl champ(final String texte, final int debut, final int fin) {
		// The internal value is ignored, so each check reads only what format returns.
		return new TextFieldControl() {
			public String getTexteAffiche() { return texte; }
			public int getDebutSelection() { return debut; }
			public int getFinSelection() { return fin; }
			public void modifValeurInterne(String valeur) { }
		};
	}

	private static TextFieldControl champ(String texte) {
		// Cursor at the end of the text, with no selection.
		return champ(texte, texte.length(), texte.length());
	}

	@Test
	public void casse() {
		assertEquals("RUE DE L'ÉGLISE", new UpperCaseFormatter(null).format("rue de l'Église", 0, null));
		assertEquals("rue de l'église", new LowerCaseFormatter(null).format("Rue de L'ÉGLISE", 0, null));
		// A null text gives null.
		assertNull(new UpperCaseFormatter(null).format(null, 0, null));
		assertNull(new LowerCaseFormatter(null).format(null, 0, null));
		assertEquals("ÉTÉ", new LatinUpperCaseFormatter(null).format("été", 0, null));
	}

	@Test
	public void regroupementParDeuxAvecPoints() {
		DotGroupingFormatter f = new DotGroupingFormatter(null);
		// Spaces and dashes are dropped and digits are grouped by two from the right: "12345"
		// gives "1.23.45".
		assertEquals("01.23.45.67.89", f.format("01 23 45-67 89", 0, null));
		assertEquals("1.23.45", f.format("12345", 0, null));
		assertEquals("7", f.format("7", 0, null));
		// An empty text stays empty, and a single digit gets no point.
		assertEquals("", f.format("", 0, null));
	}

	@Test
	public void regroupementParTrois() {
		GroupingFormatter f = new GroupingFormatter(null);
		// Groups of three from the left, with the last four kept together: 13 digits give 3+3+3+4.
		assertEquals("123 456 789 0123", f.format("1234567890123", 0, null));
		assertEquals("12", f.format("12", 0, null));
	}

	@Test
	public void groupesDeQuatreSansCompterLesEspaces() {
		// le groupe en cours n'a que 2 caractères : pas d'espace ajouté, le caractère passe en majuscule
		assertEquals("G", new SpacedGroupFormatter(null).format("g", 7, champ("ABCD EF")));
		// "AB" is also a group of two, so again no space, only upper case.
		assertEquals("X", new SpacedGroupFormatter(null).format("x", 2, champ("AB")));
	}

	@Test
	public void cleDeControleSurBlocsSepares() {
		CheckDigitFormatter f = new CheckDigitFormatter(null);
		// premier bloc plein : seul le séparateur passe
		assertEquals("", f.format("4", 3, champ("978")));
		assertEquals("-", f.format("-", 3, champ("978")));
		// deuxième bloc plein (5 chiffres)
		assertEquals("", f.format("1", 9, champ("978-12345")));
		// après la clé : plus de séparateur
		assertEquals("", f.format("-", 17, champ("978-2-1234-5680-3")));
		// autre caractère que chiffre ou séparateur : laissé au motif du masque
		assertEquals("a", f.format("a", 3, champ("978")));
	}

	@Test
	public void chiffreDeControleAvantSaPosition() {
		// Before its position, a check digit is let through as typed.
		assertEquals("5", new MultiLengthDigitFormatter(null).format("5", 5, champ("12345")));
		assertEquals("5", new ChecksumDigitFormatter(null).format("5", 5, champ("12345")));
	}

	@Test
	public void pointDecimal() {
		// un second point à la suite, en fin de texte, est refusé
		assertEquals("", new DecimalPointFilter(null).format(".", 3, champ("12.")));
		// With the cursor at 1 rather than at the end, the second point is accepted.
		assertEquals(".", new DecimalPointFilter(null).format(".", 1, champ("12.", 1, 1)));
		// pas de point ajouté quand le curseur n'est pas en fin de texte
		assertEquals("5", new DecimalPointFormatter(null).format("5", 1, champ("12", 1, 1)));
	}
}
