package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** What a procedure gives when it returns no value: empty text, false. */
public class WDVoid extends WDObjet
{
	/** nomProcedure: the procedure that returned nothing. */
	public WDVoid(String nomProcedure)
	{
	}

	@Override
	public boolean getBoolean()
	{
		// Tested as a condition it is false.
		return false;
	}
}
