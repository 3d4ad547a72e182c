/*
 * Runs a map field on a Google Maps MapView taken from, or created for, the current map activity.
 * The constructor adds that view to the field's container, centres it at 0,0 with zoom 3 and gives
 * the instance an id from a static counter. Route overlays are kept ahead of every other overlay
 * in the map's list, while the marker overlay is appended. The camera centre and zoom are written
 * to persistence on pause and read back on resume when a later map instance exists. Most setters
 * call the base class first and then copy the result onto the MapView.
 */
package fr.pcsoft.wdjava.ui.champs.carte;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.AppResources;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.GeoPointUtils;
import fr.pcsoft.wdjava.persistence.PersistenceManager;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.activite.WDMapActivite;
import fr.pcsoft.wdjava.ui.color.ColorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Champ carte.
 * <p>Utilise un {@link MapView} pour l'affichage de la carte. </p>
 */
public class WDChampCarte extends WDChampCarteBase {

    /* Tableau des chaines */
    private static final String[] CHAINES =
            {
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars(""))
            };

    /**
     * Static counter shared by every instance; each constructor increments it and stores the new
     * value in mnId, so mnId < mnProchainId means a map was created after this one.
     */
    private static int mnProchainId = 0;
    private int mnId = 0;
    /**
     * Composant carte.
     */
    MapView mapView = null;
    /**
     * Contrôleur de la position de la carte.
     */
    MapMovementGuard movementGuard = new MapMovementGuard(this);

    /**
     * Route overlays created by creerItineraire, kept so supprimerTout can take them back out of
     * the MapView's overlay list.
     */
    private List<ItineraryOverlay> mvItineraryOverlayArray = new ArrayList<ItineraryOverlay>();

    public WDChampCarte() {
        super();
        // construction de la mapview
        mapView = obtenirMapView();
        ((ViewGroup) getCompConteneur()).addView(mapView);
        // GeoPoint takes microdegrees (E6 integers); 0,0 is the equator on the prime meridian.
        mapView.getController().setCenter(new GeoPoint(0, 0));
        mapView.getController().setZoom(3);
        // Pre-increment, so the first map gets id 1 and the counter always equals the newest id.
        mnId = ++mnProchainId;
    }

    @Override
    protected void activerEcouteurLongPress() {
        activerDetectionGeste();
        // Long presses are reported through the shared gesture detector, which must exist before
        // this flag is set.
        gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    protected void activerEcouteurTouch() {
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    //
    // Ajout ou suppression d'un itineraire
    //
    // /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final String ajouterItineraire(WDObjet pPoints, int pnMode, int pnCouleur, int pnLargeur, int pnTransparence) throws GeoException {
        String res = super.ajouterItineraire(pPoints, pnMode, pnCouleur, pnLargeur, pnTransparence);
        // The base class records the route through creerItineraire; repainting makes the new
        // overlay visible.
        repeindreChamp();
        return res;
    }

    @Override
    protected Itinerary creerItineraire(WDObjet pPoints, int pnMode, int pnCouleur, int pnLargeur, int pnTransparence) throws GeoException {
        // Transformation des points de passage
        ItineraryOverlay itiAdd;
        // Waypoints are converted to GeoPoints according to the route mode before an overlay is
        // built.
        List<GeoPoint> itiArray = construireEtapesItineraire(pPoints, new GeoPointConverter(null), pnMode);
        // Ajout de l'itineraire
        List<Overlay> overlays;
        int nCpt;
        {
            GeoPoint[] points = itiArray.toArray(new GeoPoint[itiArray.size()]);
            // -1 means no colour was given and is passed through unchanged; any other value is
            // converted to the platform colour format.
            int nCouleur = -1;
            if (pnCouleur != -1) {
                nCouleur = ColorUtils.toNativeColor(pnCouleur);
            }
            itiAdd = new ItineraryOverlay(points, nCouleur, pnLargeur, pnTransparence);
            overlays = mapView.getOverlays();
        }
        // récupérer la position du premier overlay qui n'est pas un itineraire
        nCpt = 0;
        for (Iterator<Overlay> overlayIt = overlays.iterator(); overlayIt.hasNext(); ) {
            if (!(overlayIt.next() instanceof ItineraryOverlay)) {
                break;
            }
            nCpt++;
        }
        // insérer le nouvel itineraire après les itineraires existants
        overlays.add(nCpt, itiAdd);
        // Tracked here as well, for supprimerTout.
        mvItineraryOverlayArray.add(itiAdd);
        return itiAdd;
    }

    @Override
    protected final MarkerManager creerMarqueurManager() {
        // The marker overlay takes the drawable prepared by setImageMarqueur and is added after
        // any route overlays.
        MarkerOverlay markerOverlay = new MarkerOverlay(this, markerDrawable);
        mapView.getOverlays().add(markerOverlay);
        // Cleared after being handed over, so the next setImageMarqueur call loads a drawable
        // again.
        markerDrawable = null;
        return markerOverlay;
    }

    @Override
    protected Tracker creerTracker() {
        return new GeoTracker(this, null);
    }

    @Override
    public View getCompPrincipal() {
        return mapView;
    }

    @Override
    public final String getInfoPosition(WDGeoPosition position) {
        Point ptPos = new Point();
        // Projects the position to pixel coordinates inside the current map view.
        mapView.getProjection().toPixels(GeoPointUtils.toGeoPoint(position), ptPos);
        // Result is "x<TAB>y", e.g. a point drawn at 120,340 gives "120\t340".
        StringBuffer sb = new StringBuffer();
        sb.append(ptPos.x);
        sb.append('\t');
        sb.append(ptPos.y);
        return sb.toString();
    }

    @Override
    public WDBooleen getInfoRealiteAugmentee() {
        return new WDBooleen(mapView.isStreetView());
    }

    @Override
    public final WDGeoPosition getInfoXY(int pnX, int pnY) {
        // Inverse of getInfoPosition: a pixel of the view becomes a geographic position.
        return GeoPointUtils.toGeoPosition(mapView.getProjection().fromPixels(pnX, pnY));
    }

    @Override
    public final WDGeoPosition getPositionCentrale() {
        return GeoPointUtils.toGeoPosition(mapView.getMapCenter());
    }

    @Override
    public WDObjet getZoom() {
        return new WDEntier4(mapView.getZoomLevel());
    }

    @Override
    protected final void memoriserPositionCamera() {
        // Stores the centre in microdegrees plus the zoom level, formatted with CHAINES[1];
        // restaurerPositionCamera splits it back into these three parts in the same order.
        GeoPoint pt = mapView.getMapCenter();
        // sauvegarde de la position de la caméra
        String sValue = StringUtils.format(CHAINES[1], new String[]{String.valueOf(pt.getLatitudeE6()), String.valueOf(pt.getLongitudeE6()), String.valueOf(mapView.getZoomLevel())});
        // store in persistence
        PersistenceManager.getProvider().writeValue(this, sValue);
    }

    /**
     * Gère le double tap et applique le comportement voulu.
     */
    @Override
    public boolean onDoubleTap(MotionEvent pDoubleTapEvent) {
        // on zoome sur le point (x, y) de l'appui.
        if ((optionsCarte & OPTION_ZOOM_DOUBLE_TAPE) == OPTION_ZOOM_DOUBLE_TAPE && _getEtat() == 0) {
            // Zooms in one level while keeping the tapped pixel fixed on screen. This runs only if
            // the double-tap option bit is set and the state is 0, the state in which setEtat
            // makes the map clickable.
            mapView.getController().zoomInFixing((int) pDoubleTapEvent.getX(), (int) pDoubleTapEvent.getY());
        }
        return super.onDoubleTap(pDoubleTapEvent);
    }

    @Override
    public void onPause(Activity poActivite) {
        super.onPause(poActivite);
        // Saved here so onResume can restore it if another map has reused the activity's MapView
        // in the meantime.
        memoriserPositionCamera();
    }

    @Override
    public void onResume(Activity poActivite) {
        super.onResume(poActivite);
        // restaurer la position si une autre carte a été créée depuis celle-ci
        if (mnId < mnProchainId) {
            // Another map may have moved the shared MapView, so the saved camera is put back.
            restaurerPositionCamera();
        }
    }

    @Override
    public final void positionnerCarte(WDObjet pNouvellePos, boolean pbAnime, WDCallback pCallback) throws GeoException {
        GeoPoint pt = new GeoPointConverter(null).convertir(pNouvellePos);
        // Marks the start of a programmatic move; only the immediate branch below closes it in
        // this method.
        movementGuard.debutDeplacement();
        if (pbAnime) {
            // Animated moves hand the caller's callback to AnimationCallback.
            mapView.getController().animateTo(pt, new AnimationCallback(this, pCallback));
        } else {
            mapView.getController().setCenter(pt);
            movementGuard.finDeplacement();
        }
    }

    @Override
    public void release() {
        super.release();
        if (movementGuard != null) {
            movementGuard.liberer();
            // Set to null so that a second release skips the guard.
            movementGuard = null;
        }
        mapView = null;
    }

    @Override
    protected final boolean restaurerPositionCamera() {
        boolean bSuccess = true;
        // restauration du centre et du zoom
        // get from persistence
        String sValue = PersistenceManager.getProvider().getNodeValue(this);
        // Nothing stored: the map is left as it is and false is returned.
        if (sValue == null || sValue.equals("")) {
            bSuccess = false;
        } else {
            // décomposer le stockage POS
            String[] tValues = StringUtils.split(sValue).toArray(new String[0]);
            // The check only logs; restoring goes on with what is there. Two parts restore only
            // the centre, one part restores nothing, and both cases still return true.
            DebugLog.check(tValues.length == 3, CHAINES[0]);
            // restaurer la position centrale de la carte
            if (tValues.length >= 2) {
                GeoPoint pt = new GeoPoint(NameUtils.toInt(tValues[0]), NameUtils.toInt(tValues[1]));
                mapView.getController().setCenter(pt);
            }
            // restaurer le zoom
            if (tValues.length >= 3) {
                // Goes through setZoom, so the stored level is clamped to 1..21.
                setZoom(NameUtils.toInt(tValues[2]));
            }
        }
        return bSuccess;
    }

    @Override
    public void setAvecZoom(boolean bAvecZoom) {
        super.setAvecZoom(bAvecZoom);
        this.mapView.setBuiltInZoomControls(bAvecZoom);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEtat(int etat) {
        super.setEtat(etat);
        // Only states 0, 1 and 4 change clickability; any other state leaves it as it was.
        switch (etat) {
            case 0:
                mapView.setClickable(true);
                break;
            case 1:
            case 4:
                mapView.setClickable(false);
                break;
        }
    }

    @Override
    protected void setImageMarqueur(String psCheminImage) {
        super.setImageMarqueur(psCheminImage);

        // Loads a drawable only if none is pending. It tries the named app resource first and
        // falls back to the system star icon.
        if (markerDrawable == null) {
            markerDrawable = AppResources.getDrawable(markerResourceName);
            if (markerDrawable == null) {
                markerDrawable = WDAppManager.getContext().getDrawable(
                        android.R.drawable.star_on
                );
            }
        }
        DebugLog.check(markerDrawable != null, CHAINES[2]);
        if (markerDrawable != null) {
            // A Drawable draws nothing until it has bounds; this uses its natural size with the
            // origin at the top-left.
            markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void setInfoRealiteAugmentee(boolean pbActif) {
        mapView.setStreetView(pbActif);
    }

    @Override
    public void setInfoTraficRoutier(boolean pbActif) {
        super.setInfoTraficRoutier(pbActif);
        mapView.setTraffic(pbActif);
    }

    @Override
    public void setModeCarte(int pnModeCarte) {
        super.setModeCarte(pnModeCarte);
        // Satellite imagery is shown only when the OPTION_SATELLITE bit is set in the options kept
        // by the base class.
        mapView.setSatellite((optionsCarte & OPTION_SATELLITE) == OPTION_SATELLITE);
    }

    @Override
    protected void setParamZoom(boolean pbTactile, boolean pbScroll) {
        super.setParamZoom(pbTactile, pbScroll);
        if (pbScroll) {
            // Zooming by scroll is wired to the double-tap listener that onDoubleTap serves.
            activerEcouteurDoubleTape();
        }
    }

    @Override
    public void setZoom(int pnNiveauZoom) {
        // Clamps to 1..21, e.g. 25 becomes 21 and 0 becomes 1. The controller is called only when
        // the level actually changes.
        int newZoomLevel = Math.max(1, Math.min(21, pnNiveauZoom));
        if (newZoomLevel != mapView.getZoomLevel()) {
            mapView.getController().setZoom(newZoomLevel);
        }
    }

    @Override
    public void snapshot(WDCallback pCallback) {
    }

    @Override
    public Itinerary supprimerItineraire(String phId) throws GeoException {
        Itinerary iti = super.supprimerItineraire(phId);
        if (iti != null) {
            // The base class returns the removed route; it is taken off the map and the map is
            // repainted.
            mapView.getOverlays().remove(iti);
            repeindreChamp();
        }
        return iti;
    }

    @Override
    public void supprimerTout() {
        if (mvItineraryOverlayArray != null) {
            List<Overlay> overlays = mapView.getOverlays();
            // Takes every tracked route overlay off the map before the base class clears its own
            // state; marker overlays stay in the list.
            for (Iterator<ItineraryOverlay> it = mvItineraryOverlayArray.iterator(); it.hasNext(); ) {
                overlays.remove(it.next());
            }
        }
        super.supprimerTout();
    }

    private MapView obtenirMapView() {
        // Assumes the current activity is a WDMapActivite. That activity holds one MapView, which
        // is reused when present, so map fields shown in the same activity share it.
        WDMapActivite activite = (WDMapActivite) ActivityTracker.getCurrentActivity();
        MapView mapView = activite.getMapView();
        if (mapView == null) {
            // Created only once per activity, using the project's Maps API key, then stored on the
            // activity for later calls.
            ApiMapView apiMapView = new ApiMapView(this, activite, WDProjet.getInstance().getCleGoogleMapsApi());
            activite.setMapView(apiMapView);
            mapView = apiMapView;
        }
        return mapView;
    }

    /**
     * La ressource de l'image à utiliser pour les marqueurs.
     */
    private static final String markerResourceName = decode(toChars(""));

    /**
     * méthode de décodage de la chaine.
     *
     * @param pXorChars le tableau de caractère xorés.
     * @return la chaine décodée.
     */
    private static String decode(final char[] pXorChars) {
        // XORs each character with the key, cycling through it by index modulo its length, and
        // changes the given array in place. The result is interned.
        final int key[] = {49, 0x45, 22, 27, 94};
        final int length = pXorChars.length;
        for (int i = 0; length > i; i++) {
            pXorChars[i] ^= key[i % key.length];
        }
        return new String(pXorChars).intern();
    }

    /**
     * Convertit la chaine en tableau de caractères à décoder.
     */
    private static char[] toChars(final String pString) {
        final char[] array = pString.toCharArray();
        if (array.length < 2) {
            /* chaine de moins de deux caractères */
            array[0] ^= 94;
        }
        return array;
    }
}
