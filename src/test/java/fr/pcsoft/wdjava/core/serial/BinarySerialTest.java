package fr.pcsoft.wdjava.core.serial;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

import fr.pcsoft.wdjava.core.serial.binary.BinaryReader;
import fr.pcsoft.wdjava.core.serial.binary.BinaryReaderImpl;
import fr.pcsoft.wdjava.core.serial.binary.BinaryWriter;
import fr.pcsoft.wdjava.core.serial.binary.BinaryWriterImpl;
import fr.pcsoft.wdjava.core.serial.json.JsonReader;
import fr.pcsoft.wdjava.core.serial.json.JsonWriter;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class BinarySerialTest
{
	/** A serialisable object with a text and a number. */
	static class Point implements Serializer
	{
		String nom;
		int x;

		public void serialize(BinaryWriter w) throws IOException
		{
			w.writeUTF(nom);
			w.writeInt(x);
		}

		public void deserialize(BinaryReader r) throws SerialException
		{
			try
			{
				nom = r.readUTF();
				x = r.readInt();
			}
			catch (IOException e)
			{
				throw new SerialException(e.getMessage());
			}
		}

		public void serialize(JsonWriter w) {}

		public void deserialize(JsonReader r) {}
	}

	@Test
	public void objectGoesIntoAVariableAndBack() throws Exception
	{
		Point p = new Point();
		p.nom = "Rezé";
		p.x = 300;
		WDChaineU tampon = new WDChaineU();
		BinaryWriterImpl codec = new BinaryWriterImpl();
		codec.writeTo(p, tampon);
		assertEquals(2 + 5 + 4, tampon.getString().length());
		// a second write starts again from empty
		codec.writeTo(p, tampon);
		assertEquals(11, tampon.getString().length());

		Point lu = new Point();
		new BinaryReaderImpl().decode(tampon, lu);
		assertEquals("Rezé", lu.nom);
		assertEquals(300, lu.x);
	}
}
