package fr.pcsoft.wdjava.ui.champs.slidingmenu;

/**
 * Champ de type volet coulissant (menu glissé depuis le bord de la fenêtre).
 */
public interface SlidingMenuControl
{
}
