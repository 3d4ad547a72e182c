package fr.pcsoft.wdjava.core.utils;

/**
 * Traitement à exécuter plus tard (posté sur un handler ou un thread).
 */
public abstract class Task<T> implements Runnable {
	protected abstract void perform();

	@Override
	public void run() {
		// Posting a Task to a Handler or a Thread runs perform() on that thread.
		perform();
	}
}
