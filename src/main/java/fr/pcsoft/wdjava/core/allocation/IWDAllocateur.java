package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;

/** Creates the elements of an array. */
public interface IWDAllocateur
{
	/**
	 * Makes one element value; also used to create a FOR EACH loop variable.
	 */
	WDObjet creerInstance();

	int getTypeWL();

	boolean isDynamique();

	Class getClasseWD();
}
