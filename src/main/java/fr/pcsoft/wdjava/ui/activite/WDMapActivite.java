package fr.pcsoft.wdjava.ui.activite;

import com.google.android.maps.MapView;

import fr.pcsoft.wdjava.ui.champs.carte.ApiMapView;

/**
 * Activité d'une fenêtre qui contient un champ carte (Google Maps v1) : elle tient la MapView unique que
 * partagent les champs carte de la fenêtre et leur signale la mise en pause et la reprise.
 */
public abstract class WDMapActivite extends WDActivite
{
	private MapView m_mapView;

	public MapView getMapView()
	{
		return m_mapView;
	}

	public void setMapView(MapView mapView)
	{
		m_mapView = mapView;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only a MapView created by a map field is forwarded; another MapView, or none, is
		// ignored.
		if (m_mapView instanceof ApiMapView) ((ApiMapView) m_mapView).getChamp().onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (m_mapView instanceof ApiMapView) ((ApiMapView) m_mapView).getChamp().onResume(this);
	}
}
