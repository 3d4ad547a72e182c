package fr.pcsoft.wdjava.api;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Fonctions Fichier du WL ; le répertoire en cours est celui des fichiers de l'application.
 * Les textes sont écrits et lus en UTF-8.
 */
public class WDAPIFichier
{
	/**
	 * Mode bits are tested with &, so they combine: 0x900 sets both creation (0x100) and append
	 * (0x800).
	 */
	private static final int MODE_CREATION = 0x100;
	private static final int MODE_AJOUT = 0x800;
	/**
	 * Open files by identifier. Identifiers start at 1, only grow and are not reused after FFerme,
	 * so -1 never names an open file.
	 */
	private static final Map<Integer, RandomAccessFile> ms_fichiers = new HashMap<>();
	private static int ms_nDernierId = 0;

	/** FRepEnCours : le répertoire en cours, terminé par un séparateur. */
	public static WDObjet fRepEnCours()
	{
		return new WDChaineU(WDAppManager.getContext().getFilesDir().getPath() + File.separator);
	}

	/** FChargeTexte : le contenu du fichier ; "" quand il n'existe pas. */
	public static WDObjet fChargeTexte(String strChemin)
	{
		File f = new File(strChemin);
		try
		{
			// A missing file gives an empty text rather than an error. Bytes are decoded as UTF-8.
			return new WDChaineU(f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "");
		}
		catch (IOException e)
		{
			WDErreurManager.raiseError("Lecture impossible de " + strChemin + " : " + e.getMessage());
			return null;
		}
	}

	/** FSauveTexte : remplace le contenu du fichier par le texte. */
	public static void fSauveTexte(String strChemin, WDObjet texte)
	{
		try
		{
			Files.write(new File(strChemin).toPath(), texte.getString().getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			WDErreurManager.raiseError("Ecriture impossible de " + strChemin + " : " + e.getMessage());
		}
	}

	/**
	 * FOuvre : ouvre le fichier en lecture/écriture ; le code passe 0x900 : création s'il manque (0x100)
	 * et écriture à la fin (0x800). Renvoie l'identifiant du fichier, ou -1.
	 */
	public static WDObjet fOuvre(String strChemin, int nMode)
	{
		File f = new File(strChemin);
		// Without the creation bit a missing file is refused here, because opening in "rw" mode
		// would create it.
		if (!f.exists() && (nMode & MODE_CREATION) == 0)
			return new WDEntier4(-1);
		try
		{
			RandomAccessFile fichier = new RandomAccessFile(f, "rw");
			if ((nMode & MODE_AJOUT) != 0)
				fichier.seek(fichier.length());
			// Incrementing before the put makes the first identifier 1.
			ms_fichiers.put(++ms_nDernierId, fichier);
			return new WDEntier4(ms_nDernierId);
		}
		catch (IOException e)
		{
			return new WDEntier4(-1);
		}
	}

	/** FEcritLigne : écrit la ligne suivie de CR LF. */
	public static void fEcritLigne(int nId, String strLigne)
	{
		try
		{
			// Writes at the current file pointer, so a file opened without append overwrites from
			// the start.
			getFichier(nId).write((strLigne + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			WDErreurManager.raiseError("Ecriture impossible : " + e.getMessage());
		}
	}

	/** FFerme : ferme le fichier. */
	public static void fFerme(int nId)
	{
		try
		{
			getFichier(nId).close();
		}
		catch (IOException e)
		{
			WDErreurManager.raiseError("Fermeture impossible : " + e.getMessage());
		}
		// The identifier is released even when close fails.
		ms_fichiers.remove(nId);
	}

	/**
	 * Raises an error for an identifier that was never returned by fOuvre or is already closed.
	 */
	private static RandomAccessFile getFichier(int nId)
	{
		RandomAccessFile f = ms_fichiers.get(nId);
		if (f == null)
			WDErreurManager.raiseError("Fichier " + nId + " non ouvert");
		return f;
	}
}
