package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * {@link Handler} basé sur le threadd "main" permettant de forcer l'exécution d'une fonction sur le thread main.
 */
public class MainThreadHandler extends Handler {
	/**
	 * Construction d'un handler attaché au thread "main" 
	 */
	public MainThreadHandler() {
		super(Looper.getMainLooper());
	}
}
