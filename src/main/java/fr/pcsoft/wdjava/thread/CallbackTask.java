package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.CallableTask;

/**
 * Task spécialisée pour l'exécution d'une fonction (callable)
 */
final class CallbackTask extends CallableTask<WDObjet> {
	final WDCallback callback;
	final WDObjet[] params;

	/**
	 * Construction d'une fonction task.
	 * @param callback la fonction à exécuter.
	 * @param params les paramètres de la fonction.
	 */
	CallbackTask(WDCallback callback, WDObjet[] params) {
		super();
		this.callback = callback;
		this.params = params;
	}

	@Override
	public WDObjet call() throws Exception {
		return callback.execute(params);
	}
}
