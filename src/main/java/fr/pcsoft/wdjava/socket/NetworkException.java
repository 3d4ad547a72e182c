/*
 * Carries a user-facing message and, optionally, a technical detail such as an underlying I/O
 * error message.
 */
package fr.pcsoft.wdjava.socket;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

public class NetworkException extends WDBaseException {
	public NetworkException(String detailMessage, String technicalDetail) {
		super(detailMessage, technicalDetail);
	}
	public NetworkException(String detailMessage) {
		super(detailMessage);
	}
}
