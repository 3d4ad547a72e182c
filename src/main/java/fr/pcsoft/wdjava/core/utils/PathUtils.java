package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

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
		// The system may clear this directory when storage runs low.
		return WDAppManager.getContext().getCacheDir();
	}

	/** Niveau d'API Android de l'appareil. */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** L'appareil est-il de ce modèle. */
	public static boolean isDevice(DeviceModel modele) {
		// Build.MODEL is matched by prefix, ignoring case.
		return modele.matches(Build.MODEL);
	}
}
