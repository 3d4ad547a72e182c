package fr.pcsoft.wdjava.core.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Requête dont la réponse arrive sur un écouteur : startRequest() est lancée sur un thread ayant sa propre
 * boucle de messages (les réponses y sont reçues) et l'appelant attend le résultat.
 */
public abstract class WaitableRequest {
	private Object result = null;
	private int nbResults = 0;

	/**
	 * Lance la requête ; l'écouteur qui reçoit la réponse appelle setResult().
	 */
	protected abstract void startRequest();

	/**
	 * Lance la requête et attend au plus timeout ms que nbAttendus résultats soient reçus.
	 * @param message message d'attente de l'appelant
	 * @throws Exception ce qu'a levé startRequest().
	 */
	public void waitForResult(int nbAttendus, String message, int timeout) throws Exception {
		// A dedicated looper thread, so listener callbacks registered in startRequest() have a
		// loop to arrive on.
		final HandlerThread thread = new HandlerThread(getClass().getSimpleName());
		final Exception[] erreur = new Exception[1];
		thread.start();
		try {
			new Handler(thread.getLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						startRequest();
					} catch (Exception e) {
						// Only Exceptions are handed back. The waiter is woken at once instead of
						// waiting out the timeout.
						synchronized (WaitableRequest.this) {
							erreur[0] = e;
							WaitableRequest.this.notifyAll();
						}
					}
				}
			});
			long fin = System.currentTimeMillis() + timeout;
			synchronized (this) {
				long reste = timeout;
				// Ends on enough results, on a startRequest() error or on the timeout. A timeout
				// is not an error, so the caller reads getResult().
				while (nbResults < nbAttendus && erreur[0] == null && reste > 0) {
					wait(reste);
					// Recomputed after each wake, so spurious wakeups do not lengthen the total
					// wait.
					reste = fin - System.currentTimeMillis();
				}
			}
			if (erreur[0] != null) {
				throw erreur[0];
			}
		} finally {
			// Quits the looper even when startRequest() failed, so the thread ends.
			thread.quit();
		}
	}

	/**
	 * Transmet un résultat de la requête et réveille l'appelant.
	 */
	public synchronized void setResult(Object result) {
		this.result = result;
		// Every call is counted, but getResult() keeps only the latest value.
		nbResults++;
		notifyAll();
	}

	public synchronized Object getResult() {
		return result;
	}
}
