/*
 * Calls the WL functions that reach Android services: HTTP, geographic distance, files, toasts and
 * standby. Each test runs against a plain activity that setUp registers with ActivityTracker, and
 * the file and standby tests check that activity's files directory and window flags. tearDown
 * stops the FeedServer in case a test ended before stopping it.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** The WL functions on the phone's services, as the app's windows call them. */
@RunWith(RobolectricTestRunner.class)
public class WDAPIDeviceTest
{
	private Activity activite;

	@Before
	public void setUp()
	{
		activite = Robolectric.buildActivity(Activity.class).setup().get();
		// Registers the activity as current so the WL functions have a context and a window to act
		// on.
		ActivityTracker.setCurrentActivity(activite);
	}

	@After
	public void tearDown()
	{
		FeedServer.stop();
	}

	@Test
	public void httpRequestGivesTheAnsiBodyOrFalse() throws Exception
	{
		FeedServer.start();
		// HTTPRequete returns true on success. The body read back with HTTPDonneResultat is ANSI,
		// so it is converted to Unicode before the search for the accented title.
		assertTrue(WDAPIHttp.HTTPRequete("http://flux-annonces.example/rss-android-liste4.php?dept=92&page=0").getBoolean());
		assertTrue(WDAPIChaine.ansiVersUnicode(WDAPIHttp.HTTPDonneResultat(2)).getString().contains("\tBrocante d'été\t"));
		FeedServer.stop();
		int port;
		// Opening a ServerSocket on port 0 picks a free port, and closing it leaves nothing
		// listening there. The request then fails, and HTTPRequete returns false instead of
		// throwing.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		assertFalse(WDAPIHttp.HTTPRequete("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/rss-android-liste4.php").getBoolean());
	}

	@Test
	public void geoDistanceInKilometresFromTextCoordinates()
	{
		WDObjet paris = new WDInstance(new WDGeoPosition()), lyon = new WDInstance(new WDGeoPosition());
		// Latitude and longitude are set as text, the form the app reads from feed fields.
		paris.setProp(EWDPropriete.PROP_LATITUDE, new WDChaineU("48.8566"));
		paris.setProp(EWDPropriete.PROP_LONGITUDE, new WDChaineU("2.3522"));
		lyon.setProp(EWDPropriete.PROP_LATITUDE, new WDChaineU("45.7640"));
		lyon.setProp(EWDPropriete.PROP_LONGITUDE, new WDChaineU("4.8357"));
		// Paris to Lyon comes to about 391.7 km after rounding to one decimal, in the same "Km"
		// format the list window shows.
		assertEquals("391.7Km", WDAPIMath.arrondi(WDAPIGeo.geoDistance(paris, lyon, 2), 1).opPlus("Km").getString());
	}

	@Test
	public void filesUnderTheAppDirectory()
	{
		String rep = WDAPIFichier.fRepEnCours().getString();
		// The directory is the activity's files dir with a trailing separator, so appending a file
		// name directly forms a path.
		assertEquals(activite.getFilesDir().getPath() + File.separator, rep);
		String chemin = WDAPIFichier.fRepEnCours().opPlus("favoris.txt").getString();
		// A file that does not exist yet loads as an empty string.
		assertEquals("", WDAPIFichier.fChargeTexte(chemin).getString());
		for (String ligne : new String[] {"12\tA", "123\tB"})
		{
			// An id above zero means the open succeeded. Opened with 0x900, the file keeps the
			// first line when it is reopened, so the two passes build two lines.
			int id = WDAPIFichier.fOuvre(chemin, 0x900).getInt();
			assertTrue(id > 0);
			WDAPIFichier.fEcritLigne(id, ligne);
			WDAPIFichier.fFerme(id);
		}
		// fEcritLigne ends each line with CRLF.
		assertEquals("12\tA\r\n123\tB\r\n", WDAPIFichier.fChargeTexte(chemin).getString());
		// fSauveTexte replaces the whole content, and the accented text comes back unchanged.
		WDAPIFichier.fSauveTexte(chemin, new WDChaineU("été"));
		assertEquals("été", WDAPIFichier.fChargeTexte(chemin).getString());
	}

	@Test
	public void toastTextDurationAndPlacement()
	{
		WDAPIToast.toastAffiche("Carte de la semaine", 0, 1, 1);
		assertEquals("Carte de la semaine", ShadowToast.getTextOfLatestToast());
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, toast.getGravity());
		WDAPIToast.toastAffiche("Impossible");
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void standbyPreventedThenAllowed()
	{
		// After both calls with second argument 0, the window has FLAG_KEEP_SCREEN_ON and a wake
		// lock is held. The two calls with 1 clear both.
		WDAPIBatterie.sysMiseEnVeille(1, 0);
		WDAPIBatterie.sysMiseEnVeille(2, 0);
		assertTrue((activite.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		WDAPIBatterie.sysMiseEnVeille(1, 1);
		WDAPIBatterie.sysMiseEnVeille(2, 1);
		assertEquals(0, activite.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
