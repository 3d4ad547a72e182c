package fr.pcsoft.wdjava.thread;

/**
 * Évènement nommé partagé entre threads WLanguage.
 */
public class ThreadEvent {
	/** Réinitialisation manuelle (sinon automatique après chaque réveil) */
	private final boolean manualReset;
	/** Etat déclenché ou non */
	private boolean state;

	ThreadEvent(boolean manualReset, boolean initialState) {
		this.manualReset = manualReset;
		this.state = initialState;
	}

	/**
	 * Fermeture de l'évènement : il est déclenché et les threads en attente sont réveillés.
	 */
	public synchronized void close() {
		// The state is set before notifyAll, so every thread woken here finds the event signalled.
		state = true;
		notifyAll();
	}
}
