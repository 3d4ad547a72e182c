package fr.pcsoft.wdjava.ui.champs.carte;

import com.google.android.maps.MapView;

import fr.pcsoft.wdjava.ui.activite.WDMapActivite;

/**
 * MapView créée par un champ carte dans l'activité de sa fenêtre, avec la clé d'API du projet.
 */
public class ApiMapView extends MapView
{
	private final WDChampCarte champ;

	ApiMapView(WDChampCarte champ, WDMapActivite activite, String cleApi)
	{
		// The key goes to the MapView constructor. The field is kept so WDMapActivite can forward
		// pause and resume to it.
		super(activite, cleApi);
		this.champ = champ;
	}

	/** Le champ qui a créé la vue. */
	public WDChampCarte getChamp()
	{
		return champ;
	}
}
