package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

	@After
	public void arreter()
	{
		FeedServer.stop();
	}

	static void servir(String donnees) throws Exception
	{
		Path f = Files.createTempFile("brocantes", ".tsv");
		Files.write(f, donnees.getBytes(StandardCharsets.UTF_8));
		FeedServer.start(f);
	}

	static ActivityController<GWDFFen_Liste.WDActiviteFenetre> lancer()
	{
		ActivityController<GWDFFen_Liste.WDActiviteFenetre> c = Robolectric.buildActivity(GWDFFen_Liste.WDActiviteFenetre.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The bands of the looper (break headers and rows), each as the texts it shows. */
	static List<String> bandes(Activity a)
	{
		ViewGroup liste = (ViewGroup) ((ViewGroup) a.getWindow().getDecorView().findViewWithTag("ZoneRépétée1")).getChildAt(0);
		List<String> res = new ArrayList<>();
		for (int i = 0; i < liste.getChildCount(); i++)
		{
			ViewGroup bande = (ViewGroup) liste.getChildAt(i);
			StringBuilder sb = new StringBuilder(bande.getTag() instanceof Integer ? "ligne" : "rupture");
			for (int j = 0; j < bande.getChildCount(); j++) sb.append('|').append(((TextView) bande.getChildAt(j)).getText());
			res.add(sb.toString());
		}
		return res;
	}

	static View ligne(Activity a, int n)
	{
		return a.getWindow().getDecorView().findViewWithTag("ZoneRépétée1").findViewWithTag(Integer.valueOf(n));
	}

	@Test
	public void startListsTheFeedByDateWithoutDistances() throws Exception
	{
		servir(DONNEES);
		Activity a = lancer().get();
		List<String> b = bandes(a);
		assertEquals(5, b.size());
		assertTrue(b.get(0), b.get(0).matches("rupture\\|samedi \\d+ \\S+ \\d{4}"));
		// row fields in the order they were added: Titre, Lab_Distance, lib_notation, Ville
		assertEquals("ligne|Brocante du Marais||***|Paris", b.get(1));
		assertEquals("ligne|Vide-grenier des Lilas||*|Les Lilas", b.get(2));
		assertTrue(b.get(3), b.get(3).startsWith("rupture|dimanche "));
		assertEquals("ligne|Puces de Vanves|||Paris", b.get(4));
		assertNull(ShadowToast.getLatestToast());
		// outside test mode the ad view takes the place of the ad field's placeholder
		assertTrue(((ViewGroup) a.getWindow().getDecorView().findViewWithTag("Publicité1")).getChildAt(0) instanceof AdView);
	}

	@Test
	public void withoutNetworkToastsAndListStaysEmpty()
	{
		Activity a = lancer().get();
		assertEquals("Aucune connexion internet détectée", ShadowToast.getTextOfLatestToast());
		assertTrue(bandes(a).isEmpty());
	}
}
