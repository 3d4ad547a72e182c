package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.CallbackProcedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Fonctions de la machine virtuelle du WL.
 */
public class WDAPIVM
{
	/** EnModeTest : vrai seulement sous le test de l'éditeur ; faux sur un téléphone. */
	public static WDObjet enModeTest()
	{
		// Always false in this runtime.
		return new WDBooleen(false);
	}

	/** ExecuteThreadPrincipal : la procédure nommée s'exécutera sur le thread main, avec ces paramètres. */
	public static void executeThreadPrincipal(WDObjet procedure, final WDObjet... parametres)
	{
		final WDCallback callback = WDCallback.create(new CallbackProcedure(procedure.getString()), -1, false);
		// Posted, so this returns before the procedure runs. The parameters are passed as given.
		new MainThreadHandler().post(() -> callback.execute(parametres));
	}

	/** VariableRAZ : la variable reprend la valeur d'une variable neuve de son type. */
	public static void variableRAZ(WDObjet variable)
	{
		// For an instance, the object it holds is reset. A null object is left alone.
		WDObjet valeur = variable instanceof WDInstance ? ((WDInstance) variable).getObjet() : variable;
		if (valeur == null)
			return;
		try
		{
			// Requires a public no-argument constructor on the value's class. The fresh instance's
			// value is copied into the variable.
			valeur.setValeur(valeur.getClass().getConstructor().newInstance());
		}
		catch (ReflectiveOperationException e)
		{
			WDErreurManager.raiseError("VariableRAZ impossible sur " + valeur.getClass().getSimpleName());
		}
	}
}
