/*
 * Shows an image in an ImageView, scaled to fit and centred. The field's value is the image path,
 * kept in a field and loaded through chargerImage on every refresh. Setting a value before the
 * view exists only stores the path until the view is built and refreshed.
 */
package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Champ image : un ImageView ; sa valeur est le chemin de l'image (fichier de ce nom dans les assets). */
public class WDChampImage extends WDChamp
{
	private String m_strImage = "";

	@Override
	protected View creerVue(Context contexte)
	{
		ImageView iv = new ImageView(contexte);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return iv;
	}

	@Override
	protected void afficherValeur(View vue, String valeur)
	{
		((ImageView) vue).setImageDrawable(chargerImage(vue.getContext(), valeur));
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		View v = getVueExistante();
		// The image is loaded again from the path on every refresh, after the base refresh has
		// run.
		if (v != null) afficherValeur(v, m_strImage);
	}

	@Override
	public String getString()
	{
		// Returns the stored path, never anything read back from the view.
		return m_strImage;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_strImage = valeur.getString();
		// Storing the path and then refreshing is what loads the new image into an existing view.
		majVue();
	}

	// Setters du designer acceptés sans effet
	public void setTransparence(int transparence) {}
	public void setParamImage(int mode, int a, boolean b, int c) {}
	public void setSymetrie(int symetrie) {}
	public void setZoneClicage(boolean zone) {}
	public void setPCodeMultitouch(boolean multitouch) {}
	public void setChargementEnTacheDeFond(boolean tache) {}
	public void setOrientationExif(boolean exif) {}
	public void setParamAnimation(int a, int b, boolean c, int d, boolean e, boolean f) {}
	public void setAnimationInitiale(boolean animation) {}
}
