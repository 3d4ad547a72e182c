package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

/**
 * Gestion de la boucle de messages du thread appelant.
 */
public final class LooperUtils {
	private LooperUtils() {
	}

	/**
	 * Prépare une boucle de messages pour le thread appelant s'il n'en a pas.
	 */
	public static void prepare() {
		// Looper.prepare throws if the thread already has a looper.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}
}
