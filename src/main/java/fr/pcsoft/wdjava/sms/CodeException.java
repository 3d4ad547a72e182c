package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

public class CodeException extends WDBaseException
{
	/**
	 * Code d'erreur de l'exception
	 */
	private int code=0;
	
	/**
	 * Constructeur avec code
	 * @param _code code d'erreur
	 * @param _message message d'erreur
	 */
	public CodeException(final int _code,final String _message)
	{
		super(_message);
		code=_code;
	}

	/**
	 * Constructeur sans code
	 */
	public CodeException(final String _where,final String _description)
	{
		super(_where, _description);
	}
	
	/**
	 * Constructeur sans code
	 */
	public CodeException(final String _description)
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
