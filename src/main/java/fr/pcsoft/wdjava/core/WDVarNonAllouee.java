package fr.pcsoft.wdjava.core;

/** Stands for a variable declared but not allocated yet. */
public class WDVarNonAllouee extends WDObjet
{
	/**
	 * Single shared instance; the private constructor keeps ref the only one.
	 */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public boolean isNotNull()
	{
		// Reads as null, though it is a separate object from WDObjet.NULL.
		return false;
	}
}
