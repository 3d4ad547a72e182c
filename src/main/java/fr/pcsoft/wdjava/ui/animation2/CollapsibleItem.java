package fr.pcsoft.wdjava.ui.animation2;

/**
 * Élément de liste en cours de pliage.
 */
interface CollapsibleItem {
	int getPosition();

	boolean isCancelled();
}
