package fr.pcsoft.wdjava.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
		ThreadUtils.runOnUiThread(() -> executePar[0] = Thread.currentThread());
		assertSame(Looper.getMainLooper().getThread(), executePar[0]);

		Thread worker = new Thread(() -> ThreadUtils.runOnUiThread(() -> executePar[1] = Thread.currentThread()));
		worker.start();
		worker.join();
		assertEquals(null, executePar[1]);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Looper.getMainLooper().getThread(), executePar[1]);
	}
}
