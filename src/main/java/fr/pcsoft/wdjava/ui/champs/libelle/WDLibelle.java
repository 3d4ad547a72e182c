/*
 * Displays the base field's label in a TextView and aligns it from two alignment codes. Every
 * refresh reapplies both the text and the alignment. The value is read from that label and written
 * through setLibelle.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Champ libellé : un TextView ; sa valeur est son texte (son libellé). */
public class WDLibelle extends WDChamp
{
	/**
	 * Alignment codes: 1 centres, 2 aligns to the end horizontally or to the bottom vertically,
	 * and any other value aligns to the start or the top; both codes start at 0.
	 */
	private int m_nCadrageH, m_nCadrageV;

	@Override
	protected View creerVue(Context contexte)
	{
		return new TextView(contexte);
	}

	@Override
	protected void afficherValeur(View vue, String valeur)
	{
		TextView tv = (TextView) vue;
		tv.setText(valeur);
		int h = m_nCadrageH == 1 ? Gravity.CENTER_HORIZONTAL : m_nCadrageH == 2 ? Gravity.END : Gravity.START;
		int v = m_nCadrageV == 1 ? Gravity.CENTER_VERTICAL : m_nCadrageV == 2 ? Gravity.BOTTOM : Gravity.TOP;
		// Codes 1 and 2 give CENTER_HORIZONTAL | BOTTOM; codes 0 and 0 give START | TOP.
		tv.setGravity(h | v);
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		View v = getVueExistante();
		// Skipped until the view exists; the stored label and codes are applied on a later
		// refresh.
		if (v != null) afficherValeur(v, m_strLibelle);
	}

	@Override
	public String getString()
	{
		return m_strLibelle;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaineU(m_strLibelle);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setLibelle(valeur.getString());
	}

	public void setCadrageHorizontal(int cadrage)
	{
		m_nCadrageH = cadrage;
		// Both alignment setters refresh at once, so a change made after the view exists shows
		// immediately.
		majVue();
	}

	public void setCadrageVertical(int cadrage)
	{
		m_nCadrageV = cadrage;
		majVue();
	}

	// Setters du designer acceptés sans effet
	public void setTypeSaisie(int type) {}
	public void setMasqueSaisie(WDObjet masque) {}
	public void setEllipse(int ellipse) {}
	public void setStyleLibelle(int couleur, int couleurFond, Typeface police, int a, int b, int c) {}
}
