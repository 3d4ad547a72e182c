/*
 * Checks the thread helpers. A listener set notifies each distinct listener once. The main-thread
 * runner runs work at once on the main thread and only queues it when called from another thread.
 * A global procedure called by name from a worker thread runs on the main thread, and its result
 * or raised error reaches that worker. For the procedure path, a callback is built against a
 * temporary project, the previous project is restored, and the main looper is then pumped while
 * the worker waits.
 */
package fr.pcsoft.wdjava.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadTest {

	@Test
	public void listenerSetSignalsEachListenerUntilRemovedOrCleared() {
		final List<String> recus = new ArrayList<String>();
		SignalListener a = flag -> recus.add("a" + flag);
		SignalListener b = flag -> recus.add("b" + flag);
		ListenerSet set = new ListenerSet();
		set.addListener(a);
		set.addListener(b);
		// The second add of the same listener gives no second notification: the list holds 2
		// entries, not 3.
		set.addListener(a);
		set.notifyListeners(3);
		assertEquals(2, recus.size());
		assertTrue(recus.contains("a3") && recus.contains("b3"));

		set.removeListener(a);
		set.notifyListeners(7);
		assertEquals("b7", recus.get(2));

		set.clearListeners();
		set.notifyListeners(1);
		assertEquals(3, recus.size());
	}

	@Test
	public void runOnUiThreadRunsOnTheMainThread() throws Exception {
		final Thread[] executePar = new Thread[2];
		// The test thread is the main looper thread here, so the runnable has run before the call
		// returns.
		ThreadUtils.runOnUiThread(() -> executePar[0] = Thread.currentThread());
		assertSame(Looper.getMainLooper().getThread(), executePar[0]);

		Thread worker = new Thread(() -> ThreadUtils.runOnUiThread(() -> executePar[1] = Thread.currentThread()));
		worker.start();
		worker.join();
		// From the worker the runnable is only queued, so nothing is set until the main looper is
		// idled.
		assertEquals(null, executePar[1]);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Looper.getMainLooper().getThread(), executePar[1]);
	}

	/** Procédures globales appelées par nom depuis un thread secondaire. */
	public static class Procedures {
		static Thread executeePar;

		public static WDObjet fWD_double(WDObjet n) {
			executeePar = Thread.currentThread();
			return new WDEntier4(n.getInt() * 2);
		}

		public static WDObjet fWD_echoue(WDObjet n) {
			WDErreurManager.raiseError("échec " + n.getInt());
			return null;
		}
	}

	/** Appel depuis un thread secondaire : la procédure tourne sur le thread main, le thread appelant attend. */
	private static Object appelerDepuisUnThread(String procedure) throws Exception {
		// un projet de test le temps de trouver la procédure, puis le projet en cours est remis
		WDProjet enCours = WDProjet.getInstance();
		final WDCallback callback;
		try {
			// Creating this subclass is relied on to make it the current project, so the names
			// "Double" and "Echoue" resolve against Procedures.
			new WDProjet() {
				{
					ajouterCollectionProcedures(Procedures.class);
				}
			};
			callback = WDCallback.create(new Procedure(procedure), -1);
		} finally {
			// Resets the static ms_instance by reflection to the project that was current before,
			// even if create threw.
			Field instance = WDProjet.class.getDeclaredField("ms_instance");
			instance.setAccessible(true);
			instance.set(null, enCours);
		}
		final Object[] resultat = new Object[1];
		Thread worker = new Thread(() -> {
			try {
				resultat[0] = ThreadUtils.runOnUiThread(callback, new WDObjet[] { new WDEntier4(21) });
			} catch (RuntimeException e) {
				resultat[0] = e;
			}
		});
		worker.start();
		// Idling the main looper lets the queued callback run, and join(10) bounds each wait. A
		// worker blocked on the main thread cannot hang the loop, because the looper keeps being
		// pumped.
		while (worker.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			worker.join(10);
		}
		return resultat[0];
	}

	@Test
	public void procedureRunsOnMainThreadAndItsResultOrErrorReachesTheCaller() throws Exception {
		// The worker passes 21, and fWD_double doubles it to 42.
		assertEquals(42, ((WDObjet) appelerDepuisUnThread("Double")).getInt());
		assertSame(Looper.getMainLooper().getThread(), Procedures.executeePar);

		Object erreur = appelerDepuisUnThread("Echoue");
		if (!(erreur instanceof WDException)) {
			fail("WDException attendue : " + erreur);
		}
		assertEquals("échec 21", ((WDException) erreur).getMessage());
	}
}
