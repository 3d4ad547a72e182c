/*
 * Holds a signed duration as one millisecond count. The text form is built from that count on read
 * and parsed back on assignment, and the component getters divide the same count.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * A duration in milliseconds. Its text is [-]JJJJJJJJHHMMSSLLL: days on 8 digits, hours, minutes,
 * seconds, milliseconds.
 */
public class WDDuree extends WDObjet
{
	private long m_lMillisecondes;

	public WDDuree()
	{
	}

	public WDDuree(long millisecondes)
	{
		m_lMillisecondes = millisecondes;
	}

	public long getMillisecondes()
	{
		return m_lMillisecondes;
	}

	@Override
	public String getString()
	{
		// The sign is written once in front and the fields come from the absolute value, so
		// -90061001 ms reads as "-00000001010101001".
		long ms = Math.abs(m_lMillisecondes);
		return (m_lMillisecondes < 0 ? "-" : "") + String.format("%08d%02d%02d%02d%03d", ms / 86400000L, ms / 3600000L % 24,
			ms / 60000L % 60, ms / 1000L % 60, ms % 1000);
	}

	/** Reads the text form of a duration ([-]days then HHMMSSLLL). */
	public static long lire(String s)
	{
		boolean negatif = s.startsWith("-");
		String c = negatif || s.startsWith("+") ? s.substring(1) : s;
		// Needs at least 10 digits after an optional '-' or '+': the last 9 are HHMMSSLLL and the
		// rest are days, so "0000000001" is 1 ms.
		if (!c.matches("\\d{10,}")) WDErreurManager.raiseError("Durée invalide : " + s);
		int n = c.length();
		// Fields are cut from the end, so the days part may be any length: "100010203004" gives
		// 100 days, 1 h, 2 min, 3 s, 4 ms.
		long ms = Long.parseLong(c.substring(0, n - 9)) * 86400000L + Long.parseLong(c.substring(n - 9, n - 7)) * 3600000L
			+ Long.parseLong(c.substring(n - 7, n - 5)) * 60000L + Long.parseLong(c.substring(n - 5, n - 3)) * 1000L
			+ Long.parseLong(c.substring(n - 3));
		return negatif ? -ms : ms;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDDuree d = valeur.checkType(WDDuree.class);
		// Another duration is copied as its count; any other value is read as duration text.
		m_lMillisecondes = d != null ? d.m_lMillisecondes : lire(valeur.getString());
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		// The raw millisecond count, as an 8-byte integer.
		if (prop == EWDPropriete.PROP_ENMILLISECONDES) return new WDEntier8(m_lMillisecondes);
		return super.getProp(prop);
	}

	/** Components of the duration (negative for a negative duration). */
	public long getJours()
	{
		return m_lMillisecondes / 86400000L;
	}

	public long getHeures()
	{
		// Java's / and % keep the sign, so -90061001 ms gives -1 day, -1 h, -1 min and -1 s.
		return m_lMillisecondes / 3600000L % 24;
	}

	public long getMinutes()
	{
		return m_lMillisecondes / 60000L % 60;
	}

	public long getSecondes()
	{
		return m_lMillisecondes / 1000L % 60;
	}
}
