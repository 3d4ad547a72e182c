package fr.pcsoft.wdjava.core.types;

/** An optional string ([ "..." ] in WL): added to a text only when that text is not empty and does not already end with it. */
public class WDChaineOptionnelle extends WDChaine
{
	public WDChaineOptionnelle(String valeur)
	{
		super(valeur);
	}

	public String ajouterA(String texte)
	{
		// With "; ": "a" becomes "a; ", "a; " is unchanged, "" stays "".
		return texte.isEmpty() || texte.endsWith(m_strValeur) ? texte : texte + m_strValeur;
	}
}
