package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norritra.wdgen.GWDPVide_greniers;

import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/** Calls by name: "Window.Proc" on the window object, a bare name in the global procedures, errors. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureTest
{
	// the project object exists once the app runs (its class loads with the first window)
	private final GWDPVide_greniers projet = GWDPVide_greniers.ms_Project;

	@Test
	public void namesResolveToWindowAndGlobalProcedures()
	{
		// The part before the dot resolves to the project's window object, which owns the
		// callback.
		WDCallback gps = WDCallback.create(new CallbackProcedure("Fen_Liste.GetGPS"), -1, true);
		assertSame(projet.mWD_Fen_Liste, gps.getOwner());
		assertEquals(0, gps.getParameterCount());
		assertEquals(1, WDCallback.create(new CallbackProcedure("Fen_GPS.MAJCHamps"), -1, true).getParameterCount());
		// a bare name with no window in front: global procedure (static, in a package-private class), its result
		assertEquals("fleur.png", new Procedure("GetImage").executer(new WDEntier4(2)).getString());
		// Affiche shows a toast, so a current activity must be set first.
		ActivityTracker.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// a Java string argument becomes a WL string; a procedure without result gives a WDVoid
		assertTrue(WDCollProcAndroid.appelProcedureWL("Affiche", "bonjour") instanceof WDVoid);
		assertEquals("bonjour", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownNameOrMissingParameterIsAWLError()
	{
		// An unknown window procedure and an unknown global procedure fail when the Procedure is
		// built; a missing parameter fails when it is called.
		for (Runnable r : new Runnable[] {() -> new Procedure("Fen_Liste.Inconnue"), () -> new Procedure("Inconnue"), () -> new Procedure("GetImage").executer()})
		{
			try
			{
				r.run();
				fail();
			}
			catch (WDException e)
			{
			}
		}
	}
}
