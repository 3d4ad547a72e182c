package fr.pcsoft.wdjava.core.serial.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.SerialException;
import fr.pcsoft.wdjava.core.serial.Serializer;

/**
 * Désérialisation binaire : l'objet relit ses membres dans les octets de la variable source.
 */
public class BinaryReaderImpl extends DataInputStream implements BinaryReader {
	/**
	 * Starts on an empty stream so the reader is usable before decode() supplies real data.
	 */
	public BinaryReaderImpl() {
		super(new ByteArrayInputStream(new byte[0]));
	}

	/**
	 * Swaps the underlying stream, so each decode starts at byte 0 of the source variable.
	 */
	@Override
	public void decode(WDObjet source, Serializer serializer) throws SerialException {
		in = new ByteArrayInputStream(source.getDonneeBinaire());
		serializer.deserialize(this);
	}
}
