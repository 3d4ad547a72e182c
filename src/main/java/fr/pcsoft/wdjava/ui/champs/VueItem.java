package fr.pcsoft.wdjava.ui.champs;

import android.widget.TextView;

import fr.pcsoft.wdjava.ui.font.StyledFont;

/**
 * Vue d'un élément d'un champ liste (une ligne de combo déroulée...).
 */
public interface VueItem
{
	TextView getTextView();

	void setIndexCellule(int indice);

	void configurer(String texte, int couleurTexte, int couleurFond, StyledFont police, int hauteur);
}
