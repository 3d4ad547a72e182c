/*
 * Caches values behind soft references, so the garbage collector may reclaim them under memory
 * pressure. As a result, get, put and remove can return null for a key that is still mapped. Each
 * public operation locks the instance. Nothing prunes entries whose reference was cleared; they
 * stay until they are removed, overwritten or cleared.
 */
package fr.pcsoft.wdjava.core.cache;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftCache<C,V> implements Cache<C,V> {
	private static final String message=decrypt(toChars(""));

    /**
     * Holds one soft reference per key. A cleared reference still counts as a mapping for
     * containsKey.
     */
    private final HashMap<C,SoftReference<V>> refs = new HashMap<C, SoftReference<V>>();

	private static String decrypt(char[] b)
	{
		for(int i=0,len=b.length;len>i;i++)
		{
			int key;
			switch (i % 5) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 85;
					break;
			}
			b[i]^=key;
		}
		return new String(b).intern();
	}

	private static char[] toChars(String m)
	{
		char[] r= m.toCharArray();
		if (r.length<2)
		{
			r[0]^=(char) 0x55;
		}
		return r;
	}

	/**
	 * Returns the removed value, or null when the key is absent or its value was already
	 * reclaimed.
	 */
	@Override
	public V remove(C key) {
    	V oldValue=null;
    	if (key!=null) {
    		synchronized (this) {
    			if (refs.containsKey(key))
    			{
    				oldValue = refs.remove(key).get();
    			}
			}
    	}
		return oldValue;
	}

	/**
	 * Always installs a fresh soft reference. Returns the previous value only if it is still
	 * reachable. A null key or value only logs an error and stores nothing.
	 */
	@Override
	public V put(C key, V value) {
    	V oldValue=null;
    	if (key!=null && value!=null) {
    		synchronized (this) {
    			if (refs.containsKey(key))
    			{
    				oldValue = refs.get(key).get();
    			}
    			refs.put(key, new SoftReference<V>(value));

			}
    	}
    	else
    	{
			DebugLog.error(message);
    	}
    	return oldValue;
	}

	@Override
	public synchronized void clear() {
		if (refs!=null)
		{
			refs.clear();
		}
	}

	/**
	 * Returns null for a null key, a missing key or a reclaimed value.
	 */
	@Override
	public V get(C key) {
		V value = null;
    	if (key!=null)
    	{
        	synchronized (this) {
    			if (refs.containsKey(key))
    			{
    				value = refs.get(key).get();
    			}
			}
    	}
        return value;
	}
}
