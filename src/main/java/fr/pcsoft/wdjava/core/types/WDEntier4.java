/*
 * A WL integer held in a Java int and reported as an integer type for numeric work.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A 4-byte integer. */
public class WDEntier4 extends WDObjet
{
	private int m_nValeur;

	public WDEntier4()
	{
	}

	public WDEntier4(int valeur)
	{
		m_nValeur = valeur;
	}

	public WDEntier4(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	protected int getTypeNumerique()
	{
		return ENTIER;
	}

	@Override
	public String getString()
	{
		return Integer.toString(m_nValeur);
	}

	@Override
	public double getDouble()
	{
		return m_nValeur;
	}

	@Override
	public long getLong()
	{
		return m_nValeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Takes the source's getInt reading, so the source type decides the conversion.
		m_nValeur = valeur.getInt();
	}

	@Override
	public void opInc()
	{
		// Past Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE, as Java int arithmetic
		// does.
		m_nValeur++;
	}
}
