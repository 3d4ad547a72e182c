package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Paramètres persistants (SauveParamètre / ChargeParamètre), gardés dans les SharedPreferences de l'application.
 */
public class WDAPIPersist
{
	private static final String FICHIER = "parametres";

	private static SharedPreferences getParametres()
	{
		// Private to the application, in the preferences file named "parametres".
		return WDAppManager.getContext().getSharedPreferences(FICHIER, Context.MODE_PRIVATE);
	}

	public static void sauveParametre(String strNom, String strValeur)
	{
		// apply() updates the in-memory values at once and writes to disk in the background, so
		// chargeParametre sees the new value immediately.
		getParametres().edit().putString(strNom, strValeur).apply();
	}

	/** La valeur sauvée sous ce nom, ou la valeur par défaut. */
	public static WDObjet chargeParametre(String strNom, String strDefaut)
	{
		// The default is returned for a name that was never saved.
		return new WDChaineU(getParametres().getString(strNom, strDefaut));
	}
}
