package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Élément de l'arbre SVG qui se rattache à un parent.
 */
interface SvgComponent {
	/**
	 * This may throw PathParseException. BaseNode adds the child only after attach succeeds.
	 */
	void attach(ChildListHolder parent) throws PathParseException;

	RenderTarget getTarget();

	void detach();

	ChildListHolder getParent();
}
