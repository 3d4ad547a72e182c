package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.VueItem;
import fr.pcsoft.wdjava.ui.font.StyledFont;
import fr.pcsoft.wdjava.ui.texte.TexteUtils;
import fr.pcsoft.wdjava.ui.utils.Marges;
import fr.pcsoft.wdjava.ui.utils.VueUtils;

/**
 * Objet graphique représentant un élément de la combo déroulée.
 */
class ComboItemView extends TextView implements VueItem
{
	final WDCombo combo;

	private int hauteur = 48;
	private int mnFondColor = Color.WHITE;
	protected int itemIndex = -1;

	/**
	 * Constructeur.
	 * 
	 * @param mpCombo
	 *            combo lié à cette vue.
	 * @param pContext
	 *            contexte où est la combo (activité).
	 */
	public ComboItemView(WDCombo mpCombo, Context pContext)
	{
		super(pContext);
		this.combo = mpCombo;
		// par défaut
		setPadding(Marges.paddingGauche, 0, Marges.paddingDroite, 0);
		setBackgroundColor(Color.TRANSPARENT);
		VueUtils.configurer(this, 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TextView getTextView()
	{
		return this;
	}

	/**
	 * Renseigne la cellule concernée par cet Itemview.
	 * 
	 * @param pIndexCellule
	 *            index de la cellule.
	 */
	@Override
	public final void setIndexCellule(int pIndexCellule)
	{
		itemIndex = pIndexCellule;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void configurer(String sText, int mnFontColor, int mnColorFond, StyledFont style, int hauteur)
	{
		setTextColor(mnFontColor);
		style.applyToTextView(this);
		this.hauteur = hauteur;
		TexteUtils.setTexte(this, sText);
		mnFondColor = mnColorFond;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(!isSelected() && !isPressed())//ne pas peindre le fond si l'item est sélectionné ou pressé
		{
			canvas.drawColor(mnFondColor);
		}
		super.onDraw(canvas);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMeasure(int pnWidthMeasureSpec, int pnHeightMeasureSpec)
	{
		super.onMeasure(pnWidthMeasureSpec, pnHeightMeasureSpec);
		//réinitialisation de la height
		setMeasuredDimension(getMeasuredWidth(), hauteur);
	}
}
