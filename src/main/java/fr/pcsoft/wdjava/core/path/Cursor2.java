/*
 * Declares a generic contract with typed values: loading that may raise WDException, positioning
 * by index or name, stepping through rewind, hasNext and advance, reading items, closing and
 * flushing, and resolving a PropertyHolder to a WDObjet.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

public interface Cursor2 <T> {

    public T getValue();

    public boolean isValid();

    public int getCount();

    public void load() throws WDException;

    public void setIndex(int index);

    public void setName(String name);

    public int size();

    public String getLabel();

    public void reset();

    public void rewind();

    public boolean hasNext();

    public void advance();

    public boolean isReady();

    public Handler getNode();

    public void close();

    public void flush();

    public void addName(String name);

    public Object getItem(int index);

    WDObjet resolve(PropertyHolder holder);
}
