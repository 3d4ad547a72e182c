package fr.pcsoft.wdjava.ui.champs.carte;

import com.google.android.maps.GeoPoint;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.GeoPointUtils;

/**
 * Convertit une valeur WL (une geoPosition) en point de la carte.
 */
final class GeoPointConverter
{
	private final WDGeoPosition defaut;

	/** @param defaut position prise pour une valeur qui n'en est pas une (null : erreur). */
	GeoPointConverter(WDGeoPosition defaut)
	{
		this.defaut = defaut;
	}

	GeoPoint convertir(WDObjet valeur) throws GeoException
	{
		WDGeoPosition position = valeur.checkType(WDGeoPosition.class);
		// A value that is not a geoPosition falls back to the default. With no default, a
		// GeoException is thrown.
		if (position == null) position = defaut;
		if (position == null) throw new GeoException("La valeur n'est pas une geoPosition.");
		return GeoPointUtils.toGeoPoint(position);
	}
}
