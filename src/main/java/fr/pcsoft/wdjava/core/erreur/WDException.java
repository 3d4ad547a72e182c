package fr.pcsoft.wdjava.core.erreur;

/** A WL error (unchecked: WL code catches it around calls that declare nothing). */
public class WDException extends RuntimeException
{
	public WDException(String message)
	{
		super(message);
	}

	/** Clears the pending WL error after code has dealt with it. */
	public static void reset()
	{
		// Clears only the last stored message.
		WDErreurManager.reset();
	}
}
