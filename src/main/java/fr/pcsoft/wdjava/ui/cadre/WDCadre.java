package fr.pcsoft.wdjava.ui.cadre;

/** Cadre d'un champ décrit par le designer (accepté, non dessiné : les cadres restent ceux d'Android). */
public class WDCadre
{
}
