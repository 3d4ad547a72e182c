package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Base of the WL classes. A class describes its members through getMembreByName / getMembreByIndex;
 * members are read by WL name and by reference, and an assignment copies them member by member.
 */
public abstract class WDClasse extends WDObjet
{
	/** One member as getMembreByIndex describes it. */
	public static class Membre
	{
		public WDObjet m_refMembre;
		public String m_strNomMembre;
		public boolean m_bStatique;
		public String m_strNomMembreWL;
		public boolean m_bSerialisable;
		public String m_strNomSerialisation;
	}

	// Brackets of the constructor and methods: the generated code calls them; no state is kept here.
	protected void initExecConstructeurClasse()
	{
	}

	protected void finExecConstructeurClasse()
	{
	}

	protected void initExecMethodeClasse(String nomMethode)
	{
	}

	protected void finExecMethodeClasse()
	{
	}

	/**
	 * Exact-name lookup; null here makes get() fall back to a case-insensitive scan of the
	 * members.
	 */
	protected WDObjet getMembreByName(String nomMembre)
	{
		return null;
	}

	/**
	 * Fills membre for indices 0, 1, 2... and returns false past the last member, which ends every
	 * scan.
	 */
	protected boolean getMembreByIndex(int indice, Membre membre)
	{
		return false;
	}

	protected WDPropriete getProprieteByName(String nomPropriete)
	{
		return null;
	}

	protected WDPropriete getProprieteByIndex(int indice)
	{
		return null;
	}

	protected void destructeur()
	{
	}

	/** The member of that WL name (the exact name, else any case), by reference. */
	@Override
	public WDObjet get(String nom)
	{
		WDObjet m = getMembreByName(nom);
		// One Membre is reused across the scan; each getMembreByIndex call overwrites its fields.
		Membre membre = new Membre();
		// Stops at the first case-insensitive match or after the last member; the exact-name
		// result skips the scan.
		for (int i = 0; m == null && getMembreByIndex(i, membre); i++)
		{
			if (membre.m_strNomMembreWL.equalsIgnoreCase(nom)) m = membre.m_refMembre;
		}
		// No member of that name: the base lookup decides.
		return m != null ? m : super.get(nom);
	}

	/** Copies every member of an instance of the same class. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDClasse source = valeur.checkType(WDClasse.class);
		// Self-assignment would copy each member onto itself; it is skipped.
		if (source == this) return;
		// Not a class instance, or another class: the base assignment applies, since the member
		// indices would not line up.
		if (source == null || source.getClass() != getClass())
		{
			super.setValeur(valeur);
			return;
		}
		Membre dest = new Membre(), src = new Membre();
		// Same class on both sides, so both lists end together; the loop stops at the shorter one
		// anyway.
		for (int i = 0; getMembreByIndex(i, dest) && source.getMembreByIndex(i, src); i++)
		{
			// Static members belong to the class, not the instance, so they keep their value. Each
			// member copies into its own object.
			if (!dest.m_bStatique) dest.m_refMembre.setValeur(src.m_refMembre);
		}
	}
}
