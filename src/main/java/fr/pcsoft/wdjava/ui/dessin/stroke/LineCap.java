package fr.pcsoft.wdjava.ui.dessin.stroke;

/**
 * Extrémité d'un trait.
 */
public enum LineCap {
	/**
	 * The round cap is named ROUNDED here, but LineJoin uses ROUND.
	 */
	BUTT, ROUNDED, SQUARE
}
