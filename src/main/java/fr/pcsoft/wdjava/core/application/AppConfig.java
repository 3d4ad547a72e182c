/*
 * Reads typed configuration values from the application's manifest meta-data, and returns the
 * caller's default whenever the key or the meta-data is absent.
 */
package fr.pcsoft.wdjava.core.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Paramètres de configuration de l'application, lus dans les méta-données du manifeste
 * (clé "groupe.nom", groupe en minuscules, ex. "build.version").
 */
public final class AppConfig {
	private AppConfig() {
	}

	private static Object getValue(ConfigKey groupe, String nom) {
		Context context = WDAppManager.getContext();
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data, so that case also gives
			// null and the caller's default.
			return meta == null ? null : meta.get(groupe.name().toLowerCase() + "." + nom);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getString(ConfigKey groupe, String nom, String defaut) {
		Object valeur = getValue(groupe, nom);
		return valeur == null ? defaut : valeur.toString();
	}

	public static boolean getBoolean(ConfigKey groupe, String nom, boolean defaut) {
		Object valeur = getValue(groupe, nom);
		// Any text other than "true" (case ignored) reads as false, so a non-boolean entry gives
		// false rather than the default.
		return valeur == null ? defaut : Boolean.parseBoolean(valeur.toString());
	}
}
