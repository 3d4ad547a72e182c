package fr.pcsoft.wdjava.ui.champs.zr;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Rupture (haut ou bas) de zone répétée : une bande de champs montrée à chaque changement de valeur. */
public class WDRuptureZR extends WDChamp
{
	private WDZoneRepetee m_zr;
	private final List<WDChamp> m_champs = new ArrayList<WDChamp>();

	@Override
	protected View creerVue(Context contexte)
	{
		// The break has no view of its own; its zone lays out the band from getChamps.
		return null;
	}

	public void initialiserSousObjets()
	{
	}

	public void setZoneRepetee(WDZoneRepetee zr)
	{
		m_zr = zr;
	}

	public void setHauteur(int hauteur)
	{
		// Stores the height without redrawing the zone.
		m_nHauteur = hauteur;
	}

	public void ajouterChamp(String nom, WDChamp champ)
	{
		// The name is not kept; only the order of adding is.
		m_champs.add(champ);
	}

	List<WDChamp> getChamps()
	{
		return m_champs;
	}

	boolean isVisible()
	{
		return m_bVisible;
	}

	int getHauteur()
	{
		return m_nHauteur;
	}

	@Override
	protected void majVue()
	{
		// Any change is passed to the zone's lines. Before setZoneRepetee nothing is updated.
		if (m_zr != null) m_zr.majLignes();
	}

	// Setters du designer acceptés sans effet
	public void setToujoursVisible(boolean toujours) {}
	public void setCadreExterieur(WDCadre cadre) {}
}
