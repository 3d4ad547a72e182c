/*
 * Runs one callback with its arguments on a named thread. When the callback ends, normally or not,
 * the thread clears its running flag, releases every semaphore it still holds and unregisters
 * itself from ThreadRegistry.
 */
package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.DatabaseContext;

/**
 * Thread WLanguage nommé : exécute une procédure avec ses paramètres puis se retire du registry.
 */
public class TaskThread extends SemaphoreThread implements SignalListener {
	private final String declaredName;
	private final CallbackTask task;
	private final Object lock = new Object();
	private ThreadObserver observer = null;
	private DatabaseContext databaseContext = null;
	private volatile boolean running = false;

	TaskThread(String name, WDCallback callback, WDObjet[] args, int priority, long stackSize) {
		super(name, stackSize);
		declaredName = name;
		task = new CallbackTask(callback, args != null ? args : new WDObjet[0]);
		// Clamps the requested priority into the range setPriority accepts; for example, 15
		// becomes MAX_PRIORITY.
		setPriority(Math.max(MIN_PRIORITY, Math.min(MAX_PRIORITY, priority)));
	}

	@Override
	public void run() {
		running = true;
		try {
			task.call();
		} catch (Exception e) {
			// Checked exceptions are wrapped because run() cannot declare them.
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		} finally {
			running = false;
			releaseSemaphores();
			ThreadRegistry.unregisterTask(this);
		}
	}

	void launch() {
		start();
	}

	/**
	 * Réveille le thread s'il attend un signal (ThreadRegistry.waitForCurrentTask).
	 */
	@Override
	public void onSignal(int flag) {
		// Any flag wakes every thread waiting on this lock.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	Object getLock() {
		return lock;
	}

	String getDeclaredName() {
		return declaredName;
	}

	public boolean isRunning() {
		return running;
	}

	ThreadObserver getObserver() {
		return observer;
	}

	void setObserver(ThreadObserver observer) {
		this.observer = observer;
	}

	void setDatabaseContext(DatabaseContext databaseContext) {
		this.databaseContext = databaseContext;
	}
}
