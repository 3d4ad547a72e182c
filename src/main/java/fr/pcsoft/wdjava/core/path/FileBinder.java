/*
 * Declares a single callback that takes a DbStatus and a create flag.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.database.hf.DbStatus;

public interface FileBinder {
    public void binderFichier(DbStatus status, boolean create);
}
