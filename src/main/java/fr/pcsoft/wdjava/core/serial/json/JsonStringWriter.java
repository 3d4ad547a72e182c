/*
 * Builds JSON text step by step in one JSONStringer that every method shares. Callers open and
 * close object or array scopes and write fields or values in between. Objects implementing
 * Serializer write themselves by calling back into this same writer, so nested structures land in
 * the same buffer. writeTo runs a whole serialization and stores the resulting text, tagged with
 * getFormat, into a WLangage object. Every org.json JSONException is rethrown as a
 * SerialException.
 */
package fr.pcsoft.wdjava.core.serial.json;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.serial.Serializer;
import fr.pcsoft.wdjava.core.serial.SerialException;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonStringWriter implements JsonWriter 
{
		/**
		 * Accumulates all output; JSONStringer rejects calls made out of order, such as a key
		 * outside an object, and these surface here as JSONException; reset replaces it.
		 */
		private JSONStringer stringer = new JSONStringer();
	
	/**
	 *  Constructeur par défaut
	 */
	public JsonStringWriter()
	{
	}
	
	/**
	 * Null references and null-valued objects become JSON null, Serializer objects recurse with
	 * this same writer, and any other object is written through getJSONValue.
	 */
	@Override
	public final void writeValue( WDObjet pDestWD ) throws SerialException
	{
		try
		{
			if( pDestWD == null || !pDestWD.isNotNull() )
			{
				stringer.value( JSONObject.NULL );
			}
			else
			{
				Serializer serializer = pDestWD.checkType(Serializer.class);
				if( serializer != null )
				{
					serializer.serialize( this );
				}
				else
				{
					stringer.value( pDestWD.getJSONValue() );
				}
			}
		}
		catch( JSONException e )
		{
			throw new SerialException(MessageBundles.normalizeKey(messageKeys[0]), e.getMessage() );
		}
	}
	
	/**
	 * Does not reset first, so calling it twice on the same writer appends to the earlier output;
	 * the text is read only after serialize has returned.
	 */
	@Override
	public void writeTo(Serializer pSerializer, WDObjet pDestWD ) throws SerialException
	{
		pSerializer.serialize( this );
		pDestWD.setValeur( NameUtils.createValue( toString(), getFormat() ) );
	}
	
	/**
	 * Emits the key before the value, so it must be called inside an object scope opened by
	 * beginObject; otherwise the key call throws.
	 */
	@Override
	public void writeField(String pField, WDObjet pDestWD ) throws SerialException
	{
		try
		{
			stringer.key(pField);
			if( pDestWD == null || !pDestWD.isNotNull() )
			{
				stringer.value( JSONObject.NULL );
			}
			else
			{
				Serializer serializer = pDestWD.checkType(Serializer.class);
				if( serializer != null )
				{
					serializer.serialize( this );
				}
				else
				{
					stringer.value( pDestWD.getJSONValue() );
				}
			}
		}
		catch( JSONException e )
		{
			throw new SerialException(MessageBundles.normalizeKey(messageKeys[0]), e.getMessage() );
		}
	}
	
	@Override
	public String toString()
	{
		return StringUtils.normalize( stringer.toString() );
	}
	
	
	/**
	 * @return the format
	 */
	@Override
	public String getFormat()
	{
		return messageKeys[1];
	}

	/**
	 * Discards any partly built output so the writer can be reused for a new document.
	 */
	@Override
	public void reset()
	{
		stringer = new JSONStringer();
	}
	
	@Override
	public void beginObject() throws SerialException
	{
		try
		{
			stringer.object();
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.normalizeKey(messageKeys[0]), e.getMessage());
		}
	}
	
	@Override
	public void endArray() throws SerialException
	{
		try
		{
			stringer.endArray();
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.normalizeKey(messageKeys[0]), e.getMessage());
		}
	}
	
	@Override
	public void endObject() throws SerialException
	{
		try
		{
			stringer.endObject();
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.normalizeKey(messageKeys[0]), e.getMessage());
		}
	}
	

	/**
	 * Open a new array scope.
	 * 
	 * @throws SerialException
	 */
	@Override
	public final void beginArray() throws SerialException
	{
		try
		{
			stringer.array();
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.normalizeKey(messageKeys[0]), e.getMessage());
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
				case 0 : cX ^= 'd'; break;
				case 1 : cX ^= 'P'; break;
				case 2 : cX ^= '~'; break;
				case 3 : cX ^= 'o'; break;
				case 4 : 
				default: cX ^= ' ' ; break;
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
			tbChars[ 0 ] = (char)(tbChars[ 0 ] ^ ' ');
		}
		return tbChars;
	}

	/**
	 * Les références aux clefs et messages (identifiants en string interne)
	 */
	private final static String[] messageKeys = {
		decodeChars( toXorChars("") ),
		decodeChars( toXorChars("") )
	};
}
