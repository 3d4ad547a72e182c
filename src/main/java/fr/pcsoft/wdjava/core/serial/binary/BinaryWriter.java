package fr.pcsoft.wdjava.core.serial.binary;

import java.io.DataOutput;

import fr.pcsoft.wdjava.core.serial.Codec;

/**
 * Ecriture binaire d'un objet sérialisable : il y écrit ses membres par l'interface DataOutput.
 */
public interface BinaryWriter extends Codec, DataOutput {
}
