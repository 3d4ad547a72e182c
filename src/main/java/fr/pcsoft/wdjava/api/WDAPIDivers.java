/*
 * Shows and removes an indeterminate progress wheel and a non-cancelable wait dialog on the
 * current activity. Each start call first removes or dismisses what the previous call left, so
 * each static field holds at most one wheel or dialog at a time.
 */
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Sablier et fenêtre d'attente. */
public class WDAPIDivers
{
	private static ProgressBar ms_sablier;
	private static AlertDialog ms_fenAttente;

	/** 1 : montre le sablier (une roue au centre de la fenêtre en cours) ; 0 : le retire. */
	public static void sablier(int nActif)
	{
		// Detaches the previous wheel from whichever view holds it, even if that activity is no
		// longer current.
		if (ms_sablier != null && ms_sablier.getParent() != null) ((ViewGroup) ms_sablier.getParent()).removeView(ms_sablier);
		ms_sablier = null;
		Activity a = ActivityTracker.getCurrentActivity();
		// With mode 0 or no current activity, the field stays null once the old wheel is gone.
		if (nActif == 0 || a == null) return;
		ms_sablier = new ProgressBar(a);
		ms_sablier.setIndeterminate(true);
		FrameLayout contenu = a.findViewById(android.R.id.content);
		contenu.addView(ms_sablier, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** Ouvre une fenêtre d'attente avec ce texte (titrée par TitreSuivant). */
	public static void fenAttenteDebut(String message)
	{
		fenAttenteFin();
		Activity a = ActivityTracker.getCurrentActivity();
		if (a == null) return;
		ms_fenAttente = new AlertDialog.Builder(a).setTitle(WDFenetre.prendreTitreSuivant()).setMessage(message).setCancelable(false).show();
	}

	public static void fenAttenteFin()
	{
		if (ms_fenAttente != null) ms_fenAttente.dismiss();
		ms_fenAttente = null;
	}
}
