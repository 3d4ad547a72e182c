package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** The GPS functions on the location service (fixes from Robolectric's location shadow). */
@RunWith(RobolectricTestRunner.class)
public class WDAPIGPSTest
{
	/** Global procedures called by name: "SurPosition" takes the position, "SurThreadPrincipal" records its thread. */
	public static class Procedures
	{
		static final List<WDObjet> positions = new ArrayList<>();
		static Thread thread;

		public static void fWD_surPosition(WDObjet pos)
		{
			positions.add(pos);
		}

		public static void fWD_surThreadPrincipal(WDObjet pos)
		{
			thread = Thread.currentThread();
			positions.add(pos);
		}
	}

	private ShadowLocationManager lm;

	@Before
	public void setUp()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityTracker.setCurrentActivity(activite);
		lm = shadowOf((LocationManager) activite.getSystemService(Context.LOCATION_SERVICE));
		new WDProjet()
		{
			{
				ajouterCollectionProcedures(Procedures.class);
			}
		};
		Procedures.positions.clear();
	}

	@After
	public void tearDown()
	{
		WDAPIGPS.gpsTermine();
	}

	private static Location fix(String fournisseur, float precision)
	{
		Location l = new Location(fournisseur);
		l.setLatitude(48.85);
		l.setLongitude(2.35);
		l.setAccuracy(precision);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void lastFixStateAndRaz()
	{
		WDObjet pos = new WDInstance(new WDGeoPosition());
		pos.setValeur(WDAPIGPS.gpsDernierePosition());
		assertFalse(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
		assertTrue(pos.getProp(EWDPropriete.PROP_LATITUDE).opEgal(0) && pos.getProp(EWDPropriete.PROP_LONGITUDE).opEgal(0));
		assertTrue(pos.getProp(EWDPropriete.PROP_DATEMESURE).getProp(EWDPropriete.PROP_HEURE).opEgal(0));

		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.7f));
		pos.setValeur(WDAPIGPS.gpsDernierePosition());
		assertTrue(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
		assertTrue(pos.getProp(EWDPropriete.PROP_PRECISIONVALIDE).getBoolean());
		assertEquals("13", WDAPIMath.arrondi(pos.getProp(EWDPropriete.PROP_PRECISION), 0).getString());
		assertTrue(pos.getProp(EWDPropriete.PROP_DATEMESURE).getProp(EWDPropriete.PROP_HEURE)
			.opEgal(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HH")));
		assertTrue(WDAPIGPS.gpsInfo(1).opEgal(1));
		WDAPIVM.variableRAZ(pos);
		assertFalse(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());

		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		WDAPIGPS.gpsInitParametre(2);
		assertTrue(WDAPIGPS.gpsEtat().opEgal(2));
		assertTrue(WDAPIGPS.gpsInfo(1).opEgal(2));
		WDAPIGPS.gpsInitParametre(1);
		assertTrue(WDAPIGPS.gpsEtat().opEgal(1));
	}

	@Test
	public void trackingCallsTheNamedProcedureUntilStopped()
	{
		WDAPIGPS.gpsSuitDeplacement(new WDChaineU("SurPosition"), new WDEntier4(500));
		assertEquals(5000, lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 30));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Procedures.positions.size());
		assertEquals("30", Procedures.positions.get(0).getProp(EWDPropriete.PROP_PRECISION).getString());
		WDAPIGPS.gpsSuitDeplacement();
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 20));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Procedures.positions.size());
	}

	@Test
	public void oneFixWithinTheTimeoutThenOnTheMainThread() throws Exception
	{
		Thread recherche = new Thread(() -> {
			WDObjet pos = WDAPIGPS.gpsRecuperePosition(new WDEntier4(1000), "...");
			if (pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean())
				WDAPIVM.executeThreadPrincipal(new WDChaineU("SurThreadPrincipal"), pos);
		});
		recherche.start();
		while (lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
			Thread.sleep(10);
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 30));
		recherche.join(5000);
		assertTrue(lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Looper.getMainLooper().getThread(), Procedures.thread);
		assertTrue(Procedures.positions.get(0).getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());

		assertFalse(WDAPIGPS.gpsRecuperePosition(new WDEntier4(10), "...").getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
	}
}
