package fr.pcsoft.wdjava.core.application;

/**
 * Ecouteur des évènements du projet (WDProjet.ajouterEcouteurProjet).
 */
public interface ProjectEventListener {
	void onLowMemory();

	void onChangementTitre(String titre);

	void onFermetureProjet();

	void onCharsetChanged(String charset);
}
