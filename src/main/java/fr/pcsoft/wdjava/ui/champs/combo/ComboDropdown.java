package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.ui.champs.ComposantListe;

/**
 * Interface du composant graphique affichant les items d'une comboBox enroulée.
 */
public interface ComboDropdown extends ComposantListe
{
	/**
	 * Déroule la liste déroulante.
	 */
	void deroule();

	/**
	 * Enroule la liste déroulante
	 */
	void enroule();

	Object creerItem(String display, String imgPath);
}
