package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Cible de rendu d'un arbre SVG (le document qui le dessine).
 */
public interface RenderTarget {
}
