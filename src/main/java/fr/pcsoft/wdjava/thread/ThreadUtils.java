package fr.pcsoft.wdjava.thread;

import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.threading.Handlers;

/**
 * Exécution de traitements sur le thread "main".
 */
public final class ThreadUtils {
	private ThreadUtils() {
	}

	/**
	 * Exécute le traitement sur le thread main : directement si on y est déjà, sinon il y est posté.
	 */
	public static void runOnUiThread(Runnable r) {
		// On the main thread the task runs at once, so the blocking get() in the other overload
		// returns instead of waiting on a post that cannot run.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			Handlers.getHandler().post(r);
		}
	}

	/**
	 * Exécute la procédure sur le thread main et attend son résultat.
	 * @return le résultat de la procédure.
	 */
	public static WDObjet runOnUiThread(WDCallback callback, WDObjet[] params) {
		FutureTask<WDObjet> tache = new FutureTask<WDObjet>(new CallbackTask(callback, params));
		runOnUiThread(tache);
		try {
			return tache.get();
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			// Rethrows the procedure's own unchecked exception or error; a checked cause is
			// wrapped.
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the caller then gets null rather than the result.
			Thread.currentThread().interrupt();
			return null;
		}
	}
}
