package fr.pcsoft.wdjava.geo.map;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Type Marqueur d'un champ Carte : position, nom, description, image (un champ Image, ou "" pour
 * l'image par défaut) et procédure appelée (par son nom) au clic, avec le marqueur en paramètre.
 */
public class WDMarqueur extends WDObjet
{
	private final WDGeoPosition m_position = new WDGeoPosition();
	private String m_strNom = "";
	private String m_strDescription = "";
	private WDObjet m_image = new WDChaineU("");
	private String m_strActionClic = "";

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		switch (prop)
		{
			// Returns the marker's own position object, so changes made to it through ..Position
			// move the marker.
			case PROP_POSITION: return m_position;
			case PROP_NOM: return new WDChaineU(m_strNom);
			case PROP_DESCRIPTION: return new WDChaineU(m_strDescription);
			// Returns the stored object itself, which may be an Image control rather than a
			// string.
			case PROP_IMAGE: return m_image;
			case PROP_ACTIONCLIC: return new WDChaineU(m_strActionClic);
			default: return super.getProp(prop);
		}
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		switch (prop)
		{
			// La position est copiée : le code réutilise la même variable pour chaque marqueur.
			case PROP_POSITION: m_position.setValeur(valeur); break;
			case PROP_NOM: m_strNom = valeur.getString(); break;
			case PROP_DESCRIPTION: m_strDescription = valeur.getString(); break;
			// Kept by reference, not copied, unlike the position.
			case PROP_IMAGE: m_image = valeur; break;
			case PROP_ACTIONCLIC: m_strActionClic = valeur.getString(); break;
			default: super.setProp(prop, valeur);
		}
	}
}
