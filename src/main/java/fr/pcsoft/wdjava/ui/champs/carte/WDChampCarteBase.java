package fr.pcsoft.wdjava.ui.champs.carte;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Base du champ carte (Google Maps v1) : le conteneur de la carte, les gestes, les itinéraires par
 * identifiant, les marqueurs et les options (bits de optionsCarte).
 */
public abstract class WDChampCarteBase extends WDChamp implements GestureDetector.OnDoubleTapListener
{
	/** Bits de optionsCarte. */
	static final int OPTION_BOUTONS_ZOOM = 0x01;
	static final int OPTION_SATELLITE = 0x02;
	static final int OPTION_TRAFIC = 0x04;
	static final int OPTION_ZOOM_DOUBLE_TAPE = 0x10;
	/** Mode de carte montrant les images satellite. */
	static final int MODE_SATELLITE = 2;

	/**
	 * A combination of the OPTION_ bits; in this class it changes only through setOption.
	 */
	protected int optionsCarte;
	protected GestureDetector gestureDetector;
	/** Image des marqueurs, prise par le gestionnaire de marqueurs à sa création. */
	protected Drawable markerDrawable;

	private ViewGroup conteneur;
	private final Map<String, Itinerary> itineraires = new LinkedHashMap<String, Itinerary>();
	private int prochainItineraire;
	private MarkerManager marqueurs;

	/** Le conteneur de la carte, créé dans l'activité au premier plan. */
	public View getCompConteneur()
	{
		// Created on the first call, in the activity in front at that moment. Later calls return
		// the same container even if another activity is now in front.
		if (conteneur == null) conteneur = new FrameLayout(ActivityTracker.getCurrentActivity());
		return conteneur;
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return getCompConteneur();
	}

	public int _getEtat()
	{
		return m_nEtat;
	}

	public void setEtat(int etat)
	{
		m_nEtat = etat;
		majVue();
	}

	// Gestes
	void activerDetectionGeste()
	{
		// A field has only one detector. The three activer methods share it, so calling them again
		// installs no second touch listener.
		if (gestureDetector != null) return;
		// This listener reacts to no gesture itself. Only the double-tap listener set in
		// activerEcouteurDoubleTape does anything.
		gestureDetector = new GestureDetector(getCompConteneur().getContext(), new GestureDetector.SimpleOnGestureListener());
		getCompConteneur().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				return gestureDetector.onTouchEvent(e);
			}
		});
	}

	protected void activerEcouteurLongPress()
	{
		activerDetectionGeste();
	}

	protected void activerEcouteurTouch()
	{
		activerDetectionGeste();
	}

	void activerEcouteurDoubleTape()
	{
		activerDetectionGeste();
		// Must come after activerDetectionGeste, which creates the detector; before that
		// gestureDetector is null.
		gestureDetector.setOnDoubleTapListener(this);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// Reports the double tap as consumed without doing anything with it.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}

	// Itinéraires
	/** Ajoute un itinéraire et renvoie son identifiant. */
	public String ajouterItineraire(WDObjet points, int mode, int couleur, int largeur, int transparence) throws GeoException
	{
		// Ids run "1", "2", ... in order of creation. They are never reused: neither supprimerTout
		// nor release resets the counter.
		String id = String.valueOf(++prochainItineraire);
		// The counter is bumped before creerItineraire runs. If that throws GeoException, nothing
		// is stored and that id is skipped.
		itineraires.put(id, creerItineraire(points, mode, couleur, largeur, transparence));
		return id;
	}

	protected abstract Itinerary creerItineraire(WDObjet points, int mode, int couleur, int largeur, int transparence) throws GeoException;

	/** Retire l'itinéraire et le renvoie (null si l'identifiant est inconnu). */
	public Itinerary supprimerItineraire(String id) throws GeoException
	{
		// An unknown id gives null and leaves the map unchanged.
		return itineraires.remove(id);
	}

	/**
	 * Les étapes d'un itinéraire : les positions du tableau (ou la position seule), dans l'ordre, reliées en
	 * ligne droite quel que soit le mode (pas de service de calcul d'itinéraire ici).
	 */
	List<GeoPoint> construireEtapesItineraire(WDObjet points, GeoPointConverter convertisseur, int mode) throws GeoException
	{
		List<GeoPoint> etapes = new ArrayList<GeoPoint>();
		WDTableauSimple tableau = points.checkType(WDTableauSimple.class);
		if (tableau == null)
		{
			etapes.add(convertisseur.convertir(points));
			return etapes;
		}
		// Array indices run from 1 to getNbElements inclusive. An empty array gives an empty list.
		for (int i = 1; i <= tableau.getNbElements(); i++)
		{
			etapes.add(convertisseur.convertir(tableau.get(i)));
		}
		return etapes;
	}

	// Marqueurs
	protected abstract MarkerManager creerMarqueurManager();

	public void ajouterMarqueur(WDMarqueur marqueur)
	{
		// The manager is created on the first marker only, so it gets markerDrawable as it stands
		// then. Call setImageMarqueur before the first marker.
		if (marqueurs == null) marqueurs = creerMarqueurManager();
		marqueurs.ajouterMarqueur(marqueur);
	}

	/** Image des marqueurs : le fichier des ressources de l'application (null si absent). */
	protected void setImageMarqueur(String cheminImage)
	{
		markerDrawable = chargerImage(getCompConteneur().getContext(), cheminImage);
	}

	public void supprimerTout()
	{
		itineraires.clear();
		// Before any marker is added there is no manager, so only the itineraries are cleared.
		if (marqueurs != null) marqueurs.supprimerTout();
	}

	protected abstract Tracker creerTracker();

	// Position, zoom et informations
	public abstract String getInfoPosition(WDGeoPosition position);

	public abstract WDBooleen getInfoRealiteAugmentee();

	public abstract WDGeoPosition getInfoXY(int x, int y);

	public abstract WDGeoPosition getPositionCentrale();

	public abstract WDObjet getZoom();

	public abstract void setZoom(int niveauZoom);

	public abstract void positionnerCarte(WDObjet position, boolean anime, WDCallback procedure) throws GeoException;

	protected abstract void memoriserPositionCamera();

	protected abstract boolean restaurerPositionCamera();

	public abstract void snapshot(WDCallback procedure);

	// Options
	private void setOption(int option, boolean actif)
	{
		// Sets or clears only the given bits. With options 0x05, turning OPTION_TRAFIC off gives
		// 0x01.
		optionsCarte = actif ? optionsCarte | option : optionsCarte & ~option;
	}

	public void setAvecZoom(boolean avecZoom)
	{
		setOption(OPTION_BOUTONS_ZOOM, avecZoom);
	}

	public abstract void setInfoRealiteAugmentee(boolean actif);

	public void setInfoTraficRoutier(boolean actif)
	{
		setOption(OPTION_TRAFIC, actif);
	}

	public void setModeCarte(int mode)
	{
		// Any mode other than MODE_SATELLITE clears the satellite bit.
		setOption(OPTION_SATELLITE, mode == MODE_SATELLITE);
	}

	/** @param tactile zoom par double tape ; @param defilement la carte suit les gestes. */
	protected void setParamZoom(boolean tactile, boolean defilement)
	{
		setOption(OPTION_ZOOM_DOUBLE_TAPE, tactile);
	}

	void repeindreChamp()
	{
		View vue = getCompPrincipal();
		// Until the main view exists there is nothing to repaint.
		if (vue != null) vue.invalidate();
	}

	// Cycle de vie
	public void onPause(Activity activite)
	{
	}

	public void onResume(Activity activite)
	{
	}

	public void release()
	{
		// Drops the detector, itineraries, marker manager and image. The container and the
		// itinerary counter are kept.
		gestureDetector = null;
		itineraires.clear();
		marqueurs = null;
		markerDrawable = null;
	}
}
