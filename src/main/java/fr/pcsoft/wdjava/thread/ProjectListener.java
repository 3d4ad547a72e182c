package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.application.ProjectEventListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Classe interne permettant de détecter la fermeture du projet en cours. Dans ce cas on envoie un signal à tous les threads en cours
 */
final class ProjectListener
	implements ProjectEventListener {
	private final static String logTag = decrypt(toChars(""));
	
	@Override
	public void onLowMemory() {
	}
	
	@Override
	public void onChangementTitre(String titre) {
	}
	
	@Override
	public void onFermetureProjet() {
		try {
			ThreadRegistry.signalAllTasks(3000);
		} catch (Exception e) {
			DebugLog.logError(logTag,e);
		}
	}
	
	@Override
	public void onCharsetChanged(String charset) {
	}
	
	private static String decrypt(char[] buffer) {
		final int len = buffer.length;
		
		for (int cpt = 0; len > cpt; ) {
			buffer[cpt] ^= (cpt % 5) > 0 ? (cpt % 5) > 1 ? (cpt % 5) > 2 ? (cpt % 5) > 3 ? 7 : 32 : 58 : 71 : 89;
			cpt++;
		}
		
		return new String(buffer).intern();
	}
	
	private static char[] toChars(String s) {
		char[] buffer=s.toCharArray();
		
		if (buffer.length < 2) {
			buffer[0] ^= 0x7;
		}
		
		return buffer;
	}
	
}
