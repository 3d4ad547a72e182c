package fr.pcsoft.wdjava.api;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Fonctions HTTP du WL.
 */
public class WDAPIHttp
{
	/**
	 * Used for both the connection timeout and the read timeout, 20 s each.
	 */
	private static final int DELAI_MS = 20000;
	// Corps de la dernière réponse, un caractère par octet reçu
	private static String ms_strResultat = "";

	/**
	 * HTTPRequete : envoie une requête GET ; renvoie vrai si le serveur a répondu.
	 * Depuis le thread main (code des fenêtres) la requête part sur un autre thread et elle est attendue.
	 */
	public static WDObjet HTTPRequete(final String strURL)
	{
		FutureTask<Boolean> requete = new FutureTask<>(() -> executer(strURL));
		// On the main thread the request runs on a new thread. Elsewhere it runs inline. Either
		// way get() waits for the result.
		if (Looper.myLooper() == Looper.getMainLooper())
			new Thread(requete).start();
		else
			requete.run();
		try
		{
			return new WDBooleen(requete.get());
		}
		catch (Exception e)
		{
			return new WDBooleen(false);
		}
	}

	private static boolean executer(String strURL)
	{
		// Reset first, so a failed request leaves an empty result.
		ms_strResultat = "";
		try
		{
			HttpURLConnection cnx = (HttpURLConnection) new URL(strURL).openConnection();
			cnx.setConnectTimeout(DELAI_MS);
			cnx.setReadTimeout(DELAI_MS);
			try
			{
				// Codes of 400 and above read the error body. The request still counts as answered
				// and returns true.
				InputStream in = cnx.getResponseCode() >= 400 ? cnx.getErrorStream() : cnx.getInputStream();
				ByteArrayOutputStream corps = new ByteArrayOutputStream();
				// The error stream can be null, which gives an empty body.
				if (in != null)
				{
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; )
						corps.write(buf, 0, n);
					in.close();
				}
				// ISO-8859-1 maps each byte to one character from 0 to 255, so the received bytes
				// can be recovered exactly.
				ms_strResultat = new String(corps.toByteArray(), StandardCharsets.ISO_8859_1);
				return true;
			}
			finally
			{
				cnx.disconnect();
			}
		}
		catch (IOException | RuntimeException e)
		{
			// Network failures and malformed URLs return false with an empty result.
			return false;
		}
	}

	/**
	 * HTTPDonneResultat : le résultat de la dernière requête ; le code demande le corps (2), rendu
	 * tel qu'il a été reçu (octets), à décoder par ansiVersUnicode.
	 */
	public static WDObjet HTTPDonneResultat(int nType)
	{
		// nType is not read. The body is always returned.
		return new WDChaineA(ms_strResultat);
	}
}
