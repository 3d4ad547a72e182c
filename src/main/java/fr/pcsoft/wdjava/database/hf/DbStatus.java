package fr.pcsoft.wdjava.database.hf;

/**
 * Etat d'un fichier de données lié à une session.
 */
public interface DbStatus {
}
