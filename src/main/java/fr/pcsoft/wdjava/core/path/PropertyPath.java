/*
 * Binds one parsed path to a live object so that a value can be copied into it or read from it.
 * The constructor runs PathParser, which fills target, steps and property. A parse failure is
 * raised through WDErreurManager with the path text. At use, the target is followed through each
 * step in order to reach an object, and property selects which value of the item is read or
 * written.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.LinkedList;

public final class PropertyPath {
	private static final String messages = decrypt(toChars(""));
	
    /**
     * Held weakly so the bound object can be collected. getTarget drops it once the object is
     * collected or released.
     */
    WeakReference<WDObjet> target;
    /**
     * Stays PROP_VALEUR unless the path ends with a tab and a property name.
     */
    EWDPropriete property;
    /**
     * Null when the path names only the target.
     */
    LinkedList<PathStep> steps;

    PropertyPath(String path) {
    	property = EWDPropriete.PROP_VALEUR;
    	steps = null;
    	
		try {
			PathParser p = new PathParser(this);
			p.parse(path);
		} catch (ParseException e) {
			WDErreurManager.raiseError(MessageBundles.getArgString(messages, path));
		}
    }

    public final void clear() {
        if (target != null) {
            target.clear();
            target = null;
        }
        property = null;
        if (steps != null) {
            for (PathStep step : steps) {
                step.clear();
            }
            steps.clear();
            steps = null;
        }
    }

    /**
     * Reads the chosen property of item and writes it as the value of the resolved object. Does
     * nothing when the target is gone.
     */
    public void assign(WDObjet item) {
        WDObjet parent = getTarget() != null ? this.resolve(getTarget()) : null;
        if (parent != null) {
            parent.setValeur(item.getProp(property));
        }
    }

    public final WDObjet getTarget() {
    	WDObjet o=null;
    	if (target!=null)
    	{
    		o=target.get();
    	}
    	if (o==null || o.isReleased())
    	{	// objet libéré
    		target=null;
    		o=null;
    	}
        return o;
    }

    /**
     * Feeds each step's result into the next, starting from root. With no steps, root itself is
     * returned.
     */
    public final WDObjet resolve(WDObjet root) {
        WDObjet current = root;
        if (steps != null) {
            for (PathStep step : steps) {
                current = step.resolve(current);
            }
        }
        return current;
    }

    /**
     * Works in the reverse direction from assign: it sets the chosen property of item from the
     * resolved object.
     */
    public void store(WDObjet item) {
        WDObjet parent = getTarget() != null ? this.resolve(getTarget()) : null;
        if (parent != null) {
            item.setProp(property, parent);
        }
    }
    /**
     * Uses the same position-keyed XOR as the parser, with its own five keys.
     */
    private static String decrypt(char[] b)
   	{
   		for(int i=0,len=b.length;len>i;i++)
   		{
   			int key;
   			switch (i % 5) {
   				case 0:
   					key = '_';
   					break;
   				case 1:
   					key = 7;
   					break;
   				case 2:
   					key = 19;
   					break;
   				case 3:
   					key = 'v';
   					break;
   				default:
   					key = '|';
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
   			r[0]^=(char) 0x7c;
   		}
   		return r;
   	}
}
