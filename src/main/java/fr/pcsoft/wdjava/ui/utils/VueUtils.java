package fr.pcsoft.wdjava.ui.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Réglages communs des vues des champs.
 */
public final class VueUtils
{
	private VueUtils()
	{
	}

	/** Texte sur nbLignes lignes au plus, coupé par « ... », centré verticalement. */
	public static void configurer(TextView vue, int nbLignes)
	{
		vue.setMaxLines(nbLignes);
		// Single-line mode is used only for exactly one line; with more, the text wraps up to
		// nbLignes lines before the end ellipsis.
		vue.setSingleLine(nbLignes == 1);
		vue.setEllipsize(TextUtils.TruncateAt.END);
		vue.setGravity(Gravity.CENTER_VERTICAL);
	}
}
