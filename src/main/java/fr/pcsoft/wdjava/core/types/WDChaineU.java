/*
 * Adds no behaviour; a null text becomes "" through WDChaine.
 */
package fr.pcsoft.wdjava.core.types;

/** A Unicode string. */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
		super();
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}
}
