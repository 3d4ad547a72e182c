package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Valeur constante d'un attribut SVG.
 */
interface Constant {
	/**
	 * Interface fields are implicitly static final, so a single ZERO is shared everywhere.
	 */
	IntConstant ZERO = new IntConstant(0, null);

	void dispose();
}
