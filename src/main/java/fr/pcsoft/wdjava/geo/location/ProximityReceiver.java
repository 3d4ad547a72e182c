package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Classe définissant un écouteur concernant une alerte de géolocalisation.
 */
class ProximityReceiver extends BroadcastReceiver
{
	final LocationTracker           tracker;
	PendingIntent                   pendingIntent = null;
	private static final String     EXTRA_KEY     = decode( toChars( "" ) ); //$NON-NLS-1$
	private static final String     ACTION_PREFIX = decode( toChars( "" ) ); //$NON-NLS-1$

	/**
	 * Callback déclanchée si l'un rentre ou sort de la zone définie dans l'alerte de proximité.
	 */
	private WDCallback              callback      = null;
	/**
	 * N° d'alerte associé à cette alerte de proximité.
	 */
	private int                     id            = 0;

	/**
	 * Constructeur.
	 *
	 * @param callback
	 *            callback déclanchée si l'un rentre ou sort de la zone définie dans l'alerte de proximité.
	 */
	public ProximityReceiver( LocationTracker tracker, Context ctx, WDCallback callback )
	{
		this.tracker = tracker;
		id = LocationTracker.requestCounter++;
		this.pendingIntent = PendingIntent.getBroadcast( ctx, 0, new Intent(
				getActionName() ), PendingIntent.FLAG_UPDATE_CURRENT );
		this.callback = callback;
	}
	/**
	 * Obtenir le nom de l'action permettant d'identifier le Broadcast.
	 *
	 * @return nom de l'action basé sur l'id
	 */
	private final String getActionName()
	{
		return ACTION_PREFIX + id;
	}
	/**
	 * Creer le filtre de l'intent.
	 *
	 * @return {@link IntentFilter}
	 */
	IntentFilter createIntentFilter()
	{
		return new IntentFilter( getActionName() );
	}
	/**
	 * Supprimer l'alerte.
	 */
	void removeAlert( Context ctx, LocationManager lm )
	{
		if( pendingIntent != null && lm != null )
			lm.removeProximityAlert( pendingIntent );
		ctx.unregisterReceiver( this );
		if( tracker.proximityAlerts != null )
			this.tracker.proximityAlerts.remove( this );
	}
	/**
	 * Obtenir le n° de l'alerte de proximité.
	 *
	 * @return le n° de l'alerte.
	 */
	public int getAlertId()
	{
		return id;
	}
	@Override
	public void onReceive( Context context, Intent intent )
	{
		if( callback != null )
		{
			boolean leave = intent.getExtras().getBoolean( EXTRA_KEY );

			WDObjet[] oParams = new WDObjet[callback.getParameterCount()];
			if( oParams.length >= 1 )
				oParams[0] = WDCallback.fromBoolean( leave );
			if( oParams.length >= 2 )
				oParams[1] = WDCallback.fromInt( id );

			WDObjet res = callback.execute( oParams );
			if( res != null && !(res instanceof WDVoid) && !res.getBoolean() )
			{
				// On supprime automatiquement l'alerte
				removeAlert( context, tracker.locationManager );
			}
		}
	}

	private static String decode( char[] cs )
	{
		int length = cs.length;
		for( int i = 0; length > i; i++ )
		{
			char ch = cs[i];
			int key;
			switch( i % 5 )
			{
				case 0 :
					key = 60;
					break;
				case 1 :
					key = 43;
					break;
				case 2 :
					key = 83;
					break;
				case 3 :
					key = 11;
					break;
				default :
					key = 62;
					break;
			}
			cs[i] = (char)(key ^ ch);
		}
		return new String( cs ).intern();
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if( cs.length < 2 )
			cs[0] ^= 0x3e;
		return cs;
	}
}
