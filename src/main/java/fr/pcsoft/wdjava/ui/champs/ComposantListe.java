package fr.pcsoft.wdjava.ui.champs;

/**
 * Composant graphique qui affiche les éléments d'un champ liste.
 */
public interface ComposantListe
{
}
