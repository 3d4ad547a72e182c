package fr.pcsoft.wdjava.api;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Fonctions de géolocalisation (distance, application de cartographie).
 */
public class WDAPIGeo
{
	/**
	 * Any other unit gives metres.
	 */
	private static final int UNITE_KILOMETRE = 2;

	/** GeoDistance : distance entre deux positions, en mètres, ou en kilomètres avec l'unité 2. */
	public static WDObjet geoDistance(WDObjet position1, WDObjet position2, int nUnite)
	{
		WDGeoPosition p1 = position1.checkType(WDGeoPosition.class), p2 = position2.checkType(WDGeoPosition.class);
		float[] distance = new float[1];
		Location.distanceBetween(p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude(), distance);
		// For example, 1500 m gives 1.5 with unit 2.
		return new WDReel(nUnite == UNITE_KILOMETRE ? distance[0] / 1000.0 : distance[0]);
	}

	/** GeoLanceAppli : ouvre l'application de cartographie sur une position, une URI "geo:" ou une adresse. */
	public static void geoLanceAppli(WDObjet lieu)
	{
		WDGeoPosition position = lieu.checkType(WDGeoPosition.class);
		// A position is used first. Otherwise the text is kept as is when it is already a "geo:"
		// URI, and any other text becomes an encoded address query.
		String strLieu = lieu.getString();
		if (position != null)
			strLieu = "geo:" + coordonnees(position);
		else if (!strLieu.startsWith("geo:"))
			strLieu = "geo:0,0?q=" + Uri.encode(strLieu);
		WDAPIDiversSTD.lancerActivite(new Intent(Intent.ACTION_VIEW, Uri.parse(strLieu)));
	}

	/** GeoLanceAppli : ouvre l'application de cartographie sur la position, marquée du libellé. */
	public static void geoLanceAppli(WDObjet position, WDObjet libelle)
	{
		String strCoord = coordonnees(position.checkType(WDGeoPosition.class));
		// Builds geo:lat,lon?q=lat,lon(label) with the label URI-encoded, so the map marks the
		// point with that label.
		WDAPIDiversSTD.lancerActivite(new Intent(Intent.ACTION_VIEW,
			Uri.parse("geo:" + strCoord + "?q=" + strCoord + "(" + Uri.encode(libelle.getString()) + ")")));
	}

	private static String coordonnees(WDGeoPosition position)
	{
		// Double concatenation is locale-independent, so the decimal separator is always '.', e.g.
		// "48.85,2.35".
		return position.getLatitude() + "," + position.getLongitude();
	}
}
