package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Paint;

/**
 * Pinceau d'un élément SVG.
 */
public final class SvgPaint extends Paint {
	void release() {
		// Paint.reset restores the defaults, so a released paint can be reused.
		reset();
	}
}
