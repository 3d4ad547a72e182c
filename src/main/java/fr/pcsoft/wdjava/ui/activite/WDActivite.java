/*
 * Hosts a WLanguage window in an Android activity. onCreate takes the window from the subclass,
 * opens it and records this activity as the current one. Static counters shared by every instance
 * follow visible activities through onStart and onStop. When the count drops to zero without
 * finishing, the next onStart calls activationApplication. finish reports fermetureFenetre once
 * and then tells the window's activity listeners. The options menu is built from the window's main
 * menu, with each option's number as the item id so that a selection maps back to its option.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

/**
 * L'activité Android d'une fenêtre : elle ouvre la fenêtre (paramètres, champs, vue, init), relaie
 * son menu principal, signale le retour de l'application au premier plan (activationApplication) et la
 * fermeture de la fenêtre (fermetureFenetre).
 */
public abstract class WDActivite extends Activity
{
	// Activités visibles de l'application : à 0, l'application est passée en arrière-plan.
	private static Application ms_application;
	private static int ms_nNbVisibles;
	private static boolean ms_bArrierePlan;

	private WDFenetre m_fenetre;
	private boolean m_bFermee;

	protected abstract WDFenetre getFenetre();

	/** La fenêtre que montre cette activité. */
	public WDFenetre getFenetreWL()
	{
		return m_fenetre;
	}

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		ActivityTracker.setCurrentActivity(this);
		// The static fields live as long as the process; a different Application object means a
		// fresh start, so the counters are reset.
		if (ms_application != getApplication())
		{
			ms_application = getApplication();
			ms_nNbVisibles = 0;
			ms_bArrierePlan = false;
		}
		m_fenetre = getFenetre();
		// Android requires window features to be requested before any content is set, so this must
		// come before ouvrir.
		if (!m_fenetre.isAvecBarreDeTitre()) requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_fenetre.ouvrir(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		ms_nNbVisibles++;
		if (ms_bArrierePlan)
		{
			ms_bArrierePlan = false;
			ActivityTracker.setCurrentActivity(this);
			m_fenetre.activationApplication();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityTracker.setCurrentActivity(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Example: two activities are visible and both stop, so the count goes 1 then 0. If the
		// last one is not finishing, the application is flagged as in the background. The clamp
		// keeps an extra onStop from driving the count negative.
		if (--ms_nNbVisibles <= 0)
		{
			ms_nNbVisibles = 0;
			ms_bArrierePlan = !isFinishing();
		}
	}

	@Override
	public void finish()
	{
		// The m_bFermee flag makes repeated finish calls report the closure only once.
		if (!m_bFermee)
		{
			m_bFermee = true;
			if (m_fenetre != null) m_fenetre.fermetureFenetre();
		}
		super.finish();
		if (m_fenetre != null) for (WDActivityListener ecouteur : m_fenetre.getEcouteursActivite()) ecouteur.onFinish(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		WDMenuPrincipal menuWL = m_fenetre.getMenuPrincipal();
		// Returning false keeps Android from showing a menu for a window with no main menu.
		if (menuWL == null) return false;
		for (WDOptionMenu option : menuWL.getOptions())
		{
			MenuItem item = menu.add(Menu.NONE, option.getNumero(), option.getNumero(), option.getLibelle());
			item.setVisible(option.isVisible());
			item.setEnabled(option.isActive());
			if (option.isCochee()) item.setCheckable(true).setChecked(true);
			item.setIcon(WDChamp.chargerImage(this, option.getImage()));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		WDMenuPrincipal menuWL = m_fenetre.getMenuPrincipal();
		WDOptionMenu option = menuWL != null ? menuWL.getOption(item.getItemId()) : null;
		if (option == null) return super.onOptionsItemSelected(item);
		option.selectionner();
		return true;
	}
}
