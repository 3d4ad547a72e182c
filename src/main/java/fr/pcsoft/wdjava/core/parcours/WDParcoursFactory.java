package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/** FOR EACH on an array: each turn gives the element itself (changes made through it stay in the array). */
public class WDParcoursFactory
{
	public static IWDParcours pourTout(WDObjet collection, WDObjet variable, Object o1, Object o2, Object o3, int options, int mode)
	{
		final WDTableauSimple tableau = tableau(collection);
		return new IWDParcours()
		{
			private int m_nIndice = 0;

			@Override
			public boolean testParcours()
			{
				// The index starts at 0 and grows before the bound check, so the first call moves
				// to element 1. The count is read on each turn, so elements added during the loop
				// are visited.
				return ++m_nIndice <= tableau.getNbElements();
			}

			@Override
			public WDObjet getVariableParcours()
			{
				return tableau.get(m_nIndice);
			}

			@Override
			public void finParcours()
			{
			}
		};
	}

	/** A loop variable for the elements of the collection. */
	public static WDObjet creerVariableParcours(WDObjet collection)
	{
		// The allocator's new element value is wrapped in a WDInstance.
		return new WDInstance(tableau(collection).getAllocateur().creerInstance());
	}

	private static WDTableauSimple tableau(WDObjet collection)
	{
		WDTableauSimple tableau = collection.checkType(WDTableauSimple.class);
		// raiseError throws, so null is never returned.
		if (tableau == null) WDErreurManager.raiseError("Parcours impossible : ce n'est pas un tableau");
		return tableau;
	}
}
