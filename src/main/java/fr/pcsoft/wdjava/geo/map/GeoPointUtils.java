/*
 * Converts between WDGeoPosition degrees and GeoPoint microdegrees, rounding to the nearest
 * microdegree one way and dividing by 1e6 the other way.
 */
package fr.pcsoft.wdjava.geo.map;

import com.google.android.maps.GeoPoint;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Conversions entre les positions WL et les points (en microdegrés) de la carte.
 */
public final class GeoPointUtils
{
	private GeoPointUtils()
	{
	}

	public static GeoPoint toGeoPoint(WDGeoPosition position)
	{
		// For example, a latitude of 48.8566 becomes 48856600.
		return new GeoPoint((int) Math.round(position.getLatitude() * 1e6), (int) Math.round(position.getLongitude() * 1e6));
	}

	public static WDGeoPosition toGeoPosition(GeoPoint point)
	{
		WDGeoPosition position = new WDGeoPosition();
		// Only latitude and longitude are set, so the result keeps a new position's invalid state.
		position.setProp(EWDPropriete.PROP_LATITUDE, new WDReel(point.getLatitudeE6() / 1e6));
		position.setProp(EWDPropriete.PROP_LONGITUDE, new WDReel(point.getLongitudeE6() / 1e6));
		return position;
	}
}
