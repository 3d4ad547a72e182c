package fr.pcsoft.wdjava.core;

import java.text.Normalizer;
import java.util.Locale;

/** WL properties (..Nom): PROP_ + the name in capitals without accents. */
public enum EWDPropriete
{
	PROP_ACTIONCLIC, PROP_DATE, PROP_DATEMESURE, PROP_DESCRIPTION, PROP_ENMILLISECONDES, PROP_ETAT, PROP_HAUTEUR,
	PROP_HAUTEURLIGNE, PROP_HEURE, PROP_IMAGE, PROP_LATITUDE, PROP_LIBELLE, PROP_LONGITUDE, PROP_NOM,
	PROP_OCCURRENCE, PROP_POSITION, PROP_POSITIONVALIDE, PROP_PRECISION, PROP_PRECISIONVALIDE, PROP_VALEUR,
	PROP_VISIBLE, PROP_Y, PROP_ZOOM;

	/** The property of a WL name ("Valeur", "précision", ...), or null when there is none. */
	public static EWDPropriete getPropByName(String nom)
	{
		// NFD then mark removal strips accents: "précision" gives PRECISION and so PROP_PRECISION.
		// Locale.ROOT keeps upper-casing independent of the device language.
		String n = Normalizer.normalize(nom.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
		for (EWDPropriete p : values())
		{
			if (p.name().equals("PROP_" + n)) return p;
		}
		return null;
	}
}
