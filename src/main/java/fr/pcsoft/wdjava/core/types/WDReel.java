/*
 * A WL real stored as a double and reported as a real type for numeric work.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/** A real; its text has a '.' decimal point and no trailing zeros ("13", "2.5"). */
public class WDReel extends WDObjet
{
	private double m_dValeur;

	public WDReel(double valeur)
	{
		m_dValeur = valeur;
	}

	@Override
	protected int getTypeNumerique()
	{
		return REEL;
	}

	@Override
	public String getString()
	{
		// BigDecimal.valueOf throws on NaN and infinities, so those keep Java's own text.
		if (Double.isNaN(m_dValeur) || Double.isInfinite(m_dValeur)) return Double.toString(m_dValeur);
		// Zero, and -0.0 too, gives "0" directly.
		if (m_dValeur == 0) return "0";
		// valueOf goes through Double.toString, so 2.50 gives "2.5" and 1e20 gives
		// "100000000000000000000" with no exponent.
		return BigDecimal.valueOf(m_dValeur).stripTrailingZeros().toPlainString();
	}

	@Override
	public double getDouble()
	{
		return m_dValeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_dValeur = valeur.getDouble();
	}
}
