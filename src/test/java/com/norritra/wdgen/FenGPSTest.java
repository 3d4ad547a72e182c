/*
 * Tests the GPS window (Fen_GPS) against Robolectric's location manager shadow. setUp enables the
 * network provider; ouvrir seeds a last satellite fix with a chosen measurement time before
 * building the activity; envoyer feeds later fixes through the main looper. Results are read from
 * the precision label, the project's shared vWD_laposition, the screen-on window flag and the
 * shadow's listener lists. tearDown finishes the activity and calls gpsTermine so no listener
 * carries over into the next test. The precise search runs on a thread named RechercheLocPrecise,
 * which the last test waits for in real time.
 */
package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import fr.pcsoft.wdjava.api.WDAPIGPS;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/** Fen_GPS from its own activity, fixes from the location shadow (each with an explicit measurement time). */
@RunWith(RobolectricTestRunner.class)
public class FenGPSTest
{
	/**
	 * One hour in milliseconds; a last fix two hours old is used as one that must not be reused.
	 */
	private static final long HEURE = 3600 * 1000L;
	private ShadowLocationManager lm;
	private GWDFFen_GPS.WDActiviteFenetre activite;

	@Before
	public void setUp()
	{
		lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void tearDown()
	{
		if (activite != null) activite.finish();
		WDAPIGPS.gpsTermine();
	}

	private static Location fix(String fournisseur, float precision, long date)
	{
		Location l = new Location(fournisseur);
		l.setLatitude(48.85);
		l.setLongitude(2.35);
		// A negative precision leaves the accuracy unset, and the label then shows "?".
		if (precision >= 0) l.setAccuracy(precision);
		l.setTime(date);
		return l;
	}

	/** A fix reaches the listeners, a second after the previous one. */
	private void envoyer(Location l)
	{
		// The clock moves on a second first, so each fix is newer than the one before, and its
		// elapsed-realtime stamp matches the advanced clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		lm.simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens Fen_GPS with a last fix of the satellite GPS measured at this time. */
	private void ouvrir(long dateDerniere)
	{
		// The seeded satellite fix has precision 40, which the first test reads back as the
		// position's precision.
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 40, dateDerniere));
		activite = Robolectric.buildActivity(GWDFFen_GPS.WDActiviteFenetre.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String libelle()
	{
		return ((TextView) GWDPVide_greniers.ms_Project.mWD_Fen_GPS.mWD_lib_precisionvaleur.getVue()).getText().toString();
	}

	private static WDObjet laposition()
	{
		return GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition;
	}

	private boolean ecranGarde()
	{
		return (activite.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void openingAntennaUnusableThenSatellite()
	{
		// With the network provider off, the window must stay open, say that the antenna is
		// unavailable and the satellite is used, keep the screen on, take the old fix's 40 m, and
		// ask for satellite updates every 50 ms.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ouvrir(System.currentTimeMillis() - 2 * HEURE);
		assertFalse(activite.isFinishing());
		assertEquals("GPS Antenne indisponible \r\nUtilisation du GPS Satellite ", libelle());
		assertTrue(ecranGarde());
		assertEquals("40", laposition().getProp(EWDPropriete.PROP_PRECISION).getString());
		assertEquals(50, lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
	}

	@Test
	public void openingClosesOnAFixOfThisHourOrWhenNoProviderWorks()
	{
		// A last fix measured now is reused at once: the window closes with a valid position and
		// registers no listener.
		ouvrir(System.currentTimeMillis());
		assertTrue(activite.isFinishing());
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
		assertTrue(laposition().getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());

		// With both providers off, the window closes, shows the failure message and leaves the
		// position null.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ouvrir(System.currentTimeMillis() - 2 * HEURE);
		assertTrue(activite.isFinishing());
		assertEquals("La géolocalisation n’a pas fonctionné.\nVous ne pourrez pas profiter de cette fonction.\nPensez a activer le GPS.",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(laposition().isNotNull());
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aFixOfThisHourOnAnotherDayIsNotReused()
	{
		// Exactly 24 hours earlier gives the same hour of day on another date; it must not count,
		// so one listener is registered.
		ouvrir(System.currentTimeMillis() - 24 * HEURE);
		assertFalse(activite.isFinishing());
		assertEquals(1, lm.getLocationUpdateListeners().size());
	}

	@Test
	public void trackingShowsPrecisionAndClosesUnder500m()
	{
		ouvrir(System.currentTimeMillis() - 2 * HEURE);
		// Precision is rounded to whole metres, with "GPS" added for the satellite provider: 812.4
		// gives "812 mètres", and 31.5 gives "32 mètres GPS". Only the fix under 500 m closes the
		// window, and the position keeps the exact 31.5.
		envoyer(fix(LocationManager.NETWORK_PROVIDER, -1, System.currentTimeMillis()));
		assertEquals("?", libelle());
		envoyer(fix(LocationManager.NETWORK_PROVIDER, 812.4f, System.currentTimeMillis()));
		assertEquals("812 mètres\r\n", libelle());
		assertFalse(activite.isFinishing());
		envoyer(fix(LocationManager.GPS_PROVIDER, 31.5f, System.currentTimeMillis()));
		assertEquals("32 mètres GPS\r\n", libelle());
		assertTrue(activite.isFinishing());
		assertEquals("31.5", laposition().getProp(EWDPropriete.PROP_PRECISION).getString());
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
		assertFalse(ecranGarde());
	}

	@Test
	public void useThisPositionClosesAndRestoresStandby()
	{
		ouvrir(System.currentTimeMillis() - 2 * HEURE);
		assertTrue(ecranGarde());
		// Clicking the button's view runs its click code, and idling then runs what it posted.
		GWDPVide_greniers.ms_Project.mWD_Fen_GPS.mWD_Utiliser_cette_position.getVue().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activite.isFinishing());
		assertFalse(ecranGarde());
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
	}

	/** Waits (real time) until the search thread listens to the satellite GPS. */
	private void attendreEcoute(int nEcoutes) throws InterruptedException
	{
		// Polls up to 500 times, 10 ms apart (about five seconds), and returns even if too few
		// listeners showed up.
		for (int i = 0; i < 500 && lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size() < nEcoutes; i++)
			Thread.sleep(10);
	}

	/** Waits for the end of the search thread, then runs what it posted to the main thread. */
	private static void attendreFin() throws InterruptedException
	{
		// Joins each live thread named RechercheLocPrecise for up to 15 s, then idles the main
		// looper so that what the thread posted reaches the label.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("RechercheLocPrecise")) t.join(15000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void preciseSearchWithAFixThenWithNone() throws Exception
	{
		ouvrir(System.currentTimeMillis() - 2 * HEURE);
		GWDFFen_GPS fen = GWDPVide_greniers.ms_Project.mWD_Fen_GPS;
		fen.fWD_rechercheLocPrecise();
		// The fix is sent only once the thread is listening, otherwise it would be lost.
		attendreEcoute(1);
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 620, System.currentTimeMillis()));
		attendreFin();
		assertEquals("620 mètres GPS\r\n", libelle());
		assertEquals("620", laposition().getProp(EWDPropriete.PROP_PRECISION).getString());

		// With no fix sent, the second search ends with an invalid position, yet the label keeps
		// the earlier "620 mètres GPS".
		fen.fWD_rechercheLocPrecise();
		attendreFin();
		assertFalse(laposition().getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean());
		assertEquals("620 mètres GPS\r\n", libelle());
	}
}
