package fr.pcsoft.wdjava.core.poo;

/**
 * Objet dynamique alloué à la demande (avant d'être rempli).
 */
public interface AllocatableObject {
	/**
	 * Whether the object exists yet; allocate() creates it before it is filled.
	 */
	boolean isAlloue();

	void allocate();
}
