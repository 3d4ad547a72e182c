/*
 * Drives the map window (Fen_carte) under Robolectric while FeedServer serves tab-separated
 * records. The window is reached either through Fen_Liste's map icon or through Fen_Details' first
 * menu item, and the main looper is idled after each start so posted work has run. Markers are the
 * children of the Carte1 view and are found by their content description: a weekday date line, the
 * title and an exhibitor line, joined by CRLF. The tests cover which records get markers, zoom and
 * centre for one record, fitting for several, the marker dialog, the search button after a drag,
 * and the error box on a malformed record.
 */
package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fr.pcsoft.wdjava.api.WDAPICarte;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

import feed.FeedServer;

/** Fen_carte opened from the launcher (Fen_Liste's map icon, or Fen_Details' menu), on the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FenCarteTest
{
	/** Lyon, about 400 km from the Paris ones of FenListeTest.DONNEES. */
	static final String LYON = "4\t6\t69\tBrocante de Fourvière\tLyon\t45.76\t4.83\tB\t1\t\t\n";

	/**
	 * JUnit runs this after every test, passed or failed, so the feed server never outlives the
	 * test that used it.
	 */
	@After
	public void arreter()
	{
		FeedServer.stop();
	}

	/** Fen_Liste, then its map icon; the started Fen_carte. */
	static Activity ouvrirCarte(String donnees) throws Exception
	{
		FenListeTest.servir(donnees);
		Activity liste = FenListeTest.lancer().get();
		// The map icon is tagged Image3. The tap only records an intent on the list's shadow, so
		// Fen_carte is built by hand from getNextStartedActivity, which carries that intent's
		// extras.
		FenListeTest.toucher(liste.getWindow().getDecorView().findViewWithTag("Image3"));
		Activity carte = Robolectric.buildActivity(GWDFFen_carte.WDActiviteFenetre.class, shadowOf(liste).getNextStartedActivity()).setup().get();
		// Idling the main looper lets what the map window posted during setup, such as markers,
		// toasts and dialogs, run before the test inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return carte;
	}

	static ViewGroup carte(Activity a)
	{
		return a.getWindow().getDecorView().findViewWithTag("Carte1");
	}

	static List<String> noms(Activity a)
	{
		List<String> res = new ArrayList<>();
		// Collects the markers' descriptions in child order; the first test indexes into this
		// list, so it depends on that order.
		for (int i = 0; i < carte(a).getChildCount(); i++) res.add(carte(a).getChildAt(i).getContentDescription().toString());
		return res;
	}

	static View marqueur(Activity a, String titre)
	{
		// The title must be a whole middle line between two CRLFs. For example, "Brocante" does
		// not match "...\r\nBrocante du Marais\r\n...", because the search needs
		// "\r\nBrocante\r\n".
		for (int i = 0; i < carte(a).getChildCount(); i++)
			if (carte(a).getChildAt(i).getContentDescription().toString().contains("\r\n" + titre + "\r\n")) return carte(a).getChildAt(i);
		// The failure message lists every marker's description, so it shows what was placed
		// instead.
		throw new AssertionError(titre + " not on the map: " + noms(a));
	}

	static Bitmap image(View v)
	{
		// Expects the marker to be an ImageView holding a BitmapDrawable; the tests compare that
		// bitmap with sameAs against the Image1 and Image2 icons.
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
	}

	static GWDFFen_carte.GWDCarte1 champ()
	{
		// Reads the field through the project-wide singleton, so it refers to the Fen_carte opened
		// last in the running test.
		return GWDPVide_greniers.ms_Project.mWD_Fen_carte.mWD_Carte1;
	}

	@Test
	public void markersForThisWeeksBrocantesWithAPositionOnly() throws Exception
	{
		// Three markers come from FenListeTest.DONNEES and one from the Friday record. The record
		// without latitude and longitude and the next-week record get none, which gives the four
		// expected.
		Activity a = ouvrirCarte(FenListeTest.DONNEES
			+ "5\t4\t75\tBrocante du vendredi\tSaint-Denis\t48.93\t2.36\tF\t1\t\t\n"
			+ "6\t5\t75\tBrocante sans position\tMontreuil\t\t\tA\t1\t\t\n"
			+ "7\t12\t75\tBrocante de la semaine prochaine\tParis\t48.86\t2.34\tA\t1\t\t\n");
		List<String> n = noms(a);
		assertEquals(n.toString(), 4, n.size());
		// Markers are expected in date order, Friday first. The whole-string regex shows that the
		// Friday exhibitor line is empty after the colon, while Marais ends in three stars.
		assertTrue(n.get(0), n.get(0).matches("vendredi \\d+ \\S+ \\d{4}\r\nBrocante du vendredi\r\nNombre Exposants : "));
		assertTrue(n.get(1), n.get(1).matches("samedi \\d+ \\S+ \\d{4}\r\nBrocante du Marais\r\nNombre Exposants : \\*\\*\\*"));
		assertTrue(n.get(3), n.get(3).matches("dimanche \\d+ \\S+ \\d{4}\r\nPuces de Vanves\r\nNombre Exposants : "));
		View decor = a.getWindow().getDecorView();
		// Image1 and Image2 are the icons compared with Saturday and Sunday markers; the Friday
		// marker must look like neither.
		Bitmap samedi = image(decor.findViewWithTag("Image1")), dimanche = image(decor.findViewWithTag("Image2"));
		assertTrue(image(marqueur(a, "Vide-grenier des Lilas")).sameAs(samedi));
		assertTrue(image(marqueur(a, "Puces de Vanves")).sameAs(dimanche));
		View vendredi = marqueur(a, "Brocante du vendredi");
		assertFalse(image(vendredi).sameAs(samedi) || image(vendredi).sameAs(dimanche));
	}

	/** Fen_Liste, row n, then Fen_Details' menu "Carte"; the started Fen_carte. */
	static Activity carteDepuisDetails(String donnees, int n) throws Exception
	{
		FenListeTest.servir(donnees);
		Activity liste = FenListeTest.lancer().get();
		FenListeTest.toucher(FenListeTest.ligne(liste, n));
		Activity details = Robolectric.buildActivity(GWDFFen_Details.WDActiviteFenetre.class, shadowOf(liste).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Item 1 of the details menu opens the map, and the assertion fails if the click is not
		// handled.
		assertTrue(shadowOf(details).clickMenuItem(1));
		// The map is built from the intent that the details window recorded, so it is given that
		// one brocante only.
		Activity a = Robolectric.buildActivity(GWDFFen_carte.WDActiviteFenetre.class, shadowOf(details).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static void centre(double lat, double lon)
	{
		// A map for a single record is expected at zoom 12. The centre is read back from the field
		// with a 1e-9 tolerance, so the record's coordinates must come through unchanged.
		assertEquals(12, champ().getProp(EWDPropriete.PROP_ZOOM).getInt());
		WDObjet centre = WDAPICarte.carteRecuperePosition(champ());
		assertEquals(lat, centre.getProp(EWDPropriete.PROP_LATITUDE).getDouble(), 1e-9);
		assertEquals(lon, centre.getProp(EWDPropriete.PROP_LONGITUDE).getDouble(), 1e-9);
	}

	@Test
	public void oneBrocanteFromDetailsIsCentredAtZoom12() throws Exception
	{
		Activity a = carteDepuisDetails(FenListeTest.DONNEES, 2);
		// Row 2 is the Lilas record at 48.88, 2.42, so it gets the single marker, and no toast is
		// expected.
		assertEquals(1, carte(a).getChildCount());
		centre(48.88, 2.42);
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void oneBrocanteOfNextWeekIsCentredWithoutMarker() throws Exception
	{
		Activity a = carteDepuisDetails("7\t12\t75\tBrocante de la semaine prochaine\tParis\t48.86\t2.34\tA\t1\t\t\n", 1);
		// A next-week brocante still centres the map at its position, but, as on the weekly map,
		// it gets no marker.
		assertEquals(0, carte(a).getChildCount());
		centre(48.86, 2.34);
	}

	@Test
	public void severalBrocantesFitTheMapWithTheWeeksToast() throws Exception
	{
		// Lyon spreads the records over about 400 km, so the fitted view has to take in all four
		// markers, and the weekly toast is shown short and centred.
		Activity a = ouvrirCarte(FenListeTest.DONNEES + LYON);
		Toast t = ShadowToast.getLatestToast();
		assertEquals("Carte de la semaine", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, t.getDuration());
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, t.getGravity());
		ViewGroup c = carte(a);
		assertEquals(4, c.getChildCount());
		for (int i = 0; i < c.getChildCount(); i++)
		{
			View m = c.getChildAt(i);
			// A marker's tip is taken as its bottom centre. For example, a marker 40 pixels wide
			// with left at 100 points at x 120, and that point must lie inside the map's bounds.
			int x = m.getLeft() + m.getWidth() / 2;
			assertTrue(x >= 0 && x <= c.getWidth() && m.getBottom() >= 0 && m.getBottom() <= c.getHeight());
		}
	}

	@Test
	public void markerTapShowsItsNameTitledWithTheCommune() throws Exception
	{
		Activity a = ouvrirCarte(FenListeTest.DONNEES);
		View m = marqueur(a, "Vide-grenier des Lilas");
		FenListeTest.toucher(m);
		// The dialog's message repeats the marker's description, and its title is the commune: Les
		// Lilas for this record.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(m.getContentDescription().toString(), shadowOf(d).getMessage().toString());
		assertEquals("Les Lilas", shadowOf(d).getTitle().toString());
	}

	static void glisser(View v, float x0, float y0, float x1, float y1)
	{
		// Down, move and up share one down time and are 50 ms apart. They are dispatched to the
		// map view itself, so the map should pan by the move vector, and idling then runs whatever
		// that drag posted.
		long t = SystemClock.uptimeMillis();
		for (MotionEvent e : new MotionEvent[] {MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0),
			MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0), MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0)})
			v.dispatchTouchEvent(e);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void draggingShowsSearchHereWhichReloadsAroundTheCentre() throws Exception
	{
		Activity a = ouvrirCarte(FenListeTest.DONNEES + LYON);
		View bouton = a.getWindow().getDecorView().findViewWithTag("Bouton1");
		// the map's centre is halfway between Paris and Lyon: nothing within 100 km
		FenListeTest.toucher(bouton);
		// The failed search hides Bouton1 and leaves the four fitted markers in place.
		assertEquals("Impossible", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, bouton.getVisibility());
		assertEquals(4, carte(a).getChildCount());
		// drag Lyon's marker tip to the middle of the map
		View lyon = marqueur(a, "Brocante de Fourvière");
		ViewGroup c = carte(a);
		// Dragging from Lyon's marker tip to the map's centre brings Lyon to the centre, and that
		// move should show Bouton1 again.
		glisser(c, lyon.getLeft() + lyon.getWidth() / 2f, lyon.getBottom(), c.getWidth() / 2f, c.getHeight() / 2f);
		assertEquals(View.VISIBLE, bouton.getVisibility());
		FenListeTest.toucher(bouton);
		// The search uses a "Chargement ..." wait dialog that is closed again by the time the
		// assertions run; afterwards only Lyon is left, with its raw "B" exhibitor line.
		AlertDialog attente = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Chargement ...", shadowOf(attente).getMessage().toString());
		assertEquals("Chargement ...", shadowOf(attente).getTitle().toString());
		assertFalse(attente.isShowing());
		assertEquals(1, carte(a).getChildCount());
		assertTrue(noms(a).get(0), noms(a).get(0).endsWith("\r\nBrocante de Fourvière\r\nNombre Exposants : B"));
		assertEquals(View.GONE, bouton.getVisibility());
	}

	@Test
	public void aMalformedFeedRecordShowsTheErrorBox() throws Exception
	{
		// a title holding the record separator splits the record: the second piece has "Paris" as its date
		Activity a = ouvrirCarte("8\t5\t75\tBrocante\u001bcoupée\tParis\t48.85\t2.35\tA\t1\t\t\n");
		// The malformed record brings up the "erreur" box and no toast, yet the Carte1 view still
		// exists.
		assertEquals("erreur", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, ShadowToast.getLatestToast());
		assertTrue(a.getWindow().getDecorView().findViewWithTag("Carte1") != null);
	}
}
