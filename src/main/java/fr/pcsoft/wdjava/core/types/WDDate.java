package fr.pcsoft.wdjava.core.types;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import fr.pcsoft.wdjava.core.WDObjet;

/** A date, held as its WL text AAAAMMJJ; a new date is today. */
public class WDDate extends WDObjet
{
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
		m_strDate = s.length() > 8 ? s.substring(0, 8) : s;
	}
}
