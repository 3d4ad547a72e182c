package fr.pcsoft.wdjava.persistence;

import java.io.File;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Persistance dans des préférences partagées nommées par la configuration :
 * variante 0, le nom du fichier donné ; variante 1, la valeur de la configuration (WDObjet).
 */
public class FroyoPersistence extends DefaultPersistence {
	protected FroyoPersistence(Object parametre, int variante) {
		// Any variante other than 1 keeps the file name only: "/data/app/conf.xml" names the
		// preferences "conf.xml".
		super(variante == 1 ? ((WDObjet) parametre).getString() : new File(parametre.toString()).getName());
	}
}
