/*
 * Holds a menu option's state (number, check mark, image, active state, visibility). selectionner
 * runs selectionOptionMenu through WDAPIDialogue.executerEvenement, so
 * activerEcouteurSelectionMenu must be called first.
 */
package fr.pcsoft.wdjava.ui.menu;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Option d'un menu : libellé, état, visibilité, coche et numéro ; sa sélection lance selectionOptionMenu. */
public class WDOptionMenu extends WDChamp
{
	/**
	 * WDMenuPrincipal.getOption returns the first option with a given number, so a later option
	 * with the same number is never found there.
	 */
	private int m_nNumero;
	private boolean m_bCochee;
	private boolean m_bEcouteSelection;
	private String m_strImage = "";

	public WDOptionMenu(boolean bPopup, boolean b)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return null;
	}

	/** Événement de sélection de l'option. */
	public void selectionOptionMenu()
	{
	}

	public void activerEcouteurSelectionMenu()
	{
		m_bEcouteSelection = true;
	}

	/** L'utilisateur choisit l'option. */
	public void selectionner()
	{
		// Both conditions must hold. Before activerEcouteurSelectionMenu, or with any state other
		// than 0, a choice does nothing.
		if (!m_bEcouteSelection || !isActive()) return;
		WDAPIDialogue.executerEvenement(new Runnable() {
			@Override
			public void run()
			{
				selectionOptionMenu();
			}
		});
	}

	public void setEtat(int etat)
	{
		m_nEtat = etat;
	}

	public void setVisible(boolean visible)
	{
		m_bVisible = visible;
	}

	public void setCochee(boolean cochee)
	{
		m_bCochee = cochee;
	}

	public void setNumero(int numero)
	{
		m_nNumero = numero;
	}

	public int getNumero()
	{
		return m_nNumero;
	}

	public void setImage(String image)
	{
		m_strImage = image;
	}

	public String getImage()
	{
		return m_strImage;
	}

	public String getLibelle()
	{
		return m_strLibelle;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	public boolean isActive()
	{
		// Only state 0 counts as active. setEtat stores any value unchecked.
		return m_nEtat == 0;
	}

	public boolean isCochee()
	{
		return m_bCochee;
	}

	// Setters du designer acceptés sans effet
	public void setConteneurMenu(WDMenuPrincipal menu) {}
	public void setAffichageDansActionBar(boolean b) {}
	public void setIconePredefinie(int icone) {}
}
