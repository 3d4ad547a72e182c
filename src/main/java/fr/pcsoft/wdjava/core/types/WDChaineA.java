package fr.pcsoft.wdjava.core.types;

/** An ANSI string (Java strings hold it the same way). */
public class WDChaineA extends WDChaine
{
	/**
	 * Kept as a plain Java string; no byte conversion happens here.
	 */
	public WDChaineA(String valeur)
	{
		super(valeur);
	}
}
