package fr.pcsoft.wdjava.core.types;

import java.time.LocalTime;

import fr.pcsoft.wdjava.core.WDObjet;

/** A time, held as its WL text HHMMSSCC (CC: hundredths); a new time is now. */
public class WDHeure extends WDObjet
{
	private String m_strHeure;

	public WDHeure()
	{
		this(LocalTime.now());
	}

	public WDHeure(LocalTime heure)
	{
		m_strHeure = String.format("%02d%02d%02d%02d", heure.getHour(), heure.getMinute(), heure.getSecond(), heure.getNano() / 10000000);
	}

	public LocalTime getLocalTime()
	{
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
		m_strHeure = valeur.getString();
	}
}
