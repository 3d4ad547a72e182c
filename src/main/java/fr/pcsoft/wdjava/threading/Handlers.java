/*
 * Creates the main-thread handler on the first getHandler call and returns that same instance
 * afterwards; the method is synchronized, so concurrent first calls build only one.
 */
package fr.pcsoft.wdjava.threading;

import android.os.Handler;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Accès au handler du thread principal (UI).
 */
public final class Handlers {
	private static Handler handler = null;

	private Handlers() {
	}

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new MainThreadHandler();
		}
		return handler;
	}
}
