package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Ecouteur d'une mesure unique : la première position reçue est le résultat de la requête.
 */
class SingleLocationListener implements LocationListener {
	private final SingleLocationRequest request;
	private boolean recue = false;

	SingleLocationListener(SingleLocationRequest request) {
		this.request = request;
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		// Updates can keep coming until the listener is removed, and only the first reaches
		// setResult(). The method is synchronized so two callbacks cannot both pass.
		if (!recue) {
			recue = true;
			request.setResult(location);
		}
	}

}
