package fr.pcsoft.wdjava.core;

/** Procédure WL appelée en retour (suivi GPS, exécution sur le thread principal...), donnée par son nom WL. */
public class CallbackProcedure extends Procedure
{
	/**
	 * The name is resolved as for any Procedure, "Fenetre.Proc" or "Proc".
	 */
	public CallbackProcedure(String nomWL)
	{
		super(nomWL);
	}
}
