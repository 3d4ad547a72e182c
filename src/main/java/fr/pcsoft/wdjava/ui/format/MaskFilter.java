package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Masque de saisie appliqué à un contrôle texte.
 * Chaque opération porte deux noms, celui de InputMask et celui de DateTimeField :
 * chaque nom renvoie à l'autre, et chaque masque définit l'un des deux.
 */
public interface MaskFilter {

	/** Traite une saisie : texte à insérer (InputMask) ou nouveau contenu (DateTimeField). */
	default String validate(TextFieldControl field, String text, int pos, int n, MaskFilter other) {
		// Each pair of defaults only forwards to its partner. An implementation must override at
		// least one method of every pair, or the call never returns.
		return onInput(field, text, pos, n, other);
	}

	default String onInput(TextFieldControl field, String text, int pos, int n, MaskFilter other) {
		return validate(field, text, pos, n, other);
	}

	/** Traite une saisie avec options. */
	default String validateWithOptions(TextFieldControl field, String text, int pos, int n, boolean chainOnly, boolean skipLength, MaskFilter other) {
		return onInputAlt(field, text, pos, n, chainOnly, skipLength, other);
	}

	default String onInputAlt(TextFieldControl field, String text, int pos, int n, boolean chainOnly, boolean skipLength, MaskFilter other) {
		return validateWithOptions(field, text, pos, n, chainOnly, skipLength, other);
	}

	/** Fixe le masque. */
	default void onInput(String mask) {
		// This is the same rule as the other pairs: override onInput(String) or setMask.
		setMask(mask);
	}

	default void setMask(String mask) {
		onInput(mask);
	}

	default boolean isValid() {
		// isValid and isReadOnly form a pair too, so one of them must be overridden.
		return isReadOnly();
	}

	default boolean isReadOnly() {
		return isValid();
	}

	/** Fin de la sélection à appliquer après la saisie. */
	default int getEnd() {
		return getSelectionEnd();
	}

	default int getSelectionEnd() {
		return getEnd();
	}

	/** Libère le masque. */
	default void reset() {
		dispose();
	}

	default void dispose() {
		reset();
	}

	/** Début de la sélection (curseur) à appliquer après la saisie. */
	default int getStart() {
		return getCaret();
	}

	default int getCaret() {
		return getStart();
	}
}
