package fr.pcsoft.wdjava.core.cache;

/**
 * Cache associant une valeur à une clé.
 */
public interface Cache<C, V> {
	V get(C key);

	V put(C key, V value);

	V remove(C key);

	void clear();
}
