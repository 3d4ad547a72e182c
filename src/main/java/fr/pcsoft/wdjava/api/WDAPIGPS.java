package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fr.pcsoft.wdjava.core.CallbackProcedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Fonctions GPS du WL, sur le service de localisation du téléphone.
 * Fournisseur 1 : le GPS satellite ; 2 : le réseau (antennes). Les délais sont en centièmes de seconde.
 */
public class WDAPIGPS
{
	private static final int ETAT_ACTIF = 1;
	private static final int ETAT_INACTIF = 2;
	private static final int INFO_FOURNISSEUR = 1;

	/**
	 * Satellite GPS is the default. gpsTermine restores it.
	 */
	private static String ms_strFournisseur = LocationManager.GPS_PROVIDER;
	/**
	 * The one tracking listener. It is non-null only while tracking is registered.
	 */
	private static LocationListener ms_suivi;

	private static LocationManager getLocationManager()
	{
		return (LocationManager) WDAppManager.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** GPSInitParametre : choisit le fournisseur (2 : réseau, sinon le GPS satellite). */
	public static void gpsInitParametre(int nFournisseur)
	{
		// Any value other than 2, including 0 and 1, selects satellite GPS.
		ms_strFournisseur = nFournisseur == 2 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
	}

	/** GPSEtat : 1 si le fournisseur choisi est présent et activé, sinon 2. */
	public static WDObjet gpsEtat()
	{
		LocationManager lm = getLocationManager();
		// The provider must both exist on the device and be enabled.
		boolean bActif = lm.getAllProviders().contains(ms_strFournisseur) && lm.isProviderEnabled(ms_strFournisseur);
		return new WDEntier4(bActif ? ETAT_ACTIF : ETAT_INACTIF);
	}

	/** GPSInfo(1) : le fournisseur choisi, 1 pour le GPS satellite, 2 pour un autre. */
	public static WDObjet gpsInfo(int nInfo)
	{
		if (nInfo != INFO_FOURNISSEUR)
			WDErreurManager.raiseError("GPSInfo : information " + nInfo + " non disponible");
		// Only information 1 is supported. The answer comes from the chosen provider, not from its
		// state.
		return new WDEntier4(LocationManager.GPS_PROVIDER.equals(ms_strFournisseur) ? 1 : 2);
	}

	/** GPSDernierePosition : la dernière position connue du fournisseur, ou une position 0/0 non valide. */
	public static WDObjet gpsDernierePosition()
	{
		Location location = null;
		try
		{
			location = getLocationManager().getLastKnownLocation(ms_strFournisseur);
		}
		catch (SecurityException | IllegalArgumentException e)
		{
			// pas d'autorisation ou pas de fournisseur : pas de position connue
		}
		// The no-argument WDGeoPosition is the invalid 0/0 position.
		return location == null ? new WDGeoPosition() : new WDGeoPosition(location);
	}

	/**
	 * GPSSuitDeplacement : appelle la procédure nommée à chaque nouvelle position (en paramètre si elle en
	 * attend un), au plus toutes les nIntervalle centièmes de seconde. Remplace le suivi en cours.
	 */
	public static void gpsSuitDeplacement(WDObjet procedure, WDObjet intervalle)
	{
		// Stops any previous tracking first, so at most one listener is ever registered.
		gpsSuitDeplacement();
		final WDCallback callback = WDCallback.create(new CallbackProcedure(procedure.getString()), -1, false);
		ms_suivi = location -> {
			// Math.max guards against a negative parameter count. A procedure without parameters
			// gets an empty array and no position.
			WDObjet[] parametres = new WDObjet[Math.max(callback.getParameterCount(), 0)];
			if (parametres.length > 0)
				parametres[0] = new WDGeoPosition(location);
			callback.execute(parametres);
		};
		try
		{
			// The interval goes from hundredths to milliseconds, so 50 gives 500 ms. A minimum
			// distance of 0 reports every update. The main looper makes the procedure run on the
			// main thread.
			getLocationManager().requestLocationUpdates(ms_strFournisseur, intervalle.getLong() * 10, 0, ms_suivi, Looper.getMainLooper());
		}
		catch (SecurityException | IllegalArgumentException e)
		{
			// Cleared so that a later stop does not try to remove a listener that was never
			// registered.
			ms_suivi = null;
			WDErreurManager.raiseError("GPSSuitDeplacement : " + e.getMessage());
		}
	}

	/** GPSSuitDeplacement sans paramètre : arrête le suivi. */
	public static void gpsSuitDeplacement()
	{
		if (ms_suivi != null)
		{
			getLocationManager().removeUpdates(ms_suivi);
			ms_suivi = null;
		}
	}

	/** GPSTermine : arrête le suivi et revient au fournisseur par défaut (GPS satellite). */
	public static void gpsTermine()
	{
		gpsSuitDeplacement();
		ms_strFournisseur = LocationManager.GPS_PROVIDER;
	}

	/**
	 * GPSRecuperePosition : attend une nouvelle position du fournisseur, au plus délai centièmes de seconde ;
	 * sans position à temps, renvoie une position non valide. Le message n'est pas affiché.
	 */
	public static WDObjet gpsRecuperePosition(WDObjet delai, String strMessage)
	{
		// A one-element array lets the listener lambda store the position.
		final Location[] recue = new Location[1];
		final CountDownLatch attente = new CountDownLatch(1);
		LocationListener ecoute = location -> {
			recue[0] = location;
			attente.countDown();
		};
		// La position arrive sur un thread à part : l'appelant peut attendre, même depuis le thread main.
		HandlerThread thread = new HandlerThread("gpsRecuperePosition");
		thread.start();
		LocationManager lm = getLocationManager();
		try
		{
			lm.requestLocationUpdates(ms_strFournisseur, 0, 0, ecoute, thread.getLooper());
			// The delay goes from hundredths to milliseconds, so 300 waits at most 3000 ms. The
			// wait ends at the first position.
			attente.await(delai.getLong() * 10, TimeUnit.MILLISECONDS);
		}
		catch (SecurityException | IllegalArgumentException | InterruptedException e)
		{
			// pas de position
		}
		finally
		{
			// Runs on timeout and on error alike. A position arriving after this is dropped with
			// the thread.
			lm.removeUpdates(ecoute);
			thread.quit();
		}
		return recue[0] == null ? new WDGeoPosition() : new WDGeoPosition(recue[0]);
	}
}
