package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Longueur SVG : une valeur et son unité (px par défaut).
 */
final class Length {
	private float value;
	private SvgUnit unit;

	Length(float value, SvgUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	Length(float value) {
		this(value, SvgUnit.px);
	}

	float getValue() {
		return value;
	}

	void release() {
		// After release the value is 0 and the unit is null.
		value = 0;
		unit = null;
	}
}
