/*
 * Maps each key to a list of values; a key with no list yet reads as null from getValues and
 * remove.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Associe à chaque clé une liste de valeurs.
 */
public class ValueCache<K, V> {
	private final HashMap<K, List<V>> valeurs = new HashMap<K, List<V>>();

	public List<V> getValues(K cle) {
		return valeurs.get(cle);
	}

	public void setValues(K cle, Collection<? extends V> liste) {
		// Stores a copy, so later changes to the caller's collection don't reach the cache.
		valeurs.put(cle, new ArrayList<V>(liste));
	}

	public void addValue(K cle, V valeur) {
		List<V> liste = valeurs.get(cle);
		if (liste == null) {
			liste = new ArrayList<V>();
			valeurs.put(cle, liste);
		}
		liste.add(valeur);
	}

	public List<V> remove(K cle) {
		return valeurs.remove(cle);
	}
}
