package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/** Appel d'une procédure WL avec un nombre de paramètres donné. */
public class WDCallback
{
	private final Procedure m_procedure;
	private final int m_nNbParametres;

	private WDCallback(Procedure procedure, int nNbParametres)
	{
		m_procedure = procedure;
		m_nNbParametres = nNbParametres;
	}

	/** Un entier en paramètre de procédure. */
	public static WDObjet fromInt(int n)
	{
		return new WDEntier4(n);
	}

	/** Un booléen en paramètre de procédure. */
	public static WDObjet fromBoolean(boolean b)
	{
		return new WDBooleen(b);
	}

	/** nNbParametres : -1 pour autant que la procédure en déclare. */
	public static WDCallback create(Procedure procedure, int nNbParametres)
	{
		return new WDCallback(procedure, nNbParametres);
	}

	/** nNbParametres : -1 pour autant que la procédure en déclare ; le booléen est accepté sans effet. */
	public static WDCallback create(CallbackProcedure procedure, int nNbParametres, boolean b)
	{
		// The boolean has no effect: the CallbackProcedure is stored like any other Procedure.
		return new WDCallback(procedure, nNbParametres);
	}

	/** Exécute la procédure sur le thread appelant ; rend son résultat ou un WDVoid. */
	public WDObjet execute(WDObjet[] tabParam)
	{
		return m_procedure.executer(tabParam);
	}

	public int getParameterCount()
	{
		// A negative count (-1) defers to the count the procedure declares; any other value, 0
		// included, is returned as given.
		return m_nNbParametres < 0 ? m_procedure.getNbParametres() : m_nNbParametres;
	}

	/** La fenêtre qui porte la procédure (null pour une procédure globale). */
	public Object getOwner()
	{
		return m_procedure.getProprietaire();
	}
}
