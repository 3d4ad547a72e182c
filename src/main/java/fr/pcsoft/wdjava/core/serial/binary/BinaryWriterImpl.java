/*
 * Collects what a serializer writes through the DataOutput methods in an in-memory byte buffer,
 * then gives those bytes to the destination variable as text. writeTo empties the buffer first, so
 * one writer can serve several objects in turn.
 */
package fr.pcsoft.wdjava.core.serial.binary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.SerialException;
import fr.pcsoft.wdjava.core.serial.Serializer;

/**
 * Sérialisation binaire : les octets écrits deviennent la valeur de la variable destination
 * (un caractère ISO-8859-1 par octet, comme WDObjet.getDonneeBinaire() les relit).
 */
public class BinaryWriterImpl extends DataOutputStream implements BinaryWriter {
	public static final String FORMAT = "application/octet-stream";

	public BinaryWriterImpl() {
		super(new ByteArrayOutputStream());
	}

	@Override
	public void writeTo(Serializer serializer, WDObjet destination) throws SerialException {
		// Empties the buffer and the byte count so bytes from an earlier writeTo are not carried
		// into this one.
		reset();
		try {
			serializer.serialize(this);
			// Pushes any bytes DataOutputStream still holds into the buffer before they are read
			// below.
			flush();
		} catch (IOException e) {
			throw new SerialException(e.getMessage());
		}
		// Each byte becomes one char from 0 to 255, the mapping WDObjet.getDonneeBinaire()
		// reverses.
		destination.setValeur(new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.ISO_8859_1));
	}

	@Override
	public String getFormat() {
		return FORMAT;
	}

	@Override
	public void reset() {
		((ByteArrayOutputStream) out).reset();
		// written is DataOutputStream's count behind size(); zeroing it keeps size() matching the
		// emptied buffer.
		written = 0;
	}
}
