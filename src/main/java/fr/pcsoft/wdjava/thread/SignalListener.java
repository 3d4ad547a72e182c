package fr.pcsoft.wdjava.thread;

/**
 * Objet (thread WLanguage) recevant les signaux diffusés aux threads.
 */
public interface SignalListener {
	/**
	 * Runs on the thread that sends the signal, not on the listener's own thread.
	 */
	void onSignal(int flag);
}
