package fr.pcsoft.wdjava.core.application;

/**
 * Autre nom des écouteurs d'évènements du projet : ils s'enregistrent de la même façon.
 */
public interface ApplicationEventListener extends ProjectEventListener {
}
