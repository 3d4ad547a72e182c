package fr.pcsoft.wdjava.ui.dessin.stroke;

/**
 * Jointure des segments d'un trait.
 */
public enum LineJoin {
	MITER, ROUND, BEVEL
}
