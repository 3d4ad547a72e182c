/*
 * Recognised SVG element names, with UNSUPPORTED as the last constant.
 */
package fr.pcsoft.wdjava.ui.svg.style;

/**
 * Balises SVG reconnues.
 */
public enum SvgTag {
	svg, g, a, defs, path, rect, circle, ellipse, line, polyline, polygon, text, tspan, linearGradient,
	radialGradient, stop, image, UNSUPPORTED
}
