package fr.pcsoft.wdjava.ui.animation;

/**
 * Écouteur du début et de la fin d'une {@link ReversibleAnimationDrawable}.
 */
public interface AnimationListener {
	/**
	 * Called when the animation starts; onAnimationEnd is called when it ends.
	 */
	void onAnimationStart(ReversibleAnimationDrawable animation);

	void onAnimationEnd(ReversibleAnimationDrawable animation);
}
