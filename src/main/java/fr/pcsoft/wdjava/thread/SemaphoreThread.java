package fr.pcsoft.wdjava.thread;

import java.util.ArrayList;

/**
 * Thread qui garde la trace des sémaphores qu'il détient, pour les relâcher quand il se termine.
 */
public class SemaphoreThread extends Thread {
	private final ArrayList<CountingSemaphore> semaphores = new ArrayList<CountingSemaphore>();

	public SemaphoreThread(String name, long stackSize) {
		// No group or Runnable is given, so the work goes in an overriding run().
		super(null, null, name, stackSize);
	}

	void addSemaphore(CountingSemaphore semaphore) {
		synchronized (semaphores) {
			semaphores.add(semaphore);
		}
	}

	void removeSemaphore(CountingSemaphore semaphore) {
		synchronized (semaphores) {
			semaphores.remove(semaphore);
		}
	}

	/**
	 * Relâche chaque accès encore détenu par ce thread.
	 */
	protected void releaseSemaphores() {
		CountingSemaphore[] detenus;
		synchronized (semaphores) {
			// Copied first so release() runs outside the lock and may call removeSemaphore()
			// meanwhile.
			detenus = semaphores.toArray(new CountingSemaphore[0]);
		}
		for (CountingSemaphore semaphore : detenus) {
			// One release per entry, so a semaphore added twice is released twice.
			semaphore.release(1);
		}
	}
}
