/*
 * Gives each thread its own DocumentBuilder, created lazily on first get().
 */
package fr.pcsoft.wdjava.xml;

import javax.xml.parsers.DocumentBuilder;

final class DocumentBuilderHolder extends ThreadLocal<DocumentBuilder> {
	@Override
	protected DocumentBuilder initialValue() {
		return XmlUtils.newDocumentBuilder();
	}
}
