/*
 * Parse error raised by the SVG nodes; extending SAXException lets it propagate out of SAX parsing
 * callbacks.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import org.xml.sax.SAXException;

public final class PathParseException extends SAXException {
	//-----------------------------------------------
	// Constructeur
	//------------------------------------------------
	/**
	 * Constructeur.
	 * @param s String
	 */
	public PathParseException(String s) {
		super(s);
	}
}
