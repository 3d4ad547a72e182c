package fr.pcsoft.wdjava.core.service;

import java.util.ArrayList;

import fr.pcsoft.wdjava.thread.TaskThread;

/**
 * Service local du projet : il porte les threads WLanguage qui lui sont confiés.
 */
public class ServiceLocal {
	private final ArrayList<TaskThread> threads = new ArrayList<TaskThread>();

	/**
	 * Confie un thread au service, qui le démarre.
	 */
	public void addThread(TaskThread task) {
		// Threads may be added from several threads. start() runs outside the lock.
		synchronized (threads) {
			threads.add(task);
		}
		task.start();
	}
}
