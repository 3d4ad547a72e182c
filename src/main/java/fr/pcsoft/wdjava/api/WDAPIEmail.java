/*
 * Builds a mailto intent from the recipients, subject and body of the Email variable, then starts
 * it through lancerActivite.
 */
package fr.pcsoft.wdjava.api;

import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.email.WDVariableEmail;

/**
 * EmailLanceAppli : ouvre l'application de messagerie avec le message décrit par la variable Email.
 */
public class WDAPIEmail
{
	public static void emailLanceAppli()
	{
		int nb = WDVariableEmail.getNbDestinataire().getInt();
		String[] destinataires = new String[nb];
		// Recipients are numbered from 1, so array slot i takes recipient i + 1.
		for (int i = 0; i < nb; i++)
			destinataires[i] = WDVariableEmail.getDestinataire().get(i + 1).getString();
		// The recipients are joined with commas in the mailto URI, and commas and @ are left
		// unescaped.
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(String.join(",", destinataires), ",@")));
		email.putExtra(Intent.EXTRA_EMAIL, destinataires);
		email.putExtra(Intent.EXTRA_SUBJECT, WDVariableEmail.getSujet().getString());
		email.putExtra(Intent.EXTRA_TEXT, WDVariableEmail.getMessage().getString());
		WDAPIDiversSTD.lancerActivite(email);
	}
}
