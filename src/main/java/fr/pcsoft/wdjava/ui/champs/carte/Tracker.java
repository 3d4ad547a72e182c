package fr.pcsoft.wdjava.ui.champs.carte;

/**
 * Suivi de la position de l'appareil sur une carte.
 */
public interface Tracker
{
}
