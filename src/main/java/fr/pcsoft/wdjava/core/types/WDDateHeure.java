package fr.pcsoft.wdjava.core.types;

import java.time.LocalDateTime;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/** A date and time, held as its WL text AAAAMMJJHHMMSSLLL (LLL: milliseconds); a new one is now. */
public class WDDateHeure extends WDObjet
{
	private String m_strValeur;

	public WDDateHeure()
	{
		this(LocalDateTime.now());
	}

	public WDDateHeure(String valeur)
	{
		m_strValeur = valeur;
	}

	public WDDateHeure(LocalDateTime dh)
	{
		// Nanoseconds / 1,000,000 gives milliseconds 0..999, so the text is always 17 digits.
		m_strValeur = String.format("%04d%02d%02d%02d%02d%02d%03d", dh.getYear(), dh.getMonthValue(), dh.getDayOfMonth(),
			dh.getHour(), dh.getMinute(), dh.getSecond(), dh.getNano() / 1000000);
	}

	/** Reads AAAAMMJJ[HH[MM[SS[LLL]]]] text (missing parts are 0); throws on a text that is none. */
	public static LocalDateTime lire(String s)
	{
		// Accepts 8 to 17 digits only: a date alone, or a date with some or all of the time parts.
		if (!s.matches("\\d{8,17}")) throw new IllegalArgumentException(s);
		// Zero-pads then cuts to 17: AAAAMMJJHH becomes AAAAMMJJHH0000000.
		s = (s + "000000000").substring(0, 17);
		// Out-of-range parts, such as month 13 or hour 24, throw a DateTimeException here.
		return LocalDateTime.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6, 8)),
			Integer.parseInt(s.substring(8, 10)), Integer.parseInt(s.substring(10, 12)), Integer.parseInt(s.substring(12, 14)),
			Integer.parseInt(s.substring(14, 17)) * 1000000);
	}

	@Override
	public String getString()
	{
		return m_strValeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_strValeur = valeur.getString();
	}

	/** ..Heure is the hour (a number), ..Date the date. */
	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		// Both properties throw when the text is not a valid date-time.
		if (prop == EWDPropriete.PROP_HEURE) return new WDEntier4(lire(m_strValeur).getHour());
		if (prop == EWDPropriete.PROP_DATE) return new WDDate(lire(m_strValeur).toLocalDate());
		return super.getProp(prop);
	}

	/** True when the text is a valid AAAAMMJJ[HH[MM[SS[LLL]]]] date-time. */
	public boolean isValide()
	{
		try
		{
			// Catches both the pattern failure and the out-of-range DateTimeException.
			lire(m_strValeur);
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	/** Compares with another date-time: negative, 0 or positive as this one is before, equal or after. */
	public int comparer(WDDateHeure autre)
	{
		// Compares the parsed values, so AAAAMMJJ equals the same date padded with zero time.
		// Throws if either text is invalid.
		return lire(m_strValeur).compareTo(lire(autre.m_strValeur));
	}

	public int getAnnee()
	{
		return lire(m_strValeur).getYear();
	}

	/** 1..12 */
	public int getMois()
	{
		return lire(m_strValeur).getMonthValue();
	}

	/** Day of the month. */
	public int getJour()
	{
		return lire(m_strValeur).getDayOfMonth();
	}

	/** Day number counted from a fixed origin: a difference of two is a count of days. */
	public int getNumeroJour()
	{
		// The epoch day fits an int for any 4-digit year.
		return (int) lire(m_strValeur).toLocalDate().toEpochDay();
	}

	/** Day of the week, 1 = Monday .. 7 = Sunday. */
	public int getJourSemaine()
	{
		return lire(m_strValeur).getDayOfWeek().getValue();
	}
}
