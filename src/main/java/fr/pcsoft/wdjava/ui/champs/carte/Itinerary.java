package fr.pcsoft.wdjava.ui.champs.carte;

/**
 * Itinéraire tracé sur une carte.
 */
public interface Itinerary
{
}
