package fr.pcsoft.wdjava.ui.champs.zml;

/**
 * Champ de type zone multiligne.
 */
public interface ZmlControl
{
}
