/*
 * Reacts only to project closing, by closing every connection in ConnectionRegistry; title,
 * low-memory and charset events are ignored.
 */
package fr.pcsoft.wdjava.socket;

import fr.pcsoft.wdjava.core.application.ProjectEventListener;

final class ProjectListener implements ProjectEventListener {

	@Override
	public void onChangementTitre(String title) {
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onFermetureProjet() {

		ConnectionRegistry.closeAll();
	}

	@Override
	public void onCharsetChanged(String charset) {
	}

}
