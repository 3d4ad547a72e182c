package fr.pcsoft.wdjava.ui;

/**
 * Champ d'une fenêtre, tel que le voient les erreurs du framework.
 */
public interface Control {
	/**
	 * Name of the control as reported by framework errors.
	 */
	String getName();

	void prendreFocus();
}
