/*
 * Launches the list window's activity under Robolectric against a local FeedServer that serves a
 * temporary TSV file, then checks what its looper shows and where taps lead. servir writes the
 * records and starts the server. lancer sets up the activity and drains the main looper. bandes
 * flattens the repeated zone into strings such as "ligne|title|distance|notation|town", which the
 * assertions compare. Each test that needs data calls servir before lancer, since the first fill
 * happens during setup: without a running server the window shows the no-connection toast instead.
 * The tests cover date breaks, paging with the "load more" row, navigation intents, reload on
 * returning to the foreground, and GPS distances.
 */
package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdView;

import feed.FeedServer;

/** Fen_Liste from the launcher, on the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FenListeTest
{
	/** Three brocantes on Saturday (two) and Sunday (one) of this week. */
	static final String DONNEES = "1\t5\t75\tBrocante du Marais\tParis\t48.8566\t2.3522\tC\t1\t\t\n"
		+ "2\t5\t75\tVide-grenier des Lilas\tLes Lilas\t48.88\t2.42\tA\t2\t\t\n"
		+ "3\t6\t75\tPuces de Vanves\tParis\t48.83\t2.29\tF\t3\t\t\n";

	/**
	 * FeedServer is driven only through static calls, so stopping it after every test keeps a
	 * running server from leaking into the next test, whose servir starts it again.
	 */
	@After
	public void arreter()
	{
		FeedServer.stop();
	}

	static void servir(String donnees) throws Exception
	{
		// A new temp file per call means a second servir within one test, as in
		// comingBackToTheForegroundReloadsPageZero, never overwrites the file the server was first
		// given.
		Path f = Files.createTempFile("brocantes", ".tsv");
		Files.write(f, donnees.getBytes(StandardCharsets.UTF_8));
		// Started on the new file, the server serves these records from then on; the reload test
		// relies on a second start replacing the earlier data.
		FeedServer.start(f);
	}

	static ActivityController<GWDFFen_Liste.WDActiviteFenetre> lancer()
	{
		// setup() takes the activity through create, start and resume, which is where the window
		// first asks the feed for its list.
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> c = Robolectric.buildActivity(GWDFFen_Liste.WDActiviteFenetre.class).setup();
		// Runs the tasks queued on the main thread during setup, so the looper is filled before
		// any caller reads its views.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The bands of the looper (break headers and rows), each as the texts it shows. */
	static List<String> bandes(Activity a)
	{
		// Expects the view tagged ZoneRépétée1 to wrap one container whose children are the bands;
		// if the tag is missing, the cast chain fails with a NullPointerException.
		ViewGroup liste = (ViewGroup) ((ViewGroup) a.getWindow().getDecorView().findViewWithTag("ZoneRépétée1")).getChildAt(0);
		List<String> res = new ArrayList<>();
		for (int i = 0; i < liste.getChildCount(); i++)
		{
			ViewGroup bande = (ViewGroup) liste.getChildAt(i);
			// A band whose tag is an Integer is a row (the same tag ligne() looks up); any other
			// band is a break header. For example, the Marais record becomes "ligne|Brocante du
			// Marais||***|Paris", where the empty slot is the distance.
			StringBuilder sb = new StringBuilder(bande.getTag() instanceof Integer ? "ligne" : "rupture");
			// Every child of a band is cast to TextView, so a band holding any other kind of view
			// would fail here with a ClassCastException.
			for (int j = 0; j < bande.getChildCount(); j++) sb.append('|').append(((TextView) bande.getChildAt(j)).getText());
			res.add(sb.toString());
		}
		return res;
	}

	static View ligne(Activity a, int n)
	{
		// Rows are found by their Integer tag. In the paging tests, tag 11 is the row after the
		// first ten records, which is the "load more" row.
		return a.getWindow().getDecorView().findViewWithTag("ZoneRépétée1").findViewWithTag(Integer.valueOf(n));
	}

	@Test
	public void startListsTheFeedByDateWithoutDistances() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		List<String> b = bandes(a);
		// Five bands: a Saturday header, its two rows, a Sunday header and its single row, so
		// records sharing a day share one header.
		assertEquals(5, b.size());
		// The header date falls in the current week and changes from run to run, so only its shape
		// is checked: weekday, day number, month word and a four-digit year.
		assertTrue(b.get(0), b.get(0).matches("rupture\\|samedi \\d+ \\S+ \\d{4}"));
		// row fields in the order they were added: Titre, Lab_Distance, lib_notation, Ville
		assertEquals("ligne|Brocante du Marais||***|Paris", b.get(1));
		assertEquals("ligne|Vide-grenier des Lilas||*|Les Lilas", b.get(2));
		assertTrue(b.get(3), b.get(3).startsWith("rupture|dimanche "));
		assertEquals("ligne|Puces de Vanves|||Paris", b.get(4));
		// window height: row height x rows + 32 per date + the looper's y + 2000
		assertEquals(45 * 3 + 32 * 2 + 314 + 2000, ((ViewGroup) a.getWindow().getDecorView().findViewWithTag("Fen_Liste")).getChildAt(0).getLayoutParams().height);
		// A reachable feed raises no toast, unlike withoutNetworkToastsAndListStaysEmpty.
		assertNull(ShadowToast.getLatestToast());
		// outside test mode the ad view takes the place of the ad field's placeholder
		assertTrue(((ViewGroup) a.getWindow().getDecorView().findViewWithTag("Publicité1")).getChildAt(0) instanceof AdView);
	}

	@Test
	public void withoutNetworkToastsAndListStaysEmpty()
	{
		// No servir here, and arreter stopped any earlier server, so the first load fails and the
		// window reports no connection.
		Activity a = lancer().get();
		assertEquals("Aucune connexion internet détectée", ShadowToast.getTextOfLatestToast());
		assertTrue(bandes(a).isEmpty());
		// a tap on the empty list opens nothing
		toucher(a.getWindow().getDecorView().findViewWithTag("ZoneRépétée1"));
		// Null means the tap on the empty zone queued no activity intent at all.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	static List<String> titres(Activity a)
	{
		List<String> res = new ArrayList<>();
		// The limit of -1 keeps empty fields, so index 1 is always the title, even when the slots
		// after it are blank.
		for (String b : bandes(a)) if (b.startsWith("ligne|")) res.add(b.split("\\|", -1)[1]);
		return res;
	}

	static void toucher(View v)
	{
		v.performClick();
		// Idling after the click lets the work the click started, such as loading another page,
		// finish before the caller reads the list again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 45 brocantes of this Saturday, "Brocante 01" to "Brocante 45": five pages of the feed. */
	static void servirCinqPages() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		// Records get ids 101 to 145, all with 5 as the second field. Titles are zero-padded, so i
		// = 7 gives "Brocante 07", matching the text assertions.
		for (int i = 1; i <= 45; i++) sb.append(100 + i).append("\t5\t75\tBrocante ").append(String.format("%02d", i)).append("\tParis\t48.8\t2.3\tA\t1\t\t\n");
		servir(sb.toString());
	}

	@Test
	public void loadMoreLoadsTheNextPagesThenRemovesItsRow() throws Exception
	{
		servirCinqPages();
		Activity a = lancer().get();
		// The first page holds ten brocantes plus an eleventh row, the "load more" row, whose
		// title is FeedServer.CHARGER_PLUS.
		assertEquals(11, titres(a).size());
		assertEquals(FeedServer.CHARGER_PLUS, titres(a).get(10));
		// Each tap on row 11 replaces the list with the next ten. Page 1 starts at "Brocante 11",
		// page 2 at 21 and page 3 at 31, and each page still ends with the "load more" row.
		for (int page = 1; page <= 3; page++)
		{
			toucher(ligne(a, 11));
			List<String> t = titres(a);
			assertEquals("Brocante " + (page * 10 + 1), t.get(0));
			assertEquals(FeedServer.CHARGER_PLUS, t.get(10));
		}
		// past page 3 the tap only removes the "load more" row
		toucher(ligne(a, 11));
		List<String> t = titres(a);
		// After the fourth tap only Brocante 31 to 40 remain, ten rows with no "load more".
		// Records 41 to 45 are never shown.
		assertEquals(10, t.size());
		assertEquals("Brocante 40", t.get(9));
		// Tapping the "load more" row never queues an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void rowTapOpensDetailsOnThatBrocante() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		// Row 2 is the Lilas record, whose feed id is also 2; the URL checked below ends in id=2,
		// which shows that the id travels in the intent.
		toucher(ligne(a, 2));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GWDFFen_Details.WDActiviteFenetre.class.getName(), i.getComponent().getClassName());
		// The captured intent is passed to a new details activity, so the test checks what that
		// activity loads rather than only the intent's target class.
		Activity d = Robolectric.buildActivity(GWDFFen_Details.WDActiviteFenetre.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = d.getWindow().getDecorView().findViewWithTag("HTML1");
		assertEquals("http://www.annonces-puces.example/rss-iphone-idandroid2.php?id=2", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void mapIconButtonAndMenuOpenTheMapWithTheList() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		View decor = a.getWindow().getDecorView();
		toucher(decor.findViewWithTag("Image3"));
		// getNextStartedActivity consumes the intent it returns, so reading it right after each
		// tap keeps the three entry points apart.
		Intent i1 = shadowOf(a).getNextStartedActivity();
		toucher(decor.findViewWithTag("Bouton2"));
		Intent i2 = shadowOf(a).getNextStartedActivity();
		assertTrue(shadowOf(a).clickMenuItem(1));
		Intent i3 = shadowOf(a).getNextStartedActivity();
		for (Intent i : new Intent[] {i1, i2, i3})
			assertEquals(GWDFFen_carte.WDActiviteFenetre.class.getName(), i.getComponent().getClassName());
		Activity c = Robolectric.buildActivity(GWDFFen_carte.WDActiviteFenetre.class, i3).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The map view holds three children for the three records sent, which shows that the list
		// reaches the map through the intent.
		assertEquals(3, ((ViewGroup) c.getWindow().getDecorView().findViewWithTag("Carte1")).getChildCount());
		assertEquals("Carte de la semaine", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonClosesTheWindow() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		toucher(a.getWindow().getDecorView().findViewWithTag("Bouton3"));
		// isFinishing shows that Bouton3 called finish on the window.
		assertTrue(a.isFinishing());
	}

	@Test
	public void comingBackToTheForegroundReloadsPageZero() throws Exception
	{
		servir(DONNEES);
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> c = lancer();
		c.pause().stop();
		// The server now serves a single different record while the activity is stopped. After the
		// restart, only that record may appear, which proves the list is reloaded from the feed
		// rather than kept.
		servir("9\t5\t75\tBrocante du retour\tParis\t48.8\t2.3\tB\t1\t\t\n");
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(java.util.Arrays.asList("Brocante du retour"), titres(c.get()));
	}

	@Test
	public void afterComingBackLoadMoreStartsAgainAtPageOne() throws Exception
	{
		servirCinqPages();
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> c = lancer();
		toucher(ligne(c.get(), 11));
		assertEquals("Brocante 11", titres(c.get()).get(0));
		// Going through the background resets paging: the list shows page 0 again ("Brocante 01"),
		// and the next "load more" gives page 1 ("Brocante 11"), not page 2.
		c.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Brocante 01", titres(c.get()).get(0));
		toucher(ligne(c.get(), 11));
		assertEquals("Brocante 11", titres(c.get()).get(0));
	}

	static Location paris()
	{
		// The fix sits at the Marais record's coordinates, so that row's distance is 0. It has 10
		// m accuracy and the current time.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(48.8566);
		l.setLongitude(2.3522);
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	static LocationManager gps()
	{
		// The shadow of this service is where the tests place the fixes and inspect the update
		// listeners the window registers.
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	@Test
	public void withAGpsFixRowsShowTheirDistance() throws Exception
	{
		servir(DONNEES);
		// The last-known location is set before launch, so the first fill already computes
		// distances.
		shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris());
		List<String> b = bandes(lancer().get());
		// Distances are rounded to one decimal and followed by "Km". The same point shows "0Km"
		// with no decimal; Les Lilas (48.88, 2.42) gives 5.6 and Vanves (48.83, 2.29) gives 5.4.
		assertEquals("ligne|Brocante du Marais|0Km|***|Paris", b.get(1));
		assertEquals("ligne|Vide-grenier des Lilas|5.6Km|*|Les Lilas", b.get(2));
		assertEquals("ligne|Puces de Vanves|5.4Km||Paris", b.get(4));
	}

	@Test
	public void aFixWhileTrackingRefillsTheListAndStopsTracking() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		assertEquals("ligne|Vide-grenier des Lilas||*|Les Lilas", bandes(a).get(2));
		// Launched without a fix, the window registers exactly one location update listener.
		assertEquals(1, shadowOf(gps()).getLocationUpdateListeners().size());
		// simulateLocation delivers the fix to that listener. After idling, the list has been
		// refilled with distances and the listener has been removed.
		shadowOf(gps()).simulateLocation(paris());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ligne|Vide-grenier des Lilas|5.6Km|*|Les Lilas", bandes(a).get(2));
		assertTrue(shadowOf(gps()).getLocationUpdateListeners().isEmpty());
	}
}
