package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Boîtes de dialogue WL, montrées sur la fenêtre en cours (Info et Erreur : le code continue sans attendre). */
public class WDAPIDialogue
{
	/** Boîte d'information. */
	public static void info(String message)
	{
		afficher(null, message);
	}

	/** Boîte d'erreur : le message puis une ligne par texte supplémentaire. */
	public static void erreur(String message, String[] lignes)
	{
		StringBuilder sb = new StringBuilder(message);
		for (String ligne : lignes) sb.append('\n').append(ligne);
		afficher("Erreur", sb.toString());
	}

	// L'événement en cours (sélection d'option de menu) et le bouton choisi qu'une reprise de cet événement reçoit
	private static Runnable ms_evenement;
	/**
	 * Non-zero only while a button press replays the event.
	 */
	private static int ms_nBoutonChoisi;

	/** Arrête l'événement en cours pendant que le dialogue attend la réponse. */
	private static final class AttenteReponse extends RuntimeException
	{
	}

	/** Lance un événement de l'utilisateur : Dialogue peut l'arrêter puis le reprendre avec la réponse. */
	public static void executerEvenement(Runnable evenement)
	{
		// Saves the outer event so it is restored when nested calls return.
		Runnable avant = ms_evenement;
		ms_evenement = evenement;
		try
		{
			// An AttenteReponse ends the event silently. Pressing a button reruns the event from
			// the start, so code before the dialogue runs twice.
			evenement.run();
		}
		catch (AttenteReponse e)
		{
		}
		finally
		{
			ms_evenement = avant;
		}
	}

	/**
	 * Dialogue : le dialogue de ce numéro, ressource tableau "dialogue_N" (le message puis les boutons dans
	 * l'ordre). Le fil principal ne peut pas attendre la réponse : l'événement en cours s'arrête là, le dialogue
	 * s'affiche, et le bouton pressé relance l'événement où cet appel renvoie alors le numéro du bouton.
	 */
	public static WDObjet dialogue(int nDialogue)
	{
		// On the replay, the first dialogue reached returns the button and clears it, so a later
		// dialogue in the same event opens normally.
		if (ms_nBoutonChoisi > 0)
		{
			int n = ms_nBoutonChoisi;
			ms_nBoutonChoisi = 0;
			return new WDEntier4(n);
		}
		Activity a = ActivityTracker.getCurrentActivity();
		int id = a == null ? 0 : a.getResources().getIdentifier("dialogue_" + nDialogue, "array", a.getPackageName());
		if (id == 0) WDErreurManager.raiseError("Le dialogue " + nDialogue + " n'est pas défini dans le projet.");
		if (ms_evenement == null) WDErreurManager.raiseError("Le dialogue " + nDialogue + " s'ouvre hors d'un événement de l'utilisateur.");
		String[] textes = a.getResources().getStringArray(id);
		final Runnable evenement = ms_evenement;
		// Not cancelable: only a button press closes it and resumes the event.
		AlertDialog dlg = new AlertDialog.Builder(a).setMessage(textes[0]).setCancelable(false).create();
		// De gauche à droite, AlertDialog place ses boutons neutre, négatif, positif (trois au plus)
		int[] places = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
		for (int i = 1; i < textes.length; i++)
		{
			final int nBouton = i;
			// Buttons fill the rightmost places. With three texts, button 1 is negative and button
			// 2 positive.
			dlg.setButton(places[places.length - textes.length + i], textes[i], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which)
				{
					ms_nBoutonChoisi = nBouton;
					try
					{
						executerEvenement(evenement);
					}
					finally
					{
						// Cleared even if the replay throws, so a stale choice never answers
						// another dialogue.
						ms_nBoutonChoisi = 0;
					}
				}
			});
		}
		dlg.show();
		// Thrown after show, so the dialogue stays up while the event unwinds.
		throw new AttenteReponse();
	}

	private static void afficher(String titre, String message)
	{
		Activity a = ActivityTracker.getCurrentActivity();
		if (a == null) return;
		// une boîte de dialogue prend le titre donné par TitreSuivant
		String suivant = WDFenetre.prendreTitreSuivant();
		new AlertDialog.Builder(a).setTitle(suivant != null ? suivant : titre).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
