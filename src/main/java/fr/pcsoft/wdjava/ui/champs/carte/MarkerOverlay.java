/*
 * Keeps a list of markers and paints one shared marker image at each marker's projected screen
 * position whenever the map draws its non-shadow pass. Adding a marker or clearing the list asks
 * the owning map field to repaint, so the next draw shows the change.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.GeoPointUtils;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;

/**
 * Marqueurs dessinés sur la carte avec l'image des marqueurs, la pointe (milieu du bas) sur leur position.
 */
final class MarkerOverlay extends Overlay implements MarkerManager
{
	private final WDChampCarte carte;
	private final Drawable image;
	private final List<WDMarqueur> marqueurs = new ArrayList<WDMarqueur>();

	MarkerOverlay(WDChampCarte carte, Drawable image)
	{
		this.carte = carte;
		this.image = image;
	}

	@Override
	public void ajouterMarqueur(WDMarqueur marqueur)
	{
		marqueurs.add(marqueur);
		carte.repeindreChamp();
	}

	@Override
	public void supprimerTout()
	{
		marqueurs.clear();
		carte.repeindreChamp();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		// Nothing is drawn in the shadow pass, and nothing at all when no marker image was given.
		if (shadow || image == null) return;
		Point p = new Point();
		int l = image.getIntrinsicWidth(), h = image.getIntrinsicHeight();
		for (WDMarqueur marqueur : marqueurs)
		{
			WDGeoPosition position = (WDGeoPosition) marqueur.getProp(EWDPropriete.PROP_POSITION);
			mapView.getProjection().toPixels(GeoPointUtils.toGeoPoint(position), p);
			// The bounds put the image's bottom-middle on the point: a 20x30 image at (100,200)
			// spans x 90..110 and y 170..200.
			image.setBounds(p.x - l / 2, p.y - h, p.x - l / 2 + l, p.y);
			image.draw(canvas);
		}
	}
}
