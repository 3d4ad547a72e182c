package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

/**
 * Écouteur des événements de l'activité d'une fenêtre (voir WDFenetre.ajouterEcouteurActivite).
 */
public abstract class WDActivityListener
{
	/** L'activité vient d'appeler finish() : une transition de fermeture peut encore être choisie. */
	public void onFinish(Activity activite)
	{
	}
}
