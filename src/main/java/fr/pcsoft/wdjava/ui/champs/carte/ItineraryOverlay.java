/*
 * Draws an itinerary as one stroked path on a map overlay. Every point is projected to screen
 * pixels again on each draw, so the line follows panning and zooming.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * Itinéraire dessiné en ligne brisée sur la carte.
 */
final class ItineraryOverlay extends Overlay implements Itinerary
{
	private final GeoPoint[] points;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * @param couleur couleur Android, -1 : bleu.
	 * @param transparence 0 (opaque) à 100 (invisible).
	 */
	ItineraryOverlay(GeoPoint[] points, int couleur, int largeur, int transparence)
	{
		this.points = points;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(couleur != -1 ? couleur : Color.BLUE);
		// Transparency is clamped to 0..100 and then turned into alpha. For example, 30 gives
		// 255*70/100 = 178 with integer division.
		paint.setAlpha(255 * (100 - Math.max(0, Math.min(100, transparence))) / 100);
		paint.setStrokeWidth(largeur);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		// Skipping the shadow pass draws the line only once; an empty point array draws nothing.
		if (shadow || points.length == 0) return;
		Path trace = new Path();
		Point p = new Point();
		for (int i = 0; i < points.length; i++)
		{
			// A single Point is reused as the output buffer for each projected coordinate.
			mapView.getProjection().toPixels(points[i], p);
			if (i == 0) trace.moveTo(p.x, p.y);
			else trace.lineTo(p.x, p.y);
		}
		canvas.drawPath(trace, paint);
	}
}
