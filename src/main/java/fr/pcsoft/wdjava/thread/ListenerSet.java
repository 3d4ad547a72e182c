package fr.pcsoft.wdjava.thread;

import java.util.HashSet;

/**
 * Liste de listeners pouvant être vidée via la méthode {@link #clearListeners()}
 */
public class ListenerSet extends HashSet<SignalListener> {
	
	/**
	 * Suppression de tous les liseners présents dans la liste. 
	 */
	public synchronized void clearListeners() {
		clear();
	}
	
	/**
	 * Notification de tous les listeners contenu dans la liste.
	 */
	public void notifyListeners(final int flag) {
		SignalListener[] listeners;
		int nb;
	
		synchronized (this) {
			nb = size();
			listeners = new SignalListener[nb];
			toArray(listeners);
		}

		for (int i=0;i<nb;i++) {
			final SignalListener listener = listeners[i];
			if (listener != null) {
					listener.onSignal(flag);
			}
		}
	}
	
	/**
	* Ajout d'un listener dans la liste
	*/
	public synchronized void addListener(SignalListener listener) {
		add(listener);
	}
	
	/**
	* Suppression d'un listener dans la liste
	*/
	public synchronized void removeListener(SignalListener listener) {
		remove(listener);
	}
	
}
