/*
 * Parses a JSON string once and lets a Serializer pull values out of the resulting tree. A stack
 * holds the node currently being read: decode pushes the root, and readValue pushes each nested
 * object or array before handing it to the destination's deserialize, then pops it. As a result
 * readKey, readIndex and length act on the innermost node. Scalars are passed as text to
 * setJSONValue, and JSON null becomes WDNull.
 */
package fr.pcsoft.wdjava.core.serial.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.AllocatableObject;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.serial.Serializer;
import fr.pcsoft.wdjava.core.serial.SerialException;
import fr.pcsoft.wdjava.core.types.WDNull;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonTreeReader implements JsonReader
{
	/**
	 * The first element is the node being read; currentObject and currentArray check its type
	 * before returning it.
	 */
	private LinkedList<Object>  stack = new LinkedList<Object>();

	/**
	 *  Constructeur par défaut
	 */
	public JsonTreeReader()
	{
	}

	
	/**
	 * The text of pDestWD is parsed as a single JSON value by JSONTokener, and a syntax error
	 * becomes a SerialException.
	 */
	@Override
	public void decode( WDObjet pDestWD, Serializer pSerializer ) throws SerialException
	{
		try
		{
			JSONTokener tokener = new JSONTokener( StringUtils.getString(pDestWD));
			stack.addFirst( tokener.nextValue() );
			pSerializer.deserialize( this );
		}
		catch( JSONException e )
		{
			throw new SerialException(MessageBundles.normalizeKey(messageKeys[0]), e.getMessage() );
		}
	}

	
	/**
	 * An exact key match wins; otherwise the first key in iteration order that is equal ignoring
	 * case is used, e.g. key "Name" finds "name". If no key matches, pDestWD is left unchanged.
	 */
	@Override
	public final void readKey( String key, WDObjet pDestWD ) throws SerialException
	{
		try
		{
			JSONObject tb = currentObject();
			
			if( tb.has(key) )
			{
				readValue( tb.get(key), pDestWD );
			}
			else
			{
				// Recherche de la clef sans tenir compte de la casse
				Iterator<String> it = tb.keys();
				String strKey;
				while( it.hasNext() )
				{
					strKey = it.next();
					if( strKey.equalsIgnoreCase(key) )
					{
						readValue( tb.get(strKey), pDestWD );
						return;
					}
				}
			}
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.getArgString(messageKeys[0], e.getMessage() ) );
		}
	}

	
	/**
	 * JSONArray.get throws for an index outside 0..length()-1, and that is rethrown as a
	 * SerialException.
	 */
	@Override
	public final void readIndex( int index, WDObjet pDestWD ) throws SerialException
	{
		try
		{
			readValue( currentArray().get(index), pDestWD );
		}
		catch( JSONException e )
		{
			throw new SerialException( MessageBundles.getArgString(messageKeys[0], e.getMessage()) );
		}
	}


	@Override
	public final int length() throws SerialException
	{
		return currentArray().length();
	}

	
	/**
	 * An unallocated destination is allocated before it is filled. A Serializer destination needs
	 * an object or array: for {"a":[1,2]}, reading "a" pushes [1,2], its deserialize can call
	 * length(), which gives 2, then readIndex(0) and readIndex(1), and the array is then popped. A
	 * scalar in that place throws.
	 */
	private final void readValue(Object pValue, WDObjet pDestWD ) throws SerialException
	{
		if(  pValue == JSONObject.NULL )
		{
			pDestWD.setValeur( WDNull.getInstance() );
		}
		else 
		{
			AllocatableObject v = (pDestWD.checkType(AllocatableObject.class));
			if( v != null && !v.isAlloue() )
			{
				v.allocate();
			}
			Serializer serializer = pDestWD.checkType(Serializer.class);
			if( serializer != null )
			{
				if( pValue instanceof JSONArray || 
						pValue instanceof JSONObject ) 
				{
					stack.addFirst( pValue );
					serializer.deserialize( this );
					stack.removeFirst();
				}
				else
				{
					throw new SerialException(MessageBundles.normalizeKey(messageKeys[0]));
				}
			}
			else
			{
				pDestWD.setJSONValue( pValue.toString() );
			}
		}
	}

	/**
	 * Fails with a SerialException when the stack is empty or its top is an array or a scalar.
	 */
	public final JSONObject currentObject() throws SerialException
	{
		if( stack != null 
				&& !stack.isEmpty()
				&& ( stack.peek() instanceof JSONObject ) )
		{
			return (JSONObject) stack.peek();
		}
		throw new SerialException( MessageBundles.normalizeKey(messageKeys[1]) );
	}

	public final JSONArray currentArray() throws SerialException
	{
		if( stack != null 
				&& !stack.isEmpty() 
				&& ( stack.peek() instanceof JSONArray ) )
		{
			return (JSONArray) stack.peek();
		}
		throw new SerialException( MessageBundles.normalizeKey(messageKeys[2]) );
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
				case 0 : cX ^= 31; break;
				case 1 : cX ^= 68; break;
				case 2 : cX ^= 17; break;
				case 3 : cX ^= 'g'; break;
				case 4 : 
				default: cX ^= '>'; break;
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
			tbChars[ 0 ] = (char)(tbChars[ 0 ] ^ '>');
		}
		return tbChars;
	}
	
	/**
	 * Les références aux clefs et messages (identifiants en string interne)
	 */
	private final static String[] messageKeys = {
		decodeChars( toXorChars("") ),
		decodeChars( toXorChars("") ),
		decodeChars( toXorChars("") )
	};

}
