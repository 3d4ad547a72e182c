package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

/**
 * Sémaphore uniquement prévu pour les threads WinDev.
 */
public class CountingSemaphore {
	private static final String[] MESSAGE_KEYS = new String[] { decrypt(toChars("")),decrypt(toChars("")), };
	
	private int maxCount = 1;
	protected int count = 0;
	
	/**
	 * Création d'un sémaphore sur place.<br>
	 * Ce sémaphore n'est pas enregistré dans le registry global des threads.<br>
	 * <br>
	 * Concernant ce sémaphore, on aura les valeurs suivantes :<br>
	 * <ul>
	 * <li>Nombre d'accès max : 1</li>
	 * <li>Nombre actuel d'accès : 0</li>
	 * </ul>
	 */
	public CountingSemaphore() {
		maxCount = 1;
		count = 0;
	}

	/**
	 * Création d'un sémaphore sur place.<br>
	 * Ce sémaphore n'est pas enregistré dans le registry global des threads.<br>
	 * 
	 * @param maxCount nombre d'accès maximum autorisé par ce sémaphore. Il doit être &gt;=1.
	 * @param initialCount le compteur initial du sémaphore. Il doit être compris entre 0 et "maxCount" (inclus).
	 * @throws IllegalArgumentException si les valeurs fournies sont incohérentes.
	 */
	public CountingSemaphore(int maxCount, int initialCount)
			throws IllegalArgumentException {
		if (maxCount < 1 || initialCount < 0 || initialCount > maxCount) {
			throw new IllegalArgumentException(MessageBundles.normalizeKey(MESSAGE_KEYS[ 0]));
		}
		this.maxCount = maxCount;
		this.count = initialCount;
	}

	/**
	 * Fermeture d'un sémaphore.<br>
	 * Les threads en attente sont réveillés et le compteur passe à -1.
	 */
	public synchronized void close() {
		notifyAll();
		count = -1;
	}

	/**
	 * Acquisition d'un accès au sémaphore
	 * 
	 * @param timeout durée d'attente en millisecondes
	 * @return "false" si le délai d'attente a expiré, sinon "true".
	 * @throws InterruptedException
	 */
	public synchronized boolean acquire(int timeout) throws InterruptedException {
		long t0 = System.currentTimeMillis();
		Thread thread = Thread.currentThread();
		while (count > 0 && count == maxCount) {
			if (!ThreadRegistry.waitOn(this,timeout)) {
				return false; // Timeout
			}
			// Traitement d'un timeout d'attente : on retire le temps passé depuis la dernière mesure (un délai
			// positif reste positif, un délai négatif reste une attente infinie)
			final long t1 = System.currentTimeMillis();
			if (timeout > 0) timeout = (int) Math.max(1, timeout - Math.max(0, t1 - t0));
			t0 = t1;
		}

		if (count >= 0) {
			count++;

			// Sauvegarde du sémaphore
			if (thread instanceof SemaphoreThread) {
				((SemaphoreThread) thread).addSemaphore(this);
			}
		}

		return true;
	}

	/**
	 * Relâche des permissions se trouve dans sémaphore
	 */
	public synchronized int release(int nbCountToRelease) {
		if (nbCountToRelease > count) {
			throw new IllegalArgumentException(MessageBundles.normalizeKey(MESSAGE_KEYS[ 1]));
		}

		if (count == maxCount) {
			// Notification des threads actuellement en attente de ce sémaphore
			// (ils pourront essayer de faire un acquire)
			for (int i = 0; i <= nbCountToRelease; i++) {
				notify();
			}
		}
		count -= nbCountToRelease;

		// Notification au thread courant qu'il a relâché ce sémaphore.
		Thread thread = Thread.currentThread();
		if (thread instanceof SemaphoreThread) {
			((SemaphoreThread) thread).removeSemaphore(this);
		}

		return count;
	}
	
	private static String decrypt(char[] buffer) {
		final int len = buffer.length;
		
		for (int cpt = 0; len > cpt; ) {
			buffer[cpt] ^= (cpt % 5) > 0 ? (cpt % 5) > 1 ? (cpt % 5) > 2 ? (cpt % 5) > 3 ? 120 : 14 : 35 : 103 : 24;
			cpt++;
		}
		
		return new String(buffer).intern();
	}
	
	private static char[] toChars(String s) {
		char[] buffer=s.toCharArray();
		
		if (buffer.length < 2) {
			buffer[0] ^= 0x78;
		}
		
		return buffer;
	}
}
