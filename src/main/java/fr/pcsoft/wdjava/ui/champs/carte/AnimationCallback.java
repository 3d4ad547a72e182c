package fr.pcsoft.wdjava.ui.champs.carte;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fin d'un déplacement animé de la carte : termine le déplacement du programme et appelle la procédure WL.
 */
final class AnimationCallback implements Runnable
{
	private final WDChampCarte carte;
	private final WDCallback procedure;

	AnimationCallback(WDChampCarte carte, WDCallback procedure)
	{
		this.carte = carte;
		this.procedure = procedure;
	}

	@Override
	public void run()
	{
		// The program movement is ended before the procedure runs, so a movement the procedure
		// starts is not cleared by this call.
		if (carte.movementGuard != null) carte.movementGuard.finDeplacement();
		// With no procedure, the call only ends the movement.
		if (procedure != null) procedure.execute(new WDObjet[0]);
	}
}
