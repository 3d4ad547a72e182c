/*
 * Checked exception for serialization failures, carrying a message and optionally a cause given as
 * text.
 */
package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

public class SerialException extends WDBaseException
{
	public SerialException(String pMessage)
	{
		super(pMessage);
	}
	
	public SerialException(String message, String pCause)
	{
		super(message, pCause);
	}
}
