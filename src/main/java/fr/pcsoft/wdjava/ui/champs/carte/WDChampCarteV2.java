/*
 * Holds a centre, a zoom level and a marker list for a map field that has no map tiles. Each
 * refresh rebuilds one image view per marker, placed by Web Mercator projection relative to the
 * centre, and touching a marker runs its click action with the marker. Dragging the container
 * moves the centre through the inverse projection. When the finger lifts after a move,
 * changementPosition is called. Setting the zoom property to -1 fits both the zoom and the centre
 * to the markers.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Champ carte : une vue simple (sans fond de carte) qui tient le centre, le zoom et les marqueurs.
 * Chaque marqueur est une image touchable placée en projection Web Mercator autour du centre ; toucher un
 * marqueur appelle sa procédure de clic avec le marqueur, faire glisser la carte déplace le centre et
 * lance changementPosition.
 */
public class WDChampCarteV2 extends WDChamp
{
	/**
	 * At zoom z the projected world is 256·2^z units wide; zoom values are clamped to 1..ZOOM_MAX.
	 */
	private static final int TAILLE_TUILE = 256;
	private static final int ZOOM_MAX = 21;
	private final List<WDMarqueur> m_marqueurs = new ArrayList<WDMarqueur>();
	/**
	 * The centre stays at latitude 0, longitude 0 until it is set or a fit moves it.
	 */
	private double m_dLatitude, m_dLongitude;
	private int m_nZoom = 1;
	/**
	 * Path used for any marker whose own image path is empty.
	 */
	private String m_strImageMarqueur = "";

	@Override
	protected View creerVue(Context contexte)
	{
		FrameLayout carte = new FrameLayout(contexte);
		carte.setOnTouchListener(new View.OnTouchListener() {
			// Keeps the last touch point, so each move pans by the delta since the previous event,
			// and records whether any move happened since the press.
			private float m_fX, m_fY;
			private boolean m_bDeplace;

			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				switch (e.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
						m_fX = e.getX();
						m_fY = e.getY();
						m_bDeplace = false;
						// Returning true on the down event is what lets the later move and up
						// events reach this listener.
						return true;
					case MotionEvent.ACTION_MOVE:
						// The delta is previous minus current: a finger moving right gives a
						// negative dx, so the centre moves west and the markers follow the finger.
						deplacer(m_fX - e.getX(), m_fY - e.getY());
						m_fX = e.getX();
						m_fY = e.getY();
						m_bDeplace = true;
						return true;
					case MotionEvent.ACTION_UP:
						// A tap with no movement does not report a position change.
						if (m_bDeplace) changementPosition();
						return true;
					default:
						return false;
				}
			}
		});
		return carte;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		// Before the view is built, the state is only kept and is drawn on a later refresh.
		FrameLayout carte = (FrameLayout) getVueExistante();
		if (carte == null) return;
		carte.removeAllViews();
		// Projected coordinates are treated as density-independent units and multiplied by the
		// display density to get screen pixels.
		double echelle = carte.getResources().getDisplayMetrics().density;
		double cx = x(m_dLongitude), cy = y(m_dLatitude);
		for (final WDMarqueur marqueur : m_marqueurs)
		{
			WDGeoPosition pos = (WDGeoPosition) marqueur.getProp(EWDPropriete.PROP_POSITION);
			ImageView vue = new ImageView(carte.getContext());
			WDObjet image = marqueur.getProp(EWDPropriete.PROP_IMAGE);
			// A marker's own image path wins over the field default; if the chosen image fails to
			// load, Android's star icon is used.
			Drawable d = chargerImage(carte.getContext(), image.getString().isEmpty() ? m_strImageMarqueur : image.getString());
			vue.setImageDrawable(d != null ? d : carte.getContext().getDrawable(android.R.drawable.star_on));
			vue.setContentDescription(marqueur.getProp(EWDPropriete.PROP_NOM).getString());
			// Measuring first gives the image's natural size, which the margins need so the
			// image's bottom-middle lands on the position.
			vue.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// la pointe du marqueur (milieu du bas de l'image) est sur sa position
			lp.leftMargin = (int) Math.round((x(pos.getLongitude()) - cx) * echelle + px(m_nLargeur) / 2.0 - vue.getMeasuredWidth() / 2.0);
			// For a marker at the centre's latitude, with px(m_nHauteur) = 600 and a 48-pixel-high
			// image, topMargin = 0 + 300 - 48 = 252, so the image's bottom sits at mid-height.
			lp.topMargin = (int) Math.round((y(pos.getLatitude()) - cy) * echelle + px(m_nHauteur) / 2.0 - vue.getMeasuredHeight());
			vue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// The action is read at click time, so it reflects the marker's current
					// property; an empty action does nothing.
					String action = marqueur.getProp(EWDPropriete.PROP_ACTIONCLIC).getString();
					if (!action.isEmpty()) new Procedure(action).executer(marqueur);
				}
			});
			carte.addView(vue, lp);
		}
	}

	// Projection Web Mercator : pixels du monde au zoom en cours
	private double x(double longitude)
	{
		// Longitude -180..180 maps to 0..256·2^z; at zoom 1, longitude 0 gives 256 and longitude
		// 90 gives 384.
		return (longitude + 180) / 360 * TAILLE_TUILE * Math.pow(2, m_nZoom);
	}

	private double y(double latitude)
	{
		double s = Math.sin(Math.toRadians(latitude));
		// y grows southward; at zoom 1, latitude 0 gives 256, half the world height.
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TAILLE_TUILE * Math.pow(2, m_nZoom);
	}

	private double longitude(double x)
	{
		// Inverse of x: at zoom 1, an x of 384 gives longitude 90.
		return x / (TAILLE_TUILE * Math.pow(2, m_nZoom)) * 360 - 180;
	}

	private double latitude(double y)
	{
		double n = Math.PI - 2 * Math.PI * y / (TAILLE_TUILE * Math.pow(2, m_nZoom));
		// Inverse of y through the Gudermannian function: a y at half the world height gives
		// latitude 0.
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	/** Déplace le centre de dx, dy pixels de l'écran. */
	private void deplacer(float dx, float dy)
	{
		// Converts the screen delta to projected units by dividing by density, adds it to the
		// projected centre, then maps back to degrees. It is reached only from the touch listener,
		// so the view exists here.
		FrameLayout carte = (FrameLayout) getVueExistante();
		double echelle = carte.getResources().getDisplayMetrics().density;
		double cx = x(m_dLongitude) + dx / echelle, cy = y(m_dLatitude) + dy / echelle;
		m_dLongitude = longitude(cx);
		m_dLatitude = latitude(cy);
		majVue();
	}

	/** Événement : la carte a été déplacée par l'utilisateur. */
	public void changementPosition()
	{
	}

	// Fonctions WL
	public void ajouterMarqueur(WDMarqueur marqueur)
	{
		// Every marker change rebuilds all marker views.
		m_marqueurs.add(marqueur);
		majVue();
	}

	public void supprimerTout()
	{
		m_marqueurs.clear();
		majVue();
	}

	public void setPositionCentrale(WDGeoPosition position)
	{
		// Only the centre changes; the zoom is kept.
		m_dLatitude = position.getLatitude();
		m_dLongitude = position.getLongitude();
		majVue();
	}

	public WDGeoPosition getPositionCentrale()
	{
		WDGeoPosition pos = new WDGeoPosition();
		pos.setProp(EWDPropriete.PROP_LATITUDE, new WDReel(m_dLatitude));
		pos.setProp(EWDPropriete.PROP_LONGITUDE, new WDReel(m_dLongitude));
		return pos;
	}

	/** Zoom 1 à 21 ; -1 : le zoom et le centre qui montrent tous les marqueurs. */
	private void setZoom(int zoom)
	{
		// Any value other than -1, or -1 with no markers, is clamped to 1..21: 0 gives 1, 30 gives
		// 21, and -1 with no markers gives 1.
		if (zoom != -1 || m_marqueurs.isEmpty())
		{
			m_nZoom = Math.max(1, Math.min(ZOOM_MAX, zoom));
			majVue();
			return;
		}
		// The bounds start inverted so that the first marker sets both ends.
		double latMin = 90, latMax = -90, lonMin = 180, lonMax = -180;
		for (WDMarqueur m : m_marqueurs)
		{
			WDGeoPosition p = (WDGeoPosition) m.getProp(EWDPropriete.PROP_POSITION);
			latMin = Math.min(latMin, p.getLatitude());
			latMax = Math.max(latMax, p.getLatitude());
			lonMin = Math.min(lonMin, p.getLongitude());
			lonMax = Math.max(lonMax, p.getLongitude());
		}
		// Tries zooms from 21 downward and stops at the first one whose projected span fits
		// m_nLargeur by m_nHauteur; zoom 1 is kept if none fits. A single marker has a span of 0,
		// so it fits at zoom 21.
		for (m_nZoom = ZOOM_MAX; m_nZoom > 1; m_nZoom--)
		{
			if (x(lonMax) - x(lonMin) <= m_nLargeur && y(latMin) - y(latMax) <= m_nHauteur) break;
		}
		// The new centre is the midpoint in projected space at the chosen zoom, not in degrees.
		m_dLongitude = longitude((x(lonMin) + x(lonMax)) / 2);
		m_dLatitude = latitude((y(latMin) + y(latMax)) / 2);
		majVue();
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		if (prop == EWDPropriete.PROP_ZOOM) return new WDEntier4(m_nZoom);
		return super.getProp(prop);
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		// Zoom writes go through setZoom so that -1 triggers the fit; other properties go to the
		// base field.
		if (prop == EWDPropriete.PROP_ZOOM) setZoom(valeur.getInt());
		else super.setProp(prop, valeur);
	}

	/** Image des marqueurs qui n'en ont pas ("" : celle d'Android). */
	public void setImageMarqueur(String image)
	{
		// The path is only stored; it is applied on the next refresh.
		m_strImageMarqueur = image;
	}

	// Setters du designer acceptés sans effet
	public void setParamZoom(boolean tactile, boolean defilement) {}
	public void setModeCarte(int mode) {}
}
