package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.application.ProjectEventListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.geo.GeoException;

/**
 * A la fermeture du projet, arrête le suivi de la position et les alertes de proximité.
 */
class LocationProjectListener implements ProjectEventListener {
	@Override
	public void onLowMemory() {
	}

	@Override
	public void onChangementTitre(String titre) {
	}

	@Override
	public void onFermetureProjet() {
		// Checked first so that closing the project never creates a tracker only to reset it.
		if (LocationTracker.isInstanceCreated()) {
			try {
				LocationTracker.getInstance().reset();
			} catch (GeoException e) {
				// Logged, not thrown, so the error does not leave onFermetureProjet().
				DebugLog.logError(getClass().getSimpleName(), e);
			}
		}
	}

	@Override
	public void onCharsetChanged(String charset) {
	}
}
