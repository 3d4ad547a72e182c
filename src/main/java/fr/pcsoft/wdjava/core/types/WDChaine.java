package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A WL string; base of the Unicode, ANSI and optional strings. */
public class WDChaine extends WDObjet
{
	protected String m_strValeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String valeur)
	{
		// Null becomes "", so the text is never null after construction.
		m_strValeur = valeur == null ? "" : valeur;
	}

	/** Un booléen en chaîne : "1" pour vrai, "0" pour faux. */
	public WDChaine(boolean valeur)
	{
		this(valeur ? "1" : "0");
	}

	@Override
	public String getString()
	{
		return m_strValeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Any value is stored by its text, e.g. a boolean becomes "1" or "0".
		m_strValeur = valeur.getString();
	}
}
