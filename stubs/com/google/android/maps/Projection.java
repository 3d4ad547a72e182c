/*
 * Stand-in for Google Maps v1's Projection (com.google.android.maps, an add-on library that no registry serves):
 * converts between positions and the stand-in MapView's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection
{
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
