package fr.pcsoft.wdjava.ui.texte;

import android.widget.TextView;

/**
 * Fonctions sur les textes des vues.
 */
public final class TexteUtils
{
	private TexteUtils()
	{
	}

	/** Affiche le texte (null : vide) dans la vue. */
	public static void setTexte(TextView vue, String texte)
	{
		vue.setText(texte != null ? texte : "");
	}
}
