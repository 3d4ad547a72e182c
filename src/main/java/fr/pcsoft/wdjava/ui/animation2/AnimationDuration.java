package fr.pcsoft.wdjava.ui.animation2;

/**
 * Normalisation des durées d'animation.
 */
final class AnimationDuration {
	private AnimationDuration() {
	}

	/**
	 * @return la durée en millisecondes, jamais négative.
	 */
	static int normalize(int ms) {
		// Negative durations become 0, e.g. -50 gives 0.
		return Math.max(0, ms);
	}
}
