package fr.pcsoft.wdjava.thread;

import android.os.Looper;

/**
 * Exécution de traitements sur le thread "main".
 */
public final class ThreadUtils {
	private static MainThreadHandler handler = null;

	private ThreadUtils() {
	}

	private static synchronized MainThreadHandler getHandler() {
		if (handler == null) {
			handler = new MainThreadHandler();
		}
		return handler;
	}

	/**
	 * Exécute le traitement sur le thread main : directement si on y est déjà, sinon il y est posté.
	 */
	public static void runOnUiThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			getHandler().post(r);
		}
	}
}
