package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Codes des attributs de longueur pour les noeuds : 1-4 listes de texte, 7-10 ellipse, 9-11 cercle, 12-15 ligne.
 */
final class AttributeSwitchMap {
	static final int[] attrMap = new int[SvgAttribute.values().length];
	static {
		// The code is the array index plus 1, and the nulls leave codes 5 and 6 unused. For
		// example, rx at index 6 gets 7, and unlisted attributes stay 0.
		SvgAttribute[] attributs = {SvgAttribute.x, SvgAttribute.y, SvgAttribute.dx, SvgAttribute.dy, null, null,
				SvgAttribute.rx, SvgAttribute.ry, SvgAttribute.cx, SvgAttribute.cy, SvgAttribute.r,
				SvgAttribute.x1, SvgAttribute.y1, SvgAttribute.x2, SvgAttribute.y2};
		for (int i = 0; i < attributs.length; i++) {
			if (attributs[i] != null) {
				attrMap[attributs[i].ordinal()] = i + 1;
			}
		}
	}

	private AttributeSwitchMap() {
	}
}
