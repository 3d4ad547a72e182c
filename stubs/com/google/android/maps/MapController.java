/*
 * Stand-in for Google Maps v1's MapController (com.google.android.maps, an add-on library that no registry
 * serves): moves the centre and the zoom of the plain stand-in MapView.
 */
package com.google.android.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

public final class MapController
{
	private final MapView carte;

	MapController(MapView carte)
	{
		this.carte = carte;
	}

	public void setCenter(GeoPoint point)
	{
		carte.centre = point;
		carte.invalidate();
	}

	/** Returns the zoom level set, kept within 1..21. */
	public int setZoom(int zoomLevel)
	{
		carte.zoom = Math.max(1, Math.min(MapView.ZOOM_MAX, zoomLevel));
		carte.invalidate();
		return carte.zoom;
	}

	/** Zooms in one level keeping the position under pixel (x, y) where it is. */
	public boolean zoomInFixing(int x, int y)
	{
		if (carte.zoom >= MapView.ZOOM_MAX) return false;
		GeoPoint fixe = carte.getProjection().fromPixels(x, y);
		carte.zoom++;
		Point p = carte.getProjection().toPixels(fixe, null);
		carte.centre = carte.getProjection().fromPixels(carte.getWidth() / 2 + p.x - x, carte.getHeight() / 2 + p.y - y);
		carte.invalidate();
		return true;
	}

	/** Moves at once (no animation here); the end callback runs next on the main thread. */
	public void animateTo(GeoPoint point, Runnable fin)
	{
		setCenter(point);
		if (fin != null) new Handler(Looper.getMainLooper()).post(fin);
	}
}
