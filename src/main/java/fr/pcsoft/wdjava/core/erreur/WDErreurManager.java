package fr.pcsoft.wdjava.core.erreur;

/** Raises WL errors and remembers the last one until it is reset. */
public class WDErreurManager
{
	private static String ms_strDerniereErreur = "";

	public static void raiseError(String message)
	{
		ms_strDerniereErreur = message;
		throw new WDException(message);
	}

	public static String getDerniereErreur()
	{
		return ms_strDerniereErreur;
	}

	static void reset()
	{
		ms_strDerniereErreur = "";
	}
}
