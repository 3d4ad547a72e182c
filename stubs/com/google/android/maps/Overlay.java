/*
 * Stand-in for Google Maps v1's Overlay (com.google.android.maps, an add-on library that no registry serves):
 * something drawn over the plain stand-in MapView.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay
{
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
	}
}
