package fr.pcsoft.wdjava.api;

import java.math.BigDecimal;
import java.math.RoundingMode;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;

/** WL math functions. */
public class WDAPIMath
{
	/** Arrondi to the nearest whole number. */
	public static WDObjet arrondi(WDObjet v)
	{
		return arrondi(v, 0);
	}

	/** Arrondi to nDecimales places, halves away from zero (2.45 gives 2.5, -2.5 gives -3). */
	public static WDObjet arrondi(WDObjet v, int nDecimales)
	{
		// BigDecimal.valueOf rounds the double's shortest decimal form, so 2.45 stays 2.45. A
		// negative nDecimales rounds to tens: 1234 with -2 gives 1200.
		return new WDReel(BigDecimal.valueOf(v.getDouble()).setScale(nDecimales, RoundingMode.HALF_UP).doubleValue());
	}
}
