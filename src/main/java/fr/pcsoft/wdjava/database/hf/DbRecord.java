package fr.pcsoft.wdjava.database.hf;

/**
 * Enregistrement d'un fichier de données.
 */
public interface DbRecord {
}
