package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.serial.json.JsonReader;
import fr.pcsoft.wdjava.core.serial.json.JsonWriter;
import fr.pcsoft.wdjava.core.serial.binary.BinaryReader;
import fr.pcsoft.wdjava.core.serial.binary.BinaryWriter;

import java.io.IOException;

public interface Serializer
{
		/**
		 * Fonction permettant de lire le contenu de l'objet depuis ce lecteur.
		 * @param pDecoder  Lecteur json à utiliser
		 */
		void deserialize( JsonReader pDecoder ) throws SerialException;
		/**
		 * Fonction permettant de lire le contenu de l'objet depuis ce lecteur.
		 * @param pDecoder  Lecteur binaire à utiliser
		 */
		void deserialize( BinaryReader pDecoder ) throws SerialException;

		/**
		 * Fonction permettant d'écrire le contenu de l'objet dans ce Codec.
		 * @param pEncoder  Sérialiseur json à utiliser
		 */
		void serialize( JsonWriter pEncoder ) throws SerialException;
		/**
		 * Fonction permettant d'écrire le contenu de l'objet dans ce Codec.
		 * @param pEncoder  Sérialiseur binaire à utiliser
		 */
		void serialize( BinaryWriter pEncoder ) throws IOException;
}
