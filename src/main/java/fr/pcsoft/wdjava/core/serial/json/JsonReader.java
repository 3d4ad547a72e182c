/*
 * Reads JSON values into WLangage objects by key or by index from the current node; length gives
 * the size of the current array.
 */
package fr.pcsoft.wdjava.core.serial.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.Decoder;
import fr.pcsoft.wdjava.core.serial.SerialException;

public interface JsonReader extends Decoder 
{
	void readKey( String key, WDObjet pDestWD ) throws SerialException;

	void readIndex( int index, WDObjet pDestWD ) throws SerialException;

	int length() throws SerialException;
}
