package fr.pcsoft.wdjava.ui.champs.zr;

/**
 * Champ de type zone répétée.
 */
public interface ZrControl
{
}
