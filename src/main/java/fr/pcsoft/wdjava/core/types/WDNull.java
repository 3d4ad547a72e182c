package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** The WL Null value; assigning it clears a variable. */
public class WDNull extends WDObjet
{
	private static WDNull ms_instance;

	/**
	 * Created lazily, once. The lock keeps two threads from creating separate instances.
	 */
	public static synchronized WDNull getInstance()
	{
		if (ms_instance == null) ms_instance = new WDNull();
		return ms_instance;
	}

	private WDNull()
	{
	}

	@Override
	public boolean isNotNull()
	{
		// WDInstance.setValeur tests this to free the object it holds.
		return false;
	}
}
