package fr.pcsoft.wdjava.core.path;

/**
 * Noeud courant d'un parcours ({@link Cursor2#getNode()}).
 */
public interface Handler {
}
