package fr.pcsoft.wdjava.core.application;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
		// The application context outlives each activity.
		return ActivityTracker.getApplicationContext();
	}

	public static ContentResolver getContentResolver() {
		return getContext().getContentResolver();
	}

	/**
	 * Vérifie que les permissions sont accordées à l'application.
	 * @throws PermissionException pour la première qui ne l'est pas.
	 */
	public static void checkPermissions(String[] permissions) {
		// Stops at the first refused permission; an empty array passes.
		for (String permission : permissions) {
			if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				throw new PermissionException("Permission non accordée : " + permission);
			}
		}
	}

	/**
	 * Enregistre un receveur de broadcasts sur le contexte de l'application.
	 * @param exporte true s'il reçoit aussi les broadcasts d'autres applications (dont le système).
	 */
	public static Intent registerReceiver(BroadcastReceiver receveur, IntentFilter filtre, boolean exporte) {
		// Newer Android versions need an explicit exported or not-exported flag for such
		// receivers. Returns the matching sticky intent, or null.
		return getContext().registerReceiver(receveur, filtre, exporte ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
	}

	public static Resources getAppResources() {
		return getContext().getResources();
	}

	public static AssetManager getAssetManager() {
		return getContext().getAssets();
	}

	/** Répertoire privé de l'application (celui de ses bases, fichiers et bibliothèques). */
	public static File getRootDirectory() {
		// dataDir is the parent of the files directory, not that directory itself.
		return new File(getContext().getApplicationInfo().dataDir);
	}

	/** Répertoire de l'application : celui de ses fichiers. */
	public static File getAppDirectory() {
		return getContext().getFilesDir();
	}

	/** Répertoire des données de l'application sur le stockage partagé, à défaut celui de ses fichiers. */
	public static File getDataDirectory() {
		// getExternalFilesDir gives null when shared storage is unavailable; the private files
		// directory is used then.
		File dir = getContext().getExternalFilesDir(null);
		return dir != null ? dir : getAppDirectory();
	}
}
