package fr.pcsoft.wdjava.ui.champs.pub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Champ publicité : un conteneur qui tient une vue d'attente à l'index 0, de la hauteur de la bannière ;
 * le code de l'application y met la vue de la régie à la place.
 */
public class WDChampPub extends WDChamp
{
	@Override
	protected View creerVue(Context contexte)
	{
		FrameLayout conteneur = new FrameLayout(contexte);
		// Placeholder at index 0, full width and as tall as the banner.
		conteneur.addView(new View(contexte), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTailleBanniere()));
		return conteneur;
	}

	/** Hauteur en pixels de la bannière du champ. */
	public int getTailleBanniere()
	{
		// Uses the field's size at the time of the call, so the placeholder already added keeps
		// its height if the field is resized later.
		return calculerTailleBanniere(m_nLargeur, m_nHauteur);
	}

	/** Hauteur en pixels d'une bannière de largeur x hauteur (unités du designer). */
	public int calculerTailleBanniere(int largeur, int hauteur)
	{
		return px(hauteur);
	}
}
