package fr.pcsoft.wdjava.core.erreur;

/** Raises WL errors and remembers the last one until it is reset. */
public class WDErreurManager
{
	private static String ms_strDerniereErreur = "";

	public static void raiseError(String message)
	{
		// Stored before throwing, so getDerniereErreur still reports the error after the exception
		// has been caught.
		ms_strDerniereErreur = message;
		throw new WDException(message);
	}

	/** Reports an error met by the runtime: the running code stops there, as with raiseError. */
	public static void reportError(String message)
	{
		raiseError(message);
	}

	public static String getDerniereErreur()
	{
		return ms_strDerniereErreur;
	}

	/**
	 * Package-private: code elsewhere clears the error through WDException.reset.
	 */
	static void reset()
	{
		ms_strDerniereErreur = "";
	}
}
