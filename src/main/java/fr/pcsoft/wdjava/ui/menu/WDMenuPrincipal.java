package fr.pcsoft.wdjava.ui.menu;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Menu principal d'une fenêtre : ses options forment le menu d'options de l'activité. */
public class WDMenuPrincipal extends WDChamp
{
	private final List<WDOptionMenu> m_options = new ArrayList<WDOptionMenu>();

	@Override
	protected View creerVue(Context contexte)
	{
		// The menu has no view of its own.
		return null;
	}

	public void initialiserSousObjets()
	{
	}

	public void ajouterMenu(WDOptionMenu option)
	{
		m_options.add(option);
	}

	public List<WDOptionMenu> getOptions()
	{
		// This is the live list, so changes made by the caller change the menu's options.
		return m_options;
	}

	/** L'option de ce numéro, ou null. */
	public WDOptionMenu getOption(int numero)
	{
		for (WDOptionMenu option : m_options)
		{
			// If numbers repeat, the first option added wins.
			if (option.getNumero() == numero) return option;
		}
		return null;
	}

	// Setters du designer acceptés sans effet
	public void setStyleOptionRepos(int couleur, int couleurFond, Typeface police) {}
	public void setStyleOptionSurvol(int couleur, int couleurFond, Typeface police) {}
}
