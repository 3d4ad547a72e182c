package fr.pcsoft.wdjava.ui.animation2;

/**
 * Fin du pliage d'un élément : l'animateur libère la liste et la vue.
 */
final class CollapseEndTask implements Runnable {
	private final ListItemCollapseAnimator animator;

	CollapseEndTask(ListItemCollapseAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void run() {
		// Called once the collapse is over, so the animator drops the list and view it held.
		animator.reset();
	}
}
