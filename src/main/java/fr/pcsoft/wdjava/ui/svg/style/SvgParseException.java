/*
 * Checked SAX exception type for SVG, final, with no members of its own.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import org.xml.sax.SAXException;

public final class SvgParseException extends SAXException
{
}
