package fr.pcsoft.wdjava.core.serial.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.Codec;
import fr.pcsoft.wdjava.core.serial.SerialException;

/**
 * Sérialiseur pour le format Json
 *  
 */
public interface JsonWriter extends Codec
{
	public void writeValue( WDObjet objet) throws SerialException;

	public void writeField( String pField, WDObjet pVal) throws SerialException;
	
	/**
	 * Open a new array scope.
	 */
    void beginArray() throws SerialException;

    /**
     * Close the current array scope.
     */
    void endArray() throws SerialException;

    /**
     * Open a new object scope.
     */
    void beginObject() throws SerialException;

    /**
     * Close the current object scope.
     */
    void endObject() throws SerialException;
}
