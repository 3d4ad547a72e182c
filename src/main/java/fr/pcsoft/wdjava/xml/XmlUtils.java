/*
 * Creates namespace-aware DOM document builders: each call makes a new factory and builder, and a
 * parser configuration failure is rethrown unchecked as IllegalStateException with its cause.
 */
package fr.pcsoft.wdjava.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Fonctions utilitaires XML.
 */
public final class XmlUtils {
	private XmlUtils() {
	}

	public static DocumentBuilder newDocumentBuilder() {
		DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
		fabrique.setNamespaceAware(true);
		try {
			return fabrique.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
