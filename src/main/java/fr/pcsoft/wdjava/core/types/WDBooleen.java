/*
 * A WL boolean stored as a Java boolean; numeric reads see it as an integer, and an assignment
 * takes the source's own boolean reading.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A boolean; reads as the integer 1 (true) or 0 (false), its text is "1" or "0". */
public class WDBooleen extends WDObjet
{
	private boolean m_bValeur;

	public WDBooleen()
	{
	}

	public WDBooleen(boolean valeur)
	{
		m_bValeur = valeur;
	}

	@Override
	protected int getTypeNumerique()
	{
		return ENTIER;
	}

	@Override
	public boolean getBoolean()
	{
		return m_bValeur;
	}

	@Override
	public double getDouble()
	{
		return m_bValeur ? 1 : 0;
	}

	@Override
	public String getString()
	{
		return m_bValeur ? "1" : "0";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Goes through the source's getBoolean, so the source type decides what counts as true.
		m_bValeur = valeur.getBoolean();
	}

	@Override
	public Object getJSONValue()
	{
		return m_bValeur;
	}

	@Override
	public void setJSONValue(String json)
	{
		// Boolean.parseBoolean gives true only for "true" in any case, so "1" gives false here.
		m_bValeur = Boolean.parseBoolean(json);
	}
}
