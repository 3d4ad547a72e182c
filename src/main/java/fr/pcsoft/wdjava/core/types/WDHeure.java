/*
 * Keeps a time as its WL text and works on it as text. The field getters and setters pad it to
 * eight digits HHMMSSCC and read or replace two-digit fields, while getLocalTime turns the same
 * padded text into a LocalTime. The AM/PM marker is a separate string that no other method reads.
 */
package fr.pcsoft.wdjava.core.types;

import java.time.LocalTime;

import fr.pcsoft.wdjava.core.WDObjet;

/** A time, held as its WL text HHMMSSCC (CC: hundredths); a new time is now. */
public class WDHeure extends WDObjet
{
	private String m_strHeure;
	private String m_strAmPm = "";

	public WDHeure()
	{
		this(LocalTime.now());
	}

	public WDHeure(LocalTime heure)
	{
		// Nanoseconds divided by 10,000,000 give hundredths: 12:34:56.789 becomes "12345678".
		m_strHeure = String.format("%02d%02d%02d%02d", heure.getHour(), heure.getMinute(), heure.getSecond(), heure.getNano() / 10000000);
	}

	public LocalTime getLocalTime()
	{
		// Missing trailing fields count as 0, so "1234" reads as 12:34:00.00.
		String s = (m_strHeure + "00000000").substring(0, 8);
		return LocalTime.of(Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(2, 4)), Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6, 8)) * 10000000);
	}

	@Override
	public String getString()
	{
		return m_strHeure;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Keeps the source's text as it is; the padding in the readers copes with a short text.
		m_strHeure = valeur.getString();
	}

	/** Reads HHMMSS[CC] text. */
	public WDHeure(String hhmmss)
	{
		m_strHeure = hhmmss;
	}

	public String getHourString()
	{
		return chiffres().substring(0, 2);
	}

	public String getMinuteString()
	{
		return chiffres().substring(2, 4);
	}

	public String getSecondString()
	{
		return chiffres().substring(4, 6);
	}

	/** Milliseconds on 3 digits (the time keeps hundredths). */
	public String getMillisecondString()
	{
		return chiffres().substring(6, 8) + "0";
	}

	public void setHour(int h)
	{
		modifie(0, h);
	}

	public void setMinute(int m)
	{
		modifie(2, m);
	}

	public void setSecond(int s)
	{
		modifie(4, s);
	}

	public void setMillisecond(int ms)
	{
		// Only hundredths are kept, so 456 ms is stored as 45 and read back as "450".
		modifie(6, ms / 10);
	}

	/** The AM/PM marker kept beside a 12-hour clock hour ("" when none). */
	public String getAmPm()
	{
		return m_strAmPm;
	}

	public void setAmPm(String amPm)
	{
		m_strAmPm = amPm;
	}

	private String chiffres()
	{
		return (m_strHeure + "00000000").substring(0, 8);
	}

	private void modifie(int debut, int valeur)
	{
		String s = chiffres();
		// Rebuilds the padded text with one two-digit field replaced, so setMinute(5) on "1234"
		// gives "12050000".
		m_strHeure = s.substring(0, debut) + String.format("%02d", valeur) + s.substring(debut + 2);
	}
}
