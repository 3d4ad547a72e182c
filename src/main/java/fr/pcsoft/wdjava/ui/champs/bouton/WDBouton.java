/*
 * Button field shown as an Android Button with the field's label and an optional asset image. Each
 * setter that changes the label, image or placement goes through majVue. majVue only updates a
 * view that already exists; getVue creates the view later and then calls majVue once.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Champ bouton : un Button qui montre son libellé et, s'il en a une, son image. */
public class WDBouton extends WDChamp
{
	private String m_strImage = "";

	@Override
	protected View creerVue(Context contexte)
	{
		return new Button(contexte);
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		// getVueExistante is used so that setters called before the window has an activity do not
		// create the view early.
		Button b = (Button) getVueExistante();
		if (b == null) return;
		b.setText(m_strLibelle);
		// An empty m_strImage gives an empty asset name, so chargerImage returns null. If the
		// button has a label, the test below then leaves Android's default background in place.
		Drawable image = chargerImage(b.getContext(), m_strImage);
		// sans libellé ni image, le bouton est une zone de clic transparente
		if (image != null || m_strLibelle.isEmpty()) b.setBackground(image);
	}

	@Override
	public String getString()
	{
		// The label doubles as the value, so PROP_VALEUR reads the label.
		return m_strLibelle;
	}

	public void setImage(String image, int a, int b, int c, Object o1, Object o2, Object o3)
	{
		m_strImage = image;
		majVue();
	}

	// Setters du designer acceptés sans effet
	public void setImageEtat(int nbEtats) {}
	public void setImageFondEtat(int nbEtats) {}
	public void setTypeBouton(int type) {}
	public void setTypeActionPredefinie(int action) {}
	public void setBoutonOnOff(boolean onOff) {}
	public void setLibelleVAlign(int align) {}
	public void setLibelleHAlign(int align) {}
	public void setStyleLibelleRepos(int couleur, Typeface police, int a, int b) {}
	public void setStyleLibelleSurvol(int couleur, Typeface police, int a, int b) {}
	public void setStyleLibelleEnfonce(int couleur, Typeface police, int a, int b) {}
	public void setCadreRepos(WDCadre cadre) {}
	public void setCadreSurvol(WDCadre cadre) {}
	public void setCadreEnfonce(WDCadre cadre) {}
	public void setImageFond9Images(int[] mode, int a, int b, int c, int d) {}
	public void setImageFond(String image, int a, int b, int c, int d) {}
}
