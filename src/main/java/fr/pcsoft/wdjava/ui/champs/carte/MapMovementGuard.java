package fr.pcsoft.wdjava.ui.champs.carte;

/**
 * Encadre les déplacements de la carte faits par le programme (positionnerCarte), pour les distinguer de
 * ceux de l'utilisateur.
 */
final class MapMovementGuard
{
	private WDChampCarte carte;
	private boolean deplacementEnCours;

	MapMovementGuard(WDChampCarte carte)
	{
		this.carte = carte;
	}

	void debutDeplacement()
	{
		// After liberer the carte is null, so no new movement can be marked as under way.
		deplacementEnCours = carte != null;
	}

	void finDeplacement()
	{
		deplacementEnCours = false;
	}

	void liberer()
	{
		deplacementEnCours = false;
		carte = null;
	}
}
