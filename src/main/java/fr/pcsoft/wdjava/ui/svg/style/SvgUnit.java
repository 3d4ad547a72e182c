package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Unités des longueurs SVG.
 */
public enum SvgUnit {
	px, em, ex, in, cm, mm, pt, pc, percent;

	/**
	 * @return l'unité de ce nom (deux lettres), null si aucune.
	 */
	static SvgUnit getUnitFromName(String nom) {
		for (SvgUnit unit : values()) {
			// The match is exact and case-sensitive on name(), so only "percent" matches percent,
			// never "%".
			if (unit.name().equals(nom)) {
				return unit;
			}
		}
		return null;
	}
}
