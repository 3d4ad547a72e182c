package fr.pcsoft.wdjava.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Fonctions utilitaires de l'interface.
 */
public final class UIUtils {
	private UIUtils() {
	}

	/** Exécute le traitement plus tard, sur le thread principal. */
	public static void runLater(Runnable traitement) {
		// The task is always queued on the main looper and never run inline, even when the caller
		// is already on the main thread.
		new Handler(Looper.getMainLooper()).post(traitement);
	}
}
