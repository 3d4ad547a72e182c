/*
 * Registers a listener for one location fix on behalf of LocationTracker.requestSingleLocation,
 * which removes and clears that listener from the tracker once waiting ends.
 */
package fr.pcsoft.wdjava.geo.location;

import android.location.LocationManager;

import fr.pcsoft.wdjava.core.utils.WaitableRequest;

class SingleLocationRequest extends WaitableRequest
{
	final LocationTracker tracker;
	final LocationManager manager;
	SingleLocationRequest( LocationTracker tracker, LocationManager manager )
	{
		this.tracker = tracker;
		this.manager = manager;
	}
	// Démarre l'écoute du provider pour obtenir une mesure unique
	@Override
	protected void startRequest()
	{
		// The listener is stored on the tracker because its removeUpdates calls in
		// requestSingleLocation and reset read this field.
		tracker.singleUpdateListener = new SingleLocationListener( this );
		// A minimum time and distance of zero ask the provider for every fix without throttling.
		manager.requestLocationUpdates( tracker.getProviderName(), 0, 0, tracker.singleUpdateListener );
	}
}
