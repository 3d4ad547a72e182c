/*
 * Counting semaphore whose release throws IllegalStateException while count is zero, before the
 * parent's argument check runs; every other case goes to CountingSemaphore.release.
 */
package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

/**
 * Sémaphore contrôlé refusant tout relâchement lorsqu'aucun accès n'est réservé.
 */
public class CheckedSemaphore extends  CountingSemaphore {
	private static final String MESSAGE_KEY = decrypt(toChars(""));

	@Override
	public synchronized int release(int nbCountToRelease) {
		// Both methods are synchronized on this instance, as acquire is, so count cannot change
		// between this check and the parent release.
		if (count == 0) {
			throw new IllegalStateException(MessageBundles.normalizeKey(MESSAGE_KEY));
		}
		return super.release(nbCountToRelease);
	}
	
	private static String decrypt(char[] buffer) {
		final int len = buffer.length;
		
		for (int cpt = 0; len > cpt; ) {
			buffer[cpt] ^= (cpt % 5) > 0 ? (cpt % 5) > 1 ? (cpt % 5) > 2 ? (cpt % 5) > 3 ? 6 : 53 : 67 : 87 : 106;
			cpt++;
		}
		
		return new String(buffer).intern();
	}
	
	private static char[] toChars(String s) {
		char[] buffer=s.toCharArray();
		
		if (buffer.length < 2) {
			buffer[0] ^= 0x6;
		}
		
		return buffer;
	}
}
