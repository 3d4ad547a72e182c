package fr.pcsoft.wdjava.core.poo;

/** A property declared by a WL class. */
public abstract class WDPropriete
{
}
