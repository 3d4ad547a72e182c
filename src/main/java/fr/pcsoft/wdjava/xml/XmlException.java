package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

/**
 * Exception levée lors de problème dans le traitement XML.
 */
public class XmlException extends WDBaseException {

	public XmlException( String message) {
		super(message);
	}

	public XmlException( String message, String detail) {
		super(message, detail);
	}

}
