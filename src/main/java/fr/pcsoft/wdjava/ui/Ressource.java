package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Élément d'interface (fenêtre, champ, colonne) repéré par son nom et sa place dans sa fenêtre.
 */
public interface Ressource {
	/**
	 * In WDChamp, isChamp is the negation of isFenetre.
	 */
	boolean isFenetre();

	boolean isColonne();

	boolean isChamp();

	String getName();

	/** L'élément qui contient celui-ci. */
	Object getPere();

	WDFenetre getFenetreMere();

	/** Mémorise le nom de noeud de persistance de l'élément et le type du support qui l'a donné. */
	void setNomNoeudPersistance(String nom, int typeSupport);
}
