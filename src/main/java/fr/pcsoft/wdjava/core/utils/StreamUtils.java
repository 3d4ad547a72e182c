package fr.pcsoft.wdjava.core.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fonctions utilitaires sur les flux.
 */
public final class StreamUtils {
	private StreamUtils() {
	}

	public static void closeQuietly(Closeable flux) {
		if (flux != null) {
			try {
				// Close errors are dropped; null is ignored.
				flux.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Copie le flux dans le fichier (écrasé), puis ferme le flux.
	 */
	public static void copyToFile(InputStream in, File fichier) throws IOException {
		// Both streams are closed even on error, including the caller's stream.
		try (InputStream source = in; OutputStream out = new FileOutputStream(fichier)) {
			byte[] tampon = new byte[4096];
			int lus;
			while ((lus = source.read(tampon)) > 0) {
				out.write(tampon, 0, lus);
			}
		}
	}
}
