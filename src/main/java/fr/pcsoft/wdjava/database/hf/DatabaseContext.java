package fr.pcsoft.wdjava.database.hf;

/**
 * Contexte d'accès aux données d'un thread (ses connexions et positions en cours).
 */
public class DatabaseContext {
}
