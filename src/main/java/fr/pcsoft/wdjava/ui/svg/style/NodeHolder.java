package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Noeud de l'arbre SVG rattaché à une cible de rendu.
 */
interface NodeHolder {
	/**
	 * This has the same signature as SvgComponent.getTarget, so one method satisfies both.
	 */
	RenderTarget getTarget();
}
