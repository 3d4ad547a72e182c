package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Envoi de SMS.
 */
public final class SmsApi {
	/** Envoi en cours (attente de l'accusé d'envoi) */
	private static volatile SmsSender enCours = null;

	static {
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}

	private SmsApi() {
	}

	/**
	 * Envoie le message au numéro et attend au plus timeout ms le résultat de l'envoi.
	 * @return le code résultat de l'envoi (Activity.RESULT_OK...), null sans réponse à temps.
	 */
	public static synchronized Object envoyer(String message, String numero, int timeout) throws InterruptedException {
		enCours = new SmsSender(message, numero);
		try {
			return enCours.execute(timeout);
		} finally {
			enCours = null;
		}
	}

	/**
	 * Fermeture du projet : l'envoi en cours cesse d'être attendu.
	 */
	static void release() {
		SmsSender sender = enCours;
		if (sender != null) {
			sender.signalEnd();
		}
	}
}
