package fr.pcsoft.wdjava.core.utils;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Répertoires et informations sur l'appareil.
 */
public final class PathUtils {
	private PathUtils() {
	}

	/** Répertoire de travail (fichiers temporaires) de l'application. */
	public static File getWorkDirectory() {
		return WDAppManager.getContext().getCacheDir();
	}
}
