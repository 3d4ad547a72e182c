/*
 * Wraps a WebView and keeps the address in a field, so it can be set before the view exists and
 * loaded when the view is built. Reading the value returns the WebView's current URL when there is
 * one, and the stored address otherwise.
 */
package fr.pcsoft.wdjava.ui.champs.html;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** Champ HTML : une WebView ; lui affecter une adresse la charge, sa valeur est l'adresse affichée. */
public class WDChampHTML extends WDChamp
{
	private String m_strAdresse = "";

	@Override
	protected View creerVue(Context contexte)
	{
		WebView wv = new WebView(contexte);
		if (!m_strAdresse.isEmpty()) wv.loadUrl(m_strAdresse);
		return wv;
	}

	@Override
	public String getString()
	{
		WebView wv = (WebView) getVueExistante();
		String url = wv != null ? wv.getUrl() : null;
		// After the user navigates inside the page, the value is the page shown, not the last
		// address assigned.
		return url != null ? url : m_strAdresse;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaineU(getString());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_strAdresse = valeur.getString();
		WebView wv = (WebView) getVueExistante();
		// An empty address is stored but not loaded, so the page already shown stays.
		if (wv != null && !m_strAdresse.isEmpty()) wv.loadUrl(m_strAdresse);
	}

	// Setters du designer acceptés sans effet
	public void setParamSecurite(boolean a, boolean b) {}
	public void setParamZoom(boolean zoom) {}
}
