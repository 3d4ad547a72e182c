package fr.pcsoft.wdjava.core.application;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/**
 * Accès global au contexte Android de l'application.
 */
public final class WDAppManager {
	private WDAppManager() {
	}

	public static Context getContext() {
		return ActivityTracker.getApplicationContext();
	}

	public static Resources getAppResources() {
		return getContext().getResources();
	}

	public static AssetManager getAssetManager() {
		return getContext().getAssets();
	}

	/** Répertoire privé de l'application (celui de ses bases, fichiers et bibliothèques). */
	public static File getRootDirectory() {
		return new File(getContext().getApplicationInfo().dataDir);
	}

	/** Répertoire de l'application : celui de ses fichiers. */
	public static File getAppDirectory() {
		return getContext().getFilesDir();
	}

	/** Répertoire des données de l'application sur le stockage partagé, à défaut celui de ses fichiers. */
	public static File getDataDirectory() {
		File dir = getContext().getExternalFilesDir(null);
		return dir != null ? dir : getAppDirectory();
	}
}
