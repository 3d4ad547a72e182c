package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Codec
{
	/**
	 * Fonction permettant d'écrire le contenu de l'objet dans ce Codec.
	 * @param pDestWD  Objet WLangage de destination
	 */
	void writeTo( Serializer pSerializer, WDObjet pDestWD ) throws SerialException;	

		
	/**
	 * Retourne le format de units traités par ce serialiseur
	 * 
	 */
	String getFormat();


	void reset();
}
