package fr.pcsoft.wdjava.core.serial.binary;

import java.io.DataInput;

import fr.pcsoft.wdjava.core.serial.Decoder;

/**
 * Lecture binaire d'un objet sérialisable : il y lit ses membres par l'interface DataInput.
 */
public interface BinaryReader extends Decoder, DataInput {
}
