/*
 * Contract for objects woken through a no-argument signal call.
 */
package fr.pcsoft.wdjava.thread;

public interface Notifiable {
	void signal();
}
