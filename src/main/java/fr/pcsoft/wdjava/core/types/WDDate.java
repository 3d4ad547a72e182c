package fr.pcsoft.wdjava.core.types;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import fr.pcsoft.wdjava.core.WDObjet;

/** A date, held as its WL text AAAAMMJJ; a new date is today. */
public class WDDate extends WDObjet
{
	/**
	 * "uuuu" is the proleptic year. STRICT resolution rejects "yyyy", which needs an era.
	 */
	static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd");

	private String m_strDate;

	public WDDate()
	{
		this(LocalDate.now());
	}

	public WDDate(String aaaammjj)
	{
		m_strDate = aaaammjj;
	}

	public WDDate(LocalDate date)
	{
		m_strDate = date.format(FORMAT);
	}

	/** The date, or null when the text is not a valid AAAAMMJJ date. */
	public LocalDate getLocalDate()
	{
		try
		{
			// STRICT rejects impossible days such as February 30 instead of adjusting them. A null
			// text also ends in the catch.
			return LocalDate.parse(m_strDate, FORMAT.withResolverStyle(java.time.format.ResolverStyle.STRICT));
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	@Override
	public String getString()
	{
		return m_strDate;
	}

	/** A date, a date-time or a text: keeps its first 8 characters (AAAAMMJJ). */
	@Override
	public void setValeur(WDObjet valeur)
	{
		String s = valeur.getString();
		// A date-time text AAAAMMJJHHMMSSLLL keeps AAAAMMJJ. Shorter text is kept as it is.
		m_strDate = s.length() > 8 ? s.substring(0, 8) : s;
	}

	public String getYearString()
	{
		// The part accessors and setters need at least 8 characters of text and throw otherwise.
		return m_strDate.substring(0, 4);
	}

	public String getMonthString()
	{
		return m_strDate.substring(4, 6);
	}

	public String getDayString()
	{
		return m_strDate.substring(6, 8);
	}

	public void setYear(int annee)
	{
		// The year is padded to 4 digits (999 gives "0999"). Nothing is validated, so the day may
		// become invalid, and getLocalDate then gives null.
		m_strDate = String.format("%04d", annee) + m_strDate.substring(4, 8);
	}

	public void setMonth(int mois)
	{
		m_strDate = getYearString() + String.format("%02d", mois) + getDayString();
	}

	public void setDay(int jour)
	{
		m_strDate = m_strDate.substring(0, 6) + String.format("%02d", jour);
	}

	/** Day and month names are French ("lundi", "lun.", "janvier", "janv."); "" for an invalid date. */
	public String getDayName()
	{
		return nom("EEEE");
	}

	public String getShortDayName()
	{
		return nom("EEE");
	}

	public String getMonthName()
	{
		return nom("MMMM");
	}

	public String getShortMonthName()
	{
		return nom("MMM");
	}

	private String nom(String motif)
	{
		LocalDate d = getLocalDate();
		// French names whatever the device locale.
		return d == null ? "" : d.format(DateTimeFormatter.ofPattern(motif, java.util.Locale.FRENCH));
	}
}
