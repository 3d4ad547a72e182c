package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.database.hf.DatabaseContext;

/**
 * Accès au contexte de données courant.
 */
public final class DatabaseUtils {
	/**
	 * Each thread gets its own context on its first call.
	 */
	private static final ThreadLocal<DatabaseContext> contexteThread = new ThreadLocal<DatabaseContext>() {
		@Override
		protected DatabaseContext initialValue() {
			return new DatabaseContext();
		}
	};
	private static DatabaseContext contexteService = null;

	private DatabaseUtils() {
	}

	/**
	 * Le contexte de données du thread appelant, ou celui du service.
	 */
	public static synchronized DatabaseContext getCurrentContext(boolean service) {
		if (!service) {
			return contexteThread.get();
		}
		// One context shared by the service, created on first use. The synchronized method guards
		// that creation.
		if (contexteService == null) {
			contexteService = new DatabaseContext();
		}
		return contexteService;
	}
}
