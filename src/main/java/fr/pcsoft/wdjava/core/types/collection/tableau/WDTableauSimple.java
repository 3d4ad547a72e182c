/*
 * Keeps the elements in a list and creates each one through the allocator, both at construction
 * and on every add, so every element has the allocator's type. An added value is copied into its
 * new element. WL indexes 1..n map to list positions 0..n-1.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.util.ArrayList;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/** A one-dimension WL array; its elements come from the allocator and are numbered from 1. */
public class WDTableauSimple extends WDObjet
{
	private final IWDAllocateur m_allocateur;
	private final ArrayList<WDObjet> m_tabElements = new ArrayList<>();

	public WDTableauSimple(int nbDimensions, int[] dimensions, int options, IWDAllocateur allocateur)
	{
		m_allocateur = allocateur;
		// Only dimensions[0] sets the count; each element is a fresh instance, and a size of 0 or
		// less creates none.
		for (int i = 0; i < dimensions[0]; i++) m_tabElements.add(allocateur.creerInstance());
	}

	public IWDAllocateur getAllocateur()
	{
		return m_allocateur;
	}

	public int getNbElements()
	{
		return m_tabElements.size();
	}

	/** Adds a new element holding a copy of the value. */
	public void ajouter(WDObjet valeur)
	{
		WDObjet element = m_allocateur.creerInstance();
		// The element takes the value through its own setValeur, so the list holds the new element
		// and not the caller's object.
		element.setValeur(valeur);
		m_tabElements.add(element);
	}

	public void supprimerTout()
	{
		m_tabElements.clear();
	}

	@Override
	public WDObjet get(int indice)
	{
		// Index 1 is the first element; 0 or an index past the count raises a WL error naming both
		// numbers.
		if (indice < 1 || indice > m_tabElements.size())
			WDErreurManager.raiseError("Indice " + indice + " hors du tableau (" + m_tabElements.size() + " éléments)");
		return m_tabElements.get(indice - 1);
	}

	/** Assigning an array copies its elements. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDTableauSimple source = valeur.checkType(WDTableauSimple.class);
		if (source == null)
		{
			super.setValeur(valeur);
			return;
		}
		// Assigning the array to itself stops here, since clearing first would empty the source
		// being read.
		if (source == this) return;
		supprimerTout();
		// Each source element is copied into a new element, so the two arrays share no element
		// objects.
		for (WDObjet e : source.m_tabElements) ajouter(e);
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		// The element count, 0 for an empty array.
		if (prop == EWDPropriete.PROP_OCCURRENCE) return new WDEntier4(m_tabElements.size());
		return super.getProp(prop);
	}
}
