package fr.pcsoft.wdjava.core.cache;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<C,V> implements Cache<C,V> {
	private static final String[] messages = {
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars(""))};

    private final LinkedHashMap<C,V> map;

    private int size = 0;
    private int maxSize = 0;

    public LruCache(int _maxSize) {
    	DebugLog.check(_maxSize>0, messages[1]);
        this.maxSize = _maxSize;
        this.map = new LinkedHashMap<C, V>(0,0.75f,true);
    }

    private void evict() {
    	while (true) {
    		V oldValue=null;
    		synchronized (this) {
    			if (size < 0 || (map.isEmpty() && size != 0)) {
    				DebugLog.error(messages[0]);
    				size = 0;
    				map.clear();
    				break;
    			}

    			if (size <= maxSize||map.isEmpty()) {
    				break;
    			}
    			
    			Map.Entry<C,V> toEvict = map.entrySet().iterator().next();
    			C key = toEvict.getKey();
    			oldValue = toEvict.getValue();
    			map.remove(key);
    			size-= sizeOf(key,oldValue);
    		}
    		onEvict(oldValue);
    	}
    }

	private static String decrypt(char[] b)
	{
		for(int i=0,len=b.length;len>i;i++)
		{
			int key;
			switch (i % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 86;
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
			r[0]^=(char) 0x56;
		}
		return r;
	}

	@Override
	public V remove(C key) {
    	V oldValue=null;
    	if (key!=null) {
    		synchronized (this)
    		{
				oldValue = map.remove(key);
				if (oldValue != null) {
					size -= sizeOf(key, oldValue);
				}
    		}
			if (oldValue != null) {
	    		onEvict(oldValue);
			}
    	}
		return oldValue;
	}

	@Override
	public V put(C key, V value) {
    	V oldValue=null;
    	if (key!=null && value!=null) {
    		synchronized (this) {
    			size += Math.abs(sizeOf(key, value));
    			oldValue = map.put(key, value);
    			if (oldValue != null) {
    				size -= Math.abs(sizeOf(key, oldValue));
    			}
    		}
       		if (oldValue!=null) {
	    		onEvict(oldValue);
			}
    		evict();
    	}
    	else
    	{
    		DebugLog.error(messages[2]);
    	}
    	return oldValue;
	}

	@Override
	public synchronized void clear() {
		if (map!=null)
		{
			map.clear();
		}
		size=0;
	}

	protected int sizeOf(C key, V value) {
        return 1;
    }

	@Override
	public V get(C key) {
		V value = null;
    	if (key!=null)
    	{
        	synchronized (this) {
        		value = map.get(key);
			}
    	}
        return value;
	}

   /**
     * Called for entries that have been evicted or removed. This method is
     * invoked when a value is evicted to make space, removed by a call to
     * {@link #remove}, or replaced by a call to {@link #put}. The default
     * implementation does nothing.
     * <p/>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param oldValue the {@code V} that was evicted.
     */
	 protected void onEvict(V oldValue) {
    }
}
