/*
 * Stores field values as strings in private SharedPreferences opened by name in the constructor.
 * The key is built from the window name, the field's parent path and the field's name.
 */
package fr.pcsoft.wdjava.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.IChamp;

/**
 * Persistance par défaut : les préférences partagées (SharedPreferences) portant le nom donné.
 * La clé d'un champ est FENETRE.CHAMP_PARENT...CHAMP.
 */
public class DefaultPersistence extends AbstractPersistence {
	private final SharedPreferences preferences;

	protected DefaultPersistence(String nom) {
		preferences = WDAppManager.getContext().getSharedPreferences(nom, Context.MODE_PRIVATE);
	}

	private String getKey(IChamp champ) {
		return champ.getFenetreMere().getNomFenetre() + buildPath("", champ, ".") + "." + champ.getName();
	}

	@Override
	public void writeValue(IChamp champ, String valeur) {
		// apply() writes asynchronously, so this call does not wait for the disk.
		preferences.edit().putString(getKey(champ), valeur).apply();
	}

	@Override
	public String getNodeValue(IChamp champ) {
		// Returns null when no value has been written for the field.
		return preferences.getString(getKey(champ), null);
	}
}
