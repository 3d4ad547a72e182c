/*
 * Opens the details window (Fen_Details) by tapping a Fen_Liste row and building the activity from
 * the intent that the tap recorded. The tests check the HTML1 page and how its links are routed,
 * the tip dialog shown once, favourites written to favoris.txt, the options menu (map, share,
 * itinerary, calendar) and the close button. Helpers read the window through the
 * GWDPVide_greniers.ms_Project singleton, which points to the last opened Fen_Details. The main
 * looper is idled after each start so posted work has run, and the feed server is stopped after
 * every test.
 */
package com.norritra.wdgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;

import fr.pcsoft.wdjava.core.types.WDChaineU;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;

/** Fen_Details from the launcher: a row of Fen_Liste tapped, on the feed stand-in (FenListeTest.DONNEES). */
@RunWith(RobolectricTestRunner.class)
public class FenDetailsTest
{
	/**
	 * The message the tip dialog must show on the first opening.
	 */
	static final String ASTUCE = "Cliquez sur le bouton menu de votre téléphone pour accéder au menu.";

	@After
	public void arreter()
	{
		FeedServer.stop();
	}

	/** Taps row n of the list and opens the Fen_Details that the tap started. */
	static ActivityController<GWDFFen_Details.WDActiviteFenetre> ouvrir(Activity liste, int n)
	{
		FenListeTest.toucher(FenListeTest.ligne(liste, n));
		// Robolectric does not start the recorded intent itself, so Fen_Details is built from it
		// here. The controller is returned so tests can pause and resume the window.
		ActivityController<GWDFFen_Details.WDActiviteFenetre> c = Robolectric.buildActivity(GWDFFen_Details.WDActiviteFenetre.class, shadowOf(liste).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static Activity details(Activity liste, int n)
	{
		return ouvrir(liste, n).get();
	}

	/** Starts the app, then opens Fen_Details from row n. */
	static Activity details(int n)
	{
		return details(FenListeTest.lancer().get(), n);
	}

	static GWDFFen_Details fenetre()
	{
		return GWDPVide_greniers.ms_Project.mWD_Fen_Details;
	}

	static WebView page(Activity d)
	{
		return d.getWindow().getDecorView().findViewWithTag("HTML1");
	}

	static CharSequence message(AlertDialog dialogue)
	{
		return shadowOf(dialogue).getMessage();
	}

	@Test
	public void detailPageLoadsTheBrocanteWithLinksKeptForAffiche() throws Exception
	{
		FenListeTest.servir(FenListeTest.DONNEES);
		// Row 2 has id 2, which the test expects to see as the id parameter of the loaded page.
		WebView wv = page(details(2));
		assertEquals("http://www.annonces-puces.example/rss-iphone-idandroid2.php?id=2", shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertTrue(wv.getSettings().getLoadWithOverviewMode());
		assertTrue(wv.isVerticalScrollBarEnabled() && wv.isHorizontalScrollBarEnabled());
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// Plain http links must stay in the web view (false), while a map: link must be taken over
		// by the client (true).
		assertFalse(client.shouldOverrideUrlLoading(wv, "http://www.annonces-puces.example/autre.php"));
		assertTrue(client.shouldOverrideUrlLoading(wv, "map:geo:0,0?q=Paris"));
	}

	@Test
	public void linksOpenTheDialerTheMailAppAndTheMapsApp() throws Exception
	{
		FenListeTest.servir(FenListeTest.DONNEES);
		Activity d = details(2);
		WebView wv = page(d);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// A tel: link shows its address in a toast and records an ACTION_DIAL intent with the same
		// URI.
		client.shouldOverrideUrlLoading(wv, "tel:0612345678");
		assertEquals("tel:0612345678", ShadowToast.getTextOfLatestToast());
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:0612345678", i.getData().toString());

		client.shouldOverrideUrlLoading(wv, "mailto:orga@example.org");
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("mailto:orga@example.org", i.getData().toString());
		// The address appears twice: in the mailto URI and in the EXTRA_EMAIL array.
		assertArrayEquals(new String[] {"orga@example.org"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));

		client.shouldOverrideUrlLoading(wv, "map:geo:48.88,2.42");
		i = shadowOf(d).getNextStartedActivity();
		// The map: prefix is dropped, leaving a geo: URI for ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("geo:48.88,2.42", i.getData().toString());

		// CheckURL: a tel: address in HTML1 (spaces and dots dropped) shows the dialer and reloads a page
		fenetre().mWD_HTML1.setValeur(new WDChaineU("tel:06 12.34.56.78"));
		fenetre().fWD_checkURL();
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:0612345678", i.getData().toString());
		assertEquals("http://www.annonces-puces.example/rss-iphone-idandroid.php?id=2", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void tipShowsOnTheFirstOpeningOnly() throws Exception
	{
		FenListeTest.servir(FenListeTest.DONNEES);
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> liste = FenListeTest.lancer();
		Activity d = details(liste.get(), 2);
		// Bouton3 closes the details window. Reopening from row 1 must create no new dialog, so
		// the latest dialog is still the same object.
		AlertDialog astuce = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ASTUCE, message(astuce));
		FenListeTest.toucher(d.getWindow().getDecorView().findViewWithTag("Bouton3"));
		details(liste.get(), 1);
		assertSame(astuce, ShadowAlertDialog.getLatestAlertDialog());
		// the app closed and started again: the parameter kept on the device still holds 1
		FenListeTest.toucher(liste.get().getWindow().getDecorView().findViewWithTag("Bouton3"));
		// After the list is destroyed, details(2) builds a new Fen_Liste, so only stored state can
		// keep the tip from showing again.
		liste.pause().stop().destroy();
		details(2);
		assertSame(astuce, ShadowAlertDialog.getLatestAlertDialog());
	}

	static View etoile(Activity d)
	{
		return d.getWindow().getDecorView().findViewWithTag("Image1");
	}

	@Test
	public void starAddsTheFavouriteAndRemovalMatchesTheWholeId() throws Exception
	{
		// Ids 12 and 1 are picked so that one is a text prefix of the other.
		FenListeTest.servir("12\t5\t75\tBrocante des Lilas\tLes Lilas\t48.88\t2.42\tA\t2\t\t\n"
			+ "1\t5\t75\tBrocante du Marais\tParis\t48.8566\t2.3522\tC\t1\t\t\n");
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> liste = FenListeTest.lancer();
		File favoris = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favoris.txt");
		// 12 (row 2), then 1 (row 1): "1" is a prefix of the favourite 12 and still shows its star
		for (int n = 2; n >= 1; n--)
		{
			Activity d = details(liste.get(), n);
			// The star must be visible and laid out at a non-negative left before it is tapped.
			assertEquals(View.VISIBLE, etoile(d).getVisibility());
			assertTrue(etoile(d).getLeft() >= 0);
			FenListeTest.toucher(etoile(d));
			// Saving shows "Favoris bien enregistré" and finishes Fen_Details.
			assertEquals("Favoris bien enregistré", message(ShadowAlertDialog.getLatestAlertDialog()));
			assertTrue(d.isFinishing());
		}
		// Once id 1 is saved, reopening its row hides the star.
		assertFalse(etoile(details(liste.get(), 1)).getVisibility() == View.VISIBLE);
		// A split limit of -1 keeps trailing empty strings, so a file ending in CRLF gives an
		// empty last piece: two records give three pieces.
		String[] lignes = new String(Files.readAllBytes(favoris.toPath()), StandardCharsets.UTF_8).split("\r\n", -1);
		assertEquals(3, lignes.length);
		// Each saved line ends with title, commune, "lat,lon", the exhibitor stars and the ninth
		// feed field. The A record shows "*" and the C record "***".
		assertTrue(lignes[0], lignes[0].startsWith("12\t") && lignes[0].endsWith("\tBrocante des Lilas\tLes Lilas\t48.88,2.42\t*\t2"));
		assertTrue(lignes[1], lignes[1].startsWith("1\t") && lignes[1].endsWith("\tBrocante du Marais\tParis\t48.8566,2.3522\t***\t1"));
		assertEquals("", lignes[2]);
		// removing 1 keeps 12
		GWDCPProcedures.fWD_supprimerFavoris(new WDChaineU("1"));
		// Removal must match the whole id, so deleting "1" leaves only the 12 record, still ending
		// in CRLF.
		assertEquals(lignes[0] + "\r\n", new String(Files.readAllBytes(favoris.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void menuButtonOptionsAndCloseButton() throws Exception
	{
		FenListeTest.servir(FenListeTest.DONNEES);
		ActivityController<GWDFFen_Details.WDActiviteFenetre> c = ouvrir(FenListeTest.lancer().get(), 2);
		Activity d = c.get();
		// No options menu exists until Bouton2 is tapped.
		assertNull(shadowOf(d).getOptionsMenu());
		FenListeTest.toucher(d.getWindow().getDecorView().findViewWithTag("Bouton2"));
		Menu menu = shadowOf(d).getOptionsMenu();
		// The menu has four items; the clicks below use ids 1 to 4 as map, share, itinerary and
		// calendar.
		assertEquals(4, menu.size());
		assertEquals("Partager", menu.findItem(2).getTitle().toString());

		// Carte: the map opens on this brocante alone
		assertTrue(shadowOf(d).clickMenuItem(1));
		// The details window is paused while the map is open and resumed after the map is
		// destroyed, as happens when the map is left with back.
		c.pause();
		ActivityController<GWDFFen_carte.WDActiviteFenetre> carte = Robolectric.buildActivity(GWDFFen_carte.WDActiviteFenetre.class, shadowOf(d).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) carte.get().getWindow().getDecorView().findViewWithTag("Carte1")).getChildCount());
		// back from the map
		carte.pause().stop().destroy();
		c.resume();

		// Itinéraire: the maps app at its lat/lon, labelled with its commune
		assertTrue(shadowOf(d).clickMenuItem(3));
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The commune label is URL-encoded, so its space becomes %20.
		assertEquals("geo:48.88,2.42?q=48.88,2.42(Les%20Lilas)", i.getData().toString());

		// Ajouter calendrier: Saturday of this week at 10:00 (counted from 1970-01-01 00:00), one hour
		assertTrue(shadowOf(d).clickMenuItem(4));
		i = shadowOf(d).getNextStartedActivity();
		// Monday of the current week plus five days at 10:00, counted as UTC epoch milliseconds.
		// For example, run on a Wednesday, with() goes back two days to Monday, and five days on
		// lands on Saturday.
		long debut = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(5).atTime(10, 0).toEpochSecond(ZoneOffset.UTC) * 1000;
		assertEquals(Intent.ACTION_EDIT, i.getAction());
		assertEquals("vnd.android.cursor.item/event", i.getType());
		assertEquals(debut, i.getLongExtra("beginTime", 0));
		// The event must last 3,600,000 ms, which is one hour.
		assertEquals(debut + 3600000, i.getLongExtra("endTime", 0));
		assertEquals("Vide-grenier des Lilas", i.getStringExtra("title"));
		assertEquals("Les Lilas", i.getStringExtra("eventLocation"));

		// Bouton3 finishes the details window.
		FenListeTest.toucher(d.getWindow().getDecorView().findViewWithTag("Bouton3"));
		assertTrue(d.isFinishing());
	}

	/** The button of the dialog that shows this text. */
	static Button bouton(AlertDialog dialogue, String texte)
	{
		// Looks at the positive, negative and neutral buttons in that order, skips absent or
		// hidden ones, and returns the first whose text equals texte exactly.
		for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
		{
			Button bt = dialogue.getButton(b);
			if (bt != null && bt.getVisibility() == View.VISIBLE && texte.equals(bt.getText().toString())) return bt;
		}
		throw new AssertionError("no button " + texte);
	}

	@Test
	public void shareAsksThenSendsAnEmailOrOpensTheShareSheet() throws Exception
	{
		FenListeTest.servir(FenListeTest.DONNEES);
		Activity liste = FenListeTest.lancer().get();
		// the day as the list's header shows it
		String jour = FenListeTest.bandes(liste).get(0).substring("rupture|".length());
		Activity d = details(liste, 2);
		String texte = "Voici un vide grenier a ne pas louper : Vide-grenier des Lilas le " + jour + " à Les Lilas\r\nEnvoyé grâce à l'application Vide-greniers de Puceland sur Android.";
		// The tip dialog is still the latest one here; keeping it lets the test prove that
		// Partager opens a different dialog.
		AlertDialog astuce = ShadowAlertDialog.getLatestAlertDialog();

		assertTrue(shadowOf(d).clickMenuItem(2));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(astuce, question);
		assertEquals("Partager", message(question));
		assertTrue(question.isShowing());
		// Nothing may be started until a button of the question is picked.
		assertNull(shadowOf(d).getNextStartedActivity());
		FenListeTest.toucher(bouton(question, "E-mail"));
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("Voici une brocante qui m'intéresse !", i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(texte, i.getStringExtra(Intent.EXTRA_TEXT));

		assertTrue(shadowOf(d).clickMenuItem(2));
		FenListeTest.toucher(bouton(ShadowAlertDialog.getLatestAlertDialog(), "Réseaux sociaux"));
		i = shadowOf(d).getNextStartedActivity();
		// "Réseaux sociaux" wraps an ACTION_SEND intent with the same text in a chooser titled
		// "Réseaux Sociaux", with a capital S.
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals("Réseaux Sociaux", i.getStringExtra(Intent.EXTRA_TITLE));
		Intent partage = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, partage.getAction());
		assertEquals(texte, partage.getStringExtra(Intent.EXTRA_TEXT));
	}
}
