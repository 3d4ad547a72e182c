package fr.pcsoft.wdjava.geo;

import android.location.Location;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Type geoPosition : latitude, longitude, précision (en mètres) et date de la mesure.
 * Une position neuve est 0/0, sans précision ni mesure, et n'est pas valide.
 */
public class WDGeoPosition extends WDObjet
{
	private double m_dLatitude;
	private double m_dLongitude;
	private double m_dPrecision;
	private boolean m_bPrecisionValide;
	private boolean m_bValide;
	// Date de la mesure en ms depuis 1970 ; 0 = pas de mesure (lue alors 01/01/1970 00:00)
	private long m_lDateMesure;

	public WDGeoPosition()
	{
	}

	/** Position mesurée par le service de localisation. */
	public WDGeoPosition(Location location)
	{
		m_dLatitude = location.getLatitude();
		m_dLongitude = location.getLongitude();
		// Accuracy is copied even when absent, so check ..PrecisionValide before using it.
		m_bPrecisionValide = location.hasAccuracy();
		m_dPrecision = location.getAccuracy();
		m_lDateMesure = location.getTime();
		// Only a measured position starts out valid.
		m_bValide = true;
	}

	public void setValid(boolean bValide)
	{
		m_bValide = bValide;
	}

	/** Copie d'une autre position. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// Anything other than a geoPosition is left to WDObjet.
		WDGeoPosition source = valeur.checkType(WDGeoPosition.class);
		if (source == null)
		{
			super.setValeur(valeur);
			return;
		}
		m_dLatitude = source.m_dLatitude;
		m_dLongitude = source.m_dLongitude;
		m_dPrecision = source.m_dPrecision;
		m_bPrecisionValide = source.m_bPrecisionValide;
		// Validity and measurement date are copied too.
		m_bValide = source.m_bValide;
		m_lDateMesure = source.m_lDateMesure;
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		switch (prop)
		{
			// Each read returns a new value; changing it does not change this position.
			case PROP_LATITUDE: return new WDReel(m_dLatitude);
			case PROP_LONGITUDE: return new WDReel(m_dLongitude);
			case PROP_PRECISION: return new WDReel(m_dPrecision);
			case PROP_PRECISIONVALIDE: return new WDBooleen(m_bPrecisionValide);
			case PROP_POSITIONVALIDE: return new WDBooleen(m_bValide);
			case PROP_DATEMESURE:
				// 0 maps to a fixed 1970-01-01 00:00 instead of epoch 0 in the local zone, which
				// would read 01:00 at UTC+1. Other dates use the device's default zone.
				return m_lDateMesure == 0 ? new WDDateHeure("19700101") :
					new WDDateHeure(LocalDateTime.ofInstant(Instant.ofEpochMilli(m_lDateMesure), ZoneId.systemDefault()));
			default: return super.getProp(prop);
		}
	}

	/** ..Latitude et ..Longitude prennent aussi un texte ("48.85"). */
	@Override
	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		switch (prop)
		{
			// Sets the coordinate only. Validity, accuracy and date are unchanged, and no range is
			// checked.
			case PROP_LATITUDE: m_dLatitude = valeur.getDouble(); break;
			case PROP_LONGITUDE: m_dLongitude = valeur.getDouble(); break;
			default: super.setProp(prop, valeur);
		}
	}

	public double getLatitude()
	{
		return m_dLatitude;
	}

	public double getLongitude()
	{
		return m_dLongitude;
	}
}
