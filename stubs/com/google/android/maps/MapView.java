/*
 * Stand-in for Google Maps v1's MapView (com.google.android.maps, an add-on library that no registry serves):
 * a map renderer, so a plain view that holds the centre, the zoom and the overlays, projects positions with
 * Web Mercator over 256-pixel tiles, and draws a plain background with its overlays on it (no tiles).
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup
{
	static final int ZOOM_MAX = 21;

	GeoPoint centre = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean streetView;
	private final MapController controleur = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<>();

	/**
	 * The API key is ignored.
	 */
	public MapView(Context context, String apiKey)
	{
		super(context);
		setWillNotDraw(false);
	}

	public MapController getController()
	{
		return controleur;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public GeoPoint getMapCenter()
	{
		return centre;
	}

	public int getZoomLevel()
	{
		return zoom;
	}

	public Projection getProjection()
	{
		final double monde = 256.0 * (1 << zoom);
		final double cx = x(centre.getLongitudeE6() / 1e6, monde);
		final double cy = y(centre.getLatitudeE6() / 1e6, monde);
		return new Projection()
		{
			@Override
			public Point toPixels(GeoPoint in, Point out)
			{
				Point p = out == null ? new Point() : out;
				p.x = (int) Math.round(x(in.getLongitudeE6() / 1e6, monde) - cx + getWidth() / 2.0);
				p.y = (int) Math.round(y(in.getLatitudeE6() / 1e6, monde) - cy + getHeight() / 2.0);
				return p;
			}

			@Override
			public GeoPoint fromPixels(int px, int py)
			{
				double wx = cx + px - getWidth() / 2.0;
				double wy = cy + py - getHeight() / 2.0;
				double lon = wx / monde * 360.0 - 180.0;
				double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / monde))));
				return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
			}
		};
	}

	private static double x(double lon, double monde)
	{
		return (lon + 180.0) / 360.0 * monde;
	}

	private static double y(double lat, double monde)
	{
		double phi = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * monde;
	}

	/** No zoom buttons in this stand-in. */
	public void setBuiltInZoomControls(boolean on)
	{
	}

	/** No tiles here, so nothing to switch to satellite pictures. */
	public void setSatellite(boolean on)
	{
	}

	/** No traffic layer in this stand-in. */
	public void setTraffic(boolean on)
	{
	}

	public void setStreetView(boolean on)
	{
		streetView = on;
	}

	public boolean isStreetView()
	{
		return streetView;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay o : overlays) o.draw(canvas, this, false);
	}

	/**
	 * Child views are never placed here, unlike the real MapView, which lays them out.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	}
}
