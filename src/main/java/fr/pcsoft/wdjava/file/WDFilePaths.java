package fr.pcsoft.wdjava.file;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Chemins de fichiers : un chemin relatif part du répertoire des fichiers de l'application.
 */
public final class WDFilePaths {
	/** Parties de extractPart() */
	public static final int PARTIE_REPERTOIRE = 2;
	/**
	 * The PARTIE_* values are bit flags; combine them with |.
	 */
	public static final int PARTIE_NOM = 4;
	public static final int PARTIE_EXTENSION = 8;

	private WDFilePaths() {
	}

	public static File toFile(String chemin) {
		File fichier = new File(chemin);
		return fichier.isAbsolute() ? fichier : new File(WDAppManager.getContext().getFilesDir(), chemin);
	}

	/**
	 * Le chemin terminé par un séparateur.
	 */
	public static String toDirectoryPath(String chemin) {
		return chemin.endsWith(File.separator) ? chemin : chemin + File.separator;
	}

	/**
	 * Les parties demandées (combinaison de PARTIE_*) d'un chemin.
	 */
	public static String extractPart(String chemin, int parties) {
		// Either separator counts. With neither, finRepertoire is 0 and the whole path is the
		// name.
		int finRepertoire = Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\')) + 1;
		String nomComplet = chemin.substring(finRepertoire);
		// Only the last dot of the file name counts: "/a/b.tar.gz" gives "/a/", "b.tar" and ".gz".
		// A dot in a directory name is ignored.
		int point = nomComplet.lastIndexOf('.');
		if (point < 0) {
			// With no dot, the extension is "".
			point = nomComplet.length();
		}
		StringBuilder resultat = new StringBuilder();
		if ((parties & PARTIE_REPERTOIRE) != 0) {
			resultat.append(chemin, 0, finRepertoire);
		}
		if ((parties & PARTIE_NOM) != 0) {
			resultat.append(nomComplet, 0, point);
		}
		if ((parties & PARTIE_EXTENSION) != 0) {
			resultat.append(nomComplet.substring(point));
		}
		return resultat.toString();
	}

	/**
	 * Le chemin complet d'un fichier, séparateurs unifiés ('/') ; un chemin relatif part du répertoire des fichiers.
	 */
	public static String normalizeFilePath(String chemin) {
		// Backslashes become '/' before the relative check, so "a\b" resolves to <files dir>/a/b.
		return toFile(chemin.replace('\\', '/')).getPath();
	}
}
