/*
 * Maps a serialization kind constant to a new JSON or binary reader or writer, and fails with a
 * SerialException when asked for the error kind.
 */
package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.serial.binary.BinaryReaderImpl;
import fr.pcsoft.wdjava.core.serial.binary.BinaryWriterImpl;
import fr.pcsoft.wdjava.core.serial.json.JsonStringWriter;
import fr.pcsoft.wdjava.core.serial.json.JsonTreeReader;

public class SerialFactory
{
	/**
	 * Kind codes are distinct bits, but only KIND_ERROR and KIND_JSON are matched explicitly, so
	 * KIND_BINARY selects binary by falling to the default branch.
	 */
	public final static int KIND_ERROR   = 0x100;
	public final static int KIND_BINARY  = 0x200;
	public final static int KIND_JSON    = 0x400;
	
	/**
	 * Each call returns a new decoder, so callers share no parsing state; any value that is
	 * neither KIND_ERROR nor KIND_JSON, e.g. 0x200 or 0, yields a BinaryReaderImpl.
	 */
	public final static Decoder createDecoder(int pSerialKind) throws SerialException
	{
		switch(pSerialKind)
		{
			case KIND_ERROR :		throw new SerialException( MessageBundles.normalizeKey(errorKey));
			case KIND_JSON  : return new JsonTreeReader();
		  default         : return new BinaryReaderImpl();
		}
	}
	
	/**
	 * Mirrors createDecoder: KIND_JSON gives a JsonStringWriter, KIND_ERROR throws, and anything
	 * else gives a BinaryWriterImpl.
	 */
	public final static Codec createCodec(int pSerialKind) throws SerialException
	{
		switch(pSerialKind)
		{
			case KIND_ERROR :		throw new SerialException( MessageBundles.normalizeKey(errorKey));
			case KIND_JSON  : return new JsonStringWriter();
		  default         : return new BinaryWriterImpl();
		}
	}


	/**
	 * Déchiffre une chaîne masquée par XOR
	 */
	private static String decodeChars( char[] c )
	{
		int l = c.length;
		int j = 0;
		char cX;
		for( int i = 0; l > i ; i++, j++ )
		{
			cX = c[ i ];
			j %= 5;
			switch( j )
			{
				case 0 : cX ^= 'b'; break;
				case 1 : cX ^= '`'; break;
				case 2 : cX ^= 'j'; break;
				case 3 : cX ^= 26; break;
				case 4 : 
				default: cX ^= 26 ; break;
			}
			c[ i ] = cX;
		}
		
		return new String( c ).intern();
	}
	

	private static char[] toXorChars( String c )
	{
		char[] tbChars = c.toCharArray();
		if( tbChars.length < 2 )
		{
			tbChars[ 0 ] = (char)(tbChars[ 0 ] ^ 26);
		}
		return tbChars;
	}
	
	private final static String errorKey = decodeChars( toXorChars("") );	
}
