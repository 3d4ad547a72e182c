/*
 * Calls the GPS functions on a LocationManager whose Robolectric shadow supplies the fixes. setUp
 * registers a plain activity and keeps the shadow of its location service. tearDown calls
 * gpsTermine so no GPS state carries into the next test. The test reads the last position before
 * and after a fix, resets it with variableRAZ, then switches the provider with gpsInitParametre
 * and checks gpsEtat and gpsInfo.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** The GPS functions on the location service (fixes from Robolectric's location shadow). */
@RunWith(RobolectricTestRunner.class)
public class WDAPIGPSTest
{
	/**
	 * The shadow is used to inject fixes and to enable or disable providers.
	 */
	private ShadowLocationManager lm;

	@Before
	public void setUp()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityTracker.setCurrentActivity(activite);
		lm = shadowOf((LocationManager) activite.getSystemService(Context.LOCATION_SERVICE));
	}

	@After
	public void tearDown()
	{
		WDAPIGPS.gpsTermine();
	}

	private static Location fix(String fournisseur, float precision)
	{
		// Builds a fix for the given provider at 48.85, 2.35 with the given accuracy, stamped with
		// the current time.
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
		// Before any fix, the position is invalid, its latitude and longitude are 0, and the hour
		// of its measure time is 0.
		assertFalse(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
		assertTrue(pos.getProp(EWDPropriete.PROP_LATITUDE).opEgal(0) && pos.getProp(EWDPropriete.PROP_LONGITUDE).opEgal(0));
		assertTrue(pos.getProp(EWDPropriete.PROP_DATEMESURE).getProp(EWDPropriete.PROP_HEURE).opEgal(0));

		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.7f));
		pos.setValeur(WDAPIGPS.gpsDernierePosition());
		assertTrue(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
		assertTrue(pos.getProp(EWDPropriete.PROP_PRECISIONVALIDE).getBoolean());
		// An accuracy of 12.7 rounds to 13, and PRECISIONVALIDE is true once a fix carries an
		// accuracy.
		assertEquals("13", WDAPIMath.arrondi(pos.getProp(EWDPropriete.PROP_PRECISION), 0).getString());
		assertTrue(pos.getProp(EWDPropriete.PROP_DATEMESURE).getProp(EWDPropriete.PROP_HEURE)
			.opEgal(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HH")));
		// After a GPS fix, gpsInfo(1) is 1; after gpsInitParametre(2) it is 2, the same value
		// gpsEtat reports.
		assertTrue(WDAPIGPS.gpsInfo(1).opEgal(1));
		// variableRAZ resets the position, so it is invalid again.
		WDAPIVM.variableRAZ(pos);
		assertFalse(pos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());

		// The network provider is disabled before the provider is switched with gpsInitParametre.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		WDAPIGPS.gpsInitParametre(2);
		assertTrue(WDAPIGPS.gpsEtat().opEgal(2));
		assertTrue(WDAPIGPS.gpsInfo(1).opEgal(2));
		WDAPIGPS.gpsInitParametre(1);
		assertTrue(WDAPIGPS.gpsEtat().opEgal(1));
	}
}
