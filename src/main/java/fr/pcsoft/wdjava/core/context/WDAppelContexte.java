package fr.pcsoft.wdjava.core.context;

import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.Control;

/**
 * Contexte d'appel du code en cours d'exécution.
 */
public final class WDAppelContexte {
	/** Etat : le code ne s'exécute pas sur le thread principal (l'interface ne peut pas y être touchée). */
	public static final int ETAT_HORS_THREAD_UI = 16;

	private static final WDAppelContexte contexte = new WDAppelContexte();

	private WDObjet uiElement;

	private WDAppelContexte() {
	}

	public static WDAppelContexte getContexte() {
		return contexte;
	}

	/** Le champ dont le code d'un événement s'exécute, ou null. */
	public WDObjet getUiElement() {
		return uiElement;
	}

	/** Exécute le code d'un événement du champ : le champ est l'élément en cours pendant ce temps. */
	public void executerEvenement(WDObjet champ, Runnable code) {
		WDObjet appelant = uiElement;
		uiElement = champ;
		try {
			code.run();
		} finally {
			uiElement = appelant;
		}
	}

	/** Indique si le contexte courant est dans l'état donné vis-à-vis du champ. */
	public boolean isInState(int etat, Control champ) {
		return etat == ETAT_HORS_THREAD_UI && Looper.myLooper() != Looper.getMainLooper();
	}
}
