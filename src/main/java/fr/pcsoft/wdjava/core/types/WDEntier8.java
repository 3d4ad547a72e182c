/*
 * A WL integer held in a Java long and reported as an integer type; WDDuree gives its millisecond
 * count in it.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** An 8-byte integer (e.g. a duration in milliseconds). */
public class WDEntier8 extends WDObjet
{
	private long m_lValeur;

	public WDEntier8(long valeur)
	{
		m_lValeur = valeur;
	}

	@Override
	protected int getTypeNumerique()
	{
		return ENTIER;
	}

	@Override
	public String getString()
	{
		return Long.toString(m_lValeur);
	}

	@Override
	public double getDouble()
	{
		return m_lValeur;
	}

	@Override
	public long getLong()
	{
		return m_lValeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Reads the source through getLong, so a 4-byte integer widens without loss.
		m_lValeur = valeur.getLong();
	}
}
