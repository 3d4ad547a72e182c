package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Envoi de SMS.
 */
public final class SmsApi {
	/** Envoi en cours (attente de l'accusé d'envoi) */
	private static volatile SmsSender enCours = null;

	static {
		// Registered once, when the class is first loaded.
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}

	private SmsApi() {
	}

	/**
	 * Fermeture du projet : l'envoi en cours cesse d'être attendu.
	 */
	static void release() {
		// Read once, because the volatile field may become null between the check and the call.
		SmsSender sender = enCours;
		if (sender != null) {
			sender.signalEnd();
		}
	}
}
