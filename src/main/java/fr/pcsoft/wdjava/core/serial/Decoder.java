package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Decoder
{
	/**
	 * Fonction permettant de transférer le contenu d'un objet WLanage vers cet objet.
	 * @param pDestWD  Objet WLangage source
	 */
	void decode( WDObjet pDestWD, Serializer pSerializer ) throws SerialException;	
}
