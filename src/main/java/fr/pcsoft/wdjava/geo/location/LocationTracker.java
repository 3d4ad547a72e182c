package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.CallbackProcedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.utils.LooperUtils;
import fr.pcsoft.wdjava.core.utils.WaitableRequest;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationTracker implements LocationListener
{
	private static final String[] STRINGS = { decode( toChars( "" ) ), //$NON-NLS-1$
			decode( toChars( "" ) ), //$NON-NLS-1$
			decode( toChars( "" ) ), decode( toChars( "" ) ), //$NON-NLS-1$ //$NON-NLS-2$
			decode( toChars( "" ) ), //$NON-NLS-1$
			decode( toChars( "" ) ), //$NON-NLS-1$
			decode( toChars( "" ) ), decode( toChars( "" ) ), //$NON-NLS-1$ //$NON-NLS-2$
			decode( toChars( "" ) ), decode( toChars( "" ) ), //$NON-NLS-1$ //$NON-NLS-2$
			decode( toChars( "" ) ), decode( toChars( "" ) ) }; //$NON-NLS-1$ //$NON-NLS-2$

	static
	{
		WDProjet.getInstance().ajouterEcouteurProjet( new LocationProjectListener() );
	}

	/**
	 * Variable contenant le singleton.
	 */
	static LocationTracker          instance        = null;
	private String                  providerName    = ""; //$NON-NLS-1$
	private WDCallback              updateCallback  = null;
	private WDCallback              statusCallback  = null;
	/**
	 * Liste des alertes de proximité.
	 */
	LinkedList<ProximityReceiver>   proximityAlerts = null;
	/**
	 * Gestionnaire de géolocalisation.
	 */
	LocationManager                 locationManager = null;
	LocationListener singleUpdateListener = null;

	/**
	 * Compteur d'alerte de proximité.
	 */
	static int                      requestCounter  = 1;

	/**
	 * Constructeur par défaut.
	 */
	private LocationTracker()
	{
	}
	/**
	 * Obtenir le gestionnaire de localisation.
	 *
	 * @param forceCreation
	 *            si true, vérifie que le provider courant est activé
	 * @return le gestionnaire de localisation.
	 */
	private LocationManager getLocationManager( boolean forceCreation )
		throws GeoException
	{
		if( locationManager == null )
			locationManager = (LocationManager)WDAppManager.getContext().getSystemService( STRINGS[3] );

		if( forceCreation )
		{
			String providerName = getProviderName();
			if( !locationManager.isProviderEnabled( providerName ) )
				throw new GeoException( MessageBundles.getArgString( STRINGS[4], providerName ) );
		}
		return locationManager;
	}
	/**
	 * Méthode assurant le déclenchement du callback associé aux changements d'état du provider.
	 */
	private void fireStatusCallback( int newStatus )
	{
		if( statusCallback != null )
		{
			WDObjet[] params = new WDObjet[statusCallback.getParameterCount()];
			if( params.length >= 1 )
				params[0] = WDCallback.fromInt( newStatus );
			statusCallback.execute( params );
		}
	}
	/**
	 * Méthode permettant d'obtenir les permissions nécessaires à la fonctionnalité.
	 * 
	 * @throws GeoException si la permission n'est pas accordée.
	 */
	private final void checkPermission()
		throws GeoException
	{
		try
		{
			WDAppManager.checkPermissions( new String[] { STRINGS[5] } );
		}
		catch( PermissionException e )
		{
			throw new GeoException( 690010, e.getMessage() );
		}
	}
	/**
	 * Test si l'instance du singleton a été créée ou non.
	 * 
	 * @return true si l'instance a été créé, false sinon.
	 */
	public static final boolean isInstanceCreated()
	{
		return instance != null;
	}
	/**
	 * Retourne l'intance du singleton.
	 * 
	 * @return l'instance du gestionnaire de localisation.
	 */
	public static LocationTracker getInstance()
	{
		if( !isInstanceCreated() )
			instance = new LocationTracker();
		return instance;
	}
	/**
	 * Méthode permettant d'obtenir l'état du provider.
	 *
	 * @return le n° de l'évènement retourné.
	 */
	public synchronized int getProviderStatus()
		throws GeoException
	{
		return getLocationManager( false ).isProviderEnabled( getProviderName() ) ? 1
				: 2;
	}
	/**
	 * Méthode permettant d'ajouter une alerte de proximité.
	 *
	 * @param callback
	 *            callback déclenché dans le cas où l'on se rapproche ou on s'éloigne de la position de l'alerte
	 * @param latitude
	 *            latitude de la position de l'alerte
	 * @param longitude
	 *            longitude de la position de l'alerte
	 * @param radius
	 *            rayon qui va déclencher l'alerte si on passe dedans
	 * @param timeout
	 *            temps maximum sur lequel l'alerte sera active
	 * @return le n° de l'alerte générée.
	 */
	@SuppressWarnings("boxing")
	public synchronized int addProximityAlert( CallbackProcedure callback, double latitude, double longitude,
			double radius, int timeout )
		throws GeoException
	{
		if( radius < 0 )
			WDErreurManager.reportError( MessageBundles.normalizeKey( STRINGS[11] ) );

		checkPermission();

		WDCallback wcb = WDCallback.create( callback, -1, true );
		Context pctx = WDAppManager.getContext();

		ProximityReceiver pr = new ProximityReceiver( this, pctx, wcb );

		LocationManager lm = getLocationManager( false );
		lm.addProximityAlert( latitude, longitude, (float)radius, Math.max( -1,
				timeout * 10 ), pr.pendingIntent );

		pctx.registerReceiver( pr, pr.createIntentFilter() );

		if( proximityAlerts == null )
			proximityAlerts = new LinkedList<ProximityReceiver>();
		// On garde la trace du receiver
		proximityAlerts.add( pr );

		return pr.getAlertId();
	}
	/**
	 * Méthode permettant d'obtenir une seule et unique mesure de géolocalisation.
	 *
	 * @return {@link Location} objet contenant les informations de localisation.
	 */
	@SuppressWarnings("boxing")
	public synchronized Location requestSingleLocation(int timeout, String errors)
		throws GeoException 
	{
		if( timeout <= 0 )
			WDErreurManager.reportError( MessageBundles.normalizeKey( STRINGS[9] ) );

		// Des permissions sont nécessaires à l'enregistrement d'une position
		checkPermission();

		LocationManager locationManager = getLocationManager( true );

		LooperUtils.prepare();
		WaitableRequest lar = new SingleLocationRequest( this, locationManager );
		try
		{
			lar.waitForResult( 1, errors, timeout * 10 );
		}
		catch( Exception e )
		{
			// On convertit l'exception
			throw new GeoException( e.getMessage() );
		}
		finally
		{
			// On stoppe le flux
			locationManager.removeUpdates( singleUpdateListener );
			singleUpdateListener = null;
		}
		// On obtient la valeur envoyée
		Location l = (Location)lar.getResult();
		// Si aucune position n'a été reçue, on essaye de la récupérer
		// dans le cache
		if( l == null )
		{
			// On retourne la dernière position connue
			l = locationManager.getLastKnownLocation( getProviderName() );
			if( l == null )
				// Aucune position ne peut être obtenue
				throw new GeoException( MessageBundles.normalizeKey( STRINGS[10] ) );
		}
		return l;
	}
	/**
	 * Changer les critères de géolocalisation.
	 *
	 * @param provider
	 *            type de provider
	 * @param criteria
	 *            critères de géolocalisation.
	 */
	public synchronized void setCriteria( int provider, int criteria )
		throws GeoException
	{
		// Des permissions sont nécessaires à l'enregistrement d'une position
		checkPermission();

		switch( provider )
		{
			case 2 :
				providerName = STRINGS[2];
				break;
			case 4 :
			{
				Criteria mCriteria = new Criteria();

				// Les flags de critères sont convertis en critères Android
				if( (criteria & 2) == 2 )
					mCriteria.setAccuracy( Criteria.ACCURACY_FINE );
				else if( (criteria & 1) == 1 )
					mCriteria.setAccuracy( Criteria.ACCURACY_COARSE );

				if( (criteria & 0x80) == 0x80 )
					mCriteria.setPowerRequirement( Criteria.POWER_HIGH );
				else if( (criteria & 0x40) == 0x40 )
					mCriteria.setPowerRequirement( Criteria.POWER_MEDIUM );
				else if( (criteria & 0x20) == 0x20 )
					mCriteria.setPowerRequirement( Criteria.POWER_LOW );

				mCriteria.setAltitudeRequired( (criteria & 8) == 8 );
				mCriteria.setSpeedRequired( (criteria & 4) == 4 );
				mCriteria.setBearingRequired( (criteria & 0x10) == 0x10 );

				providerName = getLocationManager( false ).getBestProvider( mCriteria,
						true );
				break;
			}
			default :
				providerName = STRINGS[0];
				break;
		}
	}
	/**
	 * Méthode permettant de démarrer l'écoute du provider. Le callback est déclenché à chaque
	 * changement d'état du provider.
	 */
	public synchronized void startLocationUpdates( CallbackProcedure callback )
		throws GeoException
	{
		statusCallback = WDCallback.create( callback, -1, true );
		LooperUtils.prepare();
		checkPermission();

		getLocationManager( false ).requestLocationUpdates( getProviderName(), 60000, 100, this );
	}
	/**
	 * Méthode permettant d'obtenir des notifications des informations de géolocalisation à la fréquence
	 * souhaitée. Les notifications s'arrêteront lorsque l'on appelera la méthode
	 * stopDistanceUpdates.
	 *
	 * @param callback
	 *            callback déclenché lors de la mise à jour de la géolocalisation
	 * @param timeout
	 *            fréquence de mise à jour
	 * @param distanceFilter
	 *            déclenchement basé sur la distance en mètre des positions 
	 */
	public synchronized void startDistanceUpdates( CallbackProcedure callback, int timeout, double distanceFilter )
		throws GeoException
	{
		if( timeout <= 0 )
			WDErreurManager.reportError( MessageBundles.normalizeKey( STRINGS[8] ) );

		if( distanceFilter <= 0 )
			WDErreurManager.reportError( MessageBundles.normalizeKey( STRINGS[7] ) );

		checkPermission();

		updateCallback = WDCallback.create( callback, -1, true );
		LooperUtils.prepare();

		getLocationManager( false ).requestLocationUpdates( getProviderName(),
				timeout * 10, (float)distanceFilter, this );
	}
	/**
	 * Supprimer l'alerte de proximité.
	 *
	 * @param alertID
	 *            n° de l'alerte à supprimer.
	 */
	public synchronized void removeProximityAlert( int alertID )
	{
		// Aucune alerte n'a encore été ajoutée
		if( proximityAlerts == null )
			return;

		/* Recherche de l'alerte qui correspond au callback */
		ProximityReceiver pr = null;
		for( ProximityReceiver rpr : proximityAlerts )
		{
			if( rpr == null )
				continue;
			if( rpr.getAlertId() == alertID )
			{
				pr = rpr;
				break;
			}
		}
		if( pr != null )
		{
			try
			{
				pr.removeAlert( WDAppManager.getContext(), getLocationManager( false ) );
			}
			catch( GeoException e )
			{
				// On n'a pas réussi à créer le gestionnaire
			}
			finally
			{
				// On déregistre le bazar
				proximityAlerts.remove( pr );
			}
		}
	}
	/**
	 * Indique si le provider permet de connaitre la direction du mobile ou non.
	 *
	 * @return true si le provider fourni la direction, false sinon.
	 */
	public boolean supportsBearing()
		throws GeoException
	{
		LocationProvider provider = getProvider();
		return provider == null ? false : provider.supportsBearing();
	}
	/**
	 * Méthode permettant de stopper l'écoute de la mise à jour de la position commencé
	 * précédemment par la méthode startLocationUpdates.
	 */
	public synchronized void stopLocationUpdates()
		throws GeoException
	{
		statusCallback = null;
		if( updateCallback == null )
			getLocationManager( false ).removeUpdates( this );
	}
	/**
	 * Méthode permettant de stopper les notifications des informations de géolocalisation demandées via la méthode startDistanceUpdates.
	 */
	public synchronized void stopDistanceUpdates()
		throws GeoException
	{
		updateCallback = null;
		if( statusCallback == null )
			getLocationManager( false ).removeUpdates( this );
	}
	/**
	 * Indique si le provider permet de connaitre l'altitude du mobile ou non.
	 *
	 * @return true si le provider fourni l'altitude, false sinon.
	 */
	public boolean supportsAltitude()
		throws GeoException
	{
		LocationProvider provider = getProvider();
		return provider == null ? false : provider.supportsAltitude();
	}
	/**
	 * Méthode qui s'occupe de déterminer le provider par défaut à
	 * utiliser si un est disponible.
	 *
	 * @return le provider à utiliser pour la Géolocalisation.
	 */
	public synchronized  String getProviderName()
	{
		if( providerName == null || providerName.equals( "" ) ) //$NON-NLS-1$
		{
			try
			{
				if( getLocationManager( false ).isProviderEnabled( STRINGS[0] ) )
					providerName = STRINGS[0];
				else
					providerName = STRINGS[2];
			}
			catch( GeoException e )
			{
				DebugLog.logError( STRINGS[1], e );

				// Si on arrive pas à charger le gestionnaire, 
				// on utilise le provider par défaut
				return STRINGS[0];
			}
		}

		return providerName;
	}
	/**
	 * Réinitialisation des informations liées à la classe LocationTracker.
	 */
	public synchronized void reset()
		throws GeoException
	{
		// On arrête toutes les notifications sur la géolocalisation
		stopLocationUpdates();
		stopDistanceUpdates();
		if( singleUpdateListener != null )
			getLocationManager( false ).removeUpdates( singleUpdateListener );
		// On supprime le receiver d'alerte de proximité
		if( proximityAlerts != null )
		{
			Context ctx = WDAppManager.getContext();
			LocationManager lm = getLocationManager( false );
			Iterator<ProximityReceiver> iter = proximityAlerts.iterator();
			ProximityReceiver pr;
			while( iter.hasNext() )
			{
				pr = iter.next();
				iter.remove();
				pr.removeAlert( ctx, lm );
			}
		}
		providerName = ""; //$NON-NLS-1$
		locationManager = null;
	}
	/**
	 * Retourne le provider d'écoute utilisé pour écouter la position du périphérique. L'utilisateur peut avoir besoin du Provider dans le cas suivant : - Afin de vérifier si on peut avoir accés à certaines informations. (Altitude...)
	 *
	 * @return un objet Provider.
	 */
	public LocationProvider getProvider()
		throws GeoException 
	{
		checkPermission();
		return getLocationManager( true ).getProvider( getProviderName() );
	}
	/**
	 * Indique si le provider permet de connaitre la vitesse du mobile ou non.
	 *
	 * @return true si le provider fourni la vitesse, false sinon.
	 */
	public boolean supportsSpeed()
		throws GeoException
	{
		LocationProvider provider = getProvider();
		return provider == null ? false : provider.supportsSpeed();
	}
	/**
	 * Obtenir le provider utilisée.
	 *
	 * @return le type de provider de localisation utilisé.
	 */
	public int getProviderType()
	{
		return getProviderName().equals( STRINGS[0] ) ? 1
				: 2;
	}
	/**
	 * Obtenir la consommation du provider.
	 *
	 * @return le taux de consommation.
	 */
	public int getPowerRequirementFlags()
		throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return 0;

		switch( provider.getPowerRequirement() )
		{
			case Criteria.POWER_HIGH :
				return 128;
			case Criteria.POWER_LOW :
				return 32;
			case Criteria.POWER_MEDIUM :
			default :
				return 64;
		}
	}
	/**
	 * Obtenir la dernière position connue.
	 *
	 * @return l'objet Location contenant la dernière position connue.
	 */
	public synchronized Location getLastKnownLocation()
		throws GeoException 
	{
		// Des permissions sont nécessaires à l'enregistrement d'une position
		checkPermission();

		// On va chercher la position
		Location lastKnownLoc = getLocationManager( true ).getLastKnownLocation( getProviderName() );
		if( lastKnownLoc == null )
			throw new GeoException( MessageBundles.normalizeKey( STRINGS[6] ) );

		return lastKnownLoc;
	}
	/**
	 * Obtenir le niveau de précision du provider.
	 *
	 * @return précision du provider.
	 */
	public int getAccuracyLevel()
		throws GeoException
	{
		// Par défaut : pas de provider
		int precision = 0;

		LocationProvider provider = getProvider();
		if( provider != null )
		{
			if( provider.getAccuracy() == Criteria.ACCURACY_FINE )
				precision = 2;
			else
				precision = 1;
		}
		return precision;
	}
	/**
	 * Méthode appelée lorsque l'appareil et sa géolocalisation est précisément connu.
	 *
	 * @param location
	 *            objet contenant la position courante.
	 */
	@Override
	public synchronized void onLocationChanged( Location location )
	{
		if( updateCallback != null )
		{
			WDObjet[] params = new WDObjet[updateCallback.getParameterCount()];
			if( params.length >= 1 ) 			{
				WDGeoPosition pos = new WDGeoPosition(location); 				pos.setValid(true); 				params[0] = pos; 
			}
			updateCallback.execute( params );
		}
	}
	/**
	 * Indicate that the provider is no longer available.
	 */
	@Override
	public synchronized void onProviderDisabled( String provider )
	{
		fireStatusCallback( 2 );
	}
	/**
	 * Indicate that the provider is now available.
	 */
	@Override
	public synchronized void onProviderEnabled( String provider )
	{
		fireStatusCallback( 1 );
	}
	/**
	 * Indicate that the status of the service has changed.
	 */
	@Override
	public synchronized void onStatusChanged( String provider, int status, Bundle extras )
	{
		int newStatus;

		switch( status )
		{
			case LocationProvider.OUT_OF_SERVICE :
				newStatus = 3;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE :
				newStatus = 4;
				break;
			default :
				newStatus = 5;
				break;
		}

		fireStatusCallback( newStatus );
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
					key = 53;
					break;
				case 1 :
					key = 26;
					break;
				case 2 :
					key = 90;
					break;
				case 3 :
					key = 56;
					break;
				default :
					key = 99;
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
			cs[0] ^= 0x63;
		return cs;
	}
}
