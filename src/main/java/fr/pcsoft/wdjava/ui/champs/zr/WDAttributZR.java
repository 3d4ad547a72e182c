package fr.pcsoft.wdjava.ui.champs.zr;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Attribut de zone répétée : lie une valeur de chaque ligne à une propriété d'un champ de la ligne. */
public class WDAttributZR
{
	private String m_strNom = "";
	/**
	 * Null until setChampAssocie is called.
	 */
	private WDChamp m_champ;
	/**
	 * Without setProprieteAssocie, the attribute binds to the field's value.
	 */
	private EWDPropriete m_propriete = EWDPropriete.PROP_VALEUR;

	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setNom(String nom)
	{
		m_strNom = nom;
	}

	public String getNom()
	{
		return m_strNom;
	}

	public void setChampAssocie(WDChamp champ)
	{
		m_champ = champ;
	}

	public WDChamp getChampAssocie()
	{
		return m_champ;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		m_propriete = propriete;
	}

	public EWDPropriete getProprieteAssocie()
	{
		return m_propriete;
	}
}
