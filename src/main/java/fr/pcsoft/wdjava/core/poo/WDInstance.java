package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/** A variable holding an object (class instance, geo position, marker...): reads and writes go to that object. */
public class WDInstance extends WDObjet
{
	private WDObjet m_objet;

	public WDInstance(WDObjet objet)
	{
		m_objet = objet;
	}

	/** The object held (null once Null was assigned). */
	public WDObjet getObjet()
	{
		return m_objet;
	}

	/**
	 * Members and properties raise a WL error when nothing is held; getString, checkType and
	 * isNotNull accept an empty variable.
	 */
	private WDObjet objet()
	{
		if (m_objet == null) WDErreurManager.raiseError("L'objet n'est pas alloué");
		return m_objet;
	}

	@Override
	public <T> T checkType(Class<T> classe)
	{
		// The variable itself comes first, so checkType(WDInstance.class) returns the wrapper, not
		// the object it holds.
		if (classe.isInstance(this)) return classe.cast(this);
		return m_objet == null ? null : m_objet.checkType(classe);
	}

	@Override
	public boolean isNotNull()
	{
		return m_objet != null && m_objet.isNotNull();
	}

	/** Null frees the object; with no object held the variable takes the value's object; else the object copies it. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// Null test first: assigning Null frees the object. An empty variable then shares the
		// value's object without copying it, unwrapping another WDInstance so that wrappers never
		// nest.
		if (!valeur.isNotNull()) m_objet = null;
		else if (m_objet == null) m_objet = valeur instanceof WDInstance ? ((WDInstance) valeur).m_objet : valeur;
		else m_objet.setValeur(valeur);
	}

	@Override
	public String getString()
	{
		// An empty variable reads as "" without raising an error.
		return m_objet == null ? "" : m_objet.getString();
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		return objet().getProp(prop);
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		objet().setProp(prop, valeur);
	}

	@Override
	public WDObjet get(String nom)
	{
		return objet().get(nom);
	}

	@Override
	public WDObjet get(int indice)
	{
		return objet().get(indice);
	}
}
