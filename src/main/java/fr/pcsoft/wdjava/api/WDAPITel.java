package fr.pcsoft.wdjava.api;

import android.content.Intent;
import android.net.Uri;

/**
 * Fonctions de téléphonie : le numéro est présenté dans le composeur du téléphone.
 */
public class WDAPITel
{
	/** TelDialerCompose : ouvre le composeur avec le numéro. */
	public static void telDialerCompose(String strNumero)
	{
		// Same effect as TelDialerAffiche.
		telDialerAffiche(strNumero);
	}

	/** TelDialerAffiche : ouvre le composeur avec le numéro. */
	public static void telDialerAffiche(String strNumero)
	{
		// ACTION_DIAL only fills in the dialer and places no call. fromParts encodes the number.
		WDAPIDiversSTD.lancerActivite(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strNumero, null)));
	}
}
