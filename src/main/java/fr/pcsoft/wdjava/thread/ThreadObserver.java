/*
 * Owner notified by ThreadRegistry when a task attaches and when it ends.
 */
package fr.pcsoft.wdjava.thread;

public interface ThreadObserver {
	void enregistrerThread(final SignalListener thread);

	void supprimerThread(final SignalListener thread);
}
