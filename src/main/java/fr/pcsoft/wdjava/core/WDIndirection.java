package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Recherche d'un élément WL par son nom (indirection).
 */
public final class WDIndirection {
	/** Option : une variable (globale ou champ) de la fenêtre en cours. */
	public static final int VARIABLE = 1;
	/** Option : une fenêtre du projet. */
	public static final int FENETRE = 4;

	private WDIndirection() {
	}

	/** L'élément de ce nom selon les options (VARIABLE prime sur FENETRE), ou null. */
	public static WDObjet get(String nom, int options) {
		WDProjet projet = WDProjet.getInstance();
		if (projet == null) {
			return null;
		}
		// With both VARIABLE and FENETRE set, only the current window is searched; a missed
		// variable does not fall back to a project window.
		if ((options & VARIABLE) != 0) {
			WDFenetre fenetre = projet.getFenetreEnCours();
			return fenetre == null ? null : rechercherVariableDans(nom, fenetre, options);
		}
		return (options & FENETRE) != 0 ? projet.getFenetre(nom) : null;
	}

	/** Le membre de ce nom de l'élément : variable globale ou champ d'une fenêtre, membre d'un objet ; ou null. */
	public static WDObjet rechercherVariableDans(String nom, WDObjet racine, int options) {
		WDFenetre fenetre = racine.checkType(WDFenetre.class);
		if (fenetre != null) {
			WDObjet variable = fenetre.getVariableGlobale(nom);
			// A global variable hides a field of the same name.
			return variable != null ? variable : fenetre.getChamp(nom);
		}
		// A missing member raises a WDException. It is cleared here, so the lookup gives null and
		// leaves no pending error behind.
		try {
			return racine.get(nom);
		} catch (WDException e) {
			WDException.reset();
			return null;
		}
	}
}
