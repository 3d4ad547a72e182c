package fr.pcsoft.wdjava.phone;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

public class DialException extends WDBaseException
{
	/**
	 * Code d'erreur de l'exception
	 */
	private int code=0;
	
	/**
	 * Constructeur Dial avec code
	 * @param _code Code d'erreur
	 * @param _message Message d'exception
	 */
	public DialException(final int _code,final String _message)
	{
		super(_message);
		code=_code;
	}
	
	/**
	 * Constructeur Dial sans code
	 * @param _description Description de l'exception
	 */
	public DialException(final String _description)
	{
		super(_description);
	}
	
	/**
	 * Retourne le code d'erreur de l'exception
	 * @return Le code d'erreur de l'exception
	 */
  @Override
  public int getCode()
  {
		return code;
	}
}
