package fr.pcsoft.wdjava.ui.animation2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Vue posée au-dessus de la fenêtre qui montre la capture d'une zone de l'écran et l'anime.
 */
class AnimatedImageView extends ImageView {
	/**
	 * Capture de la zone.
	 */
	Drawable drawable;

	/**
	 * @param activite activité dont la zone est capturée.
	 * @param zone zone en coordonnées de la fenêtre.
	 */
	AnimatedImageView(Activity activite, Rect zone) {
		super(activite);
		View racine = activite.getWindow().getDecorView();
		// At least 1x1, because createBitmap rejects a zero width or height.
		Bitmap capture = Bitmap.createBitmap(Math.max(1, zone.width()), Math.max(1, zone.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(capture);
		// Moves the drawing so the zone's corner falls on the bitmap origin, e.g. a zone at left
		// 40, top 100 draws point (40,100) at (0,0).
		canvas.translate(-zone.left, -zone.top);
		racine.draw(canvas);
		drawable = new BitmapDrawable(activite.getResources(), capture);
		setImageDrawable(drawable);
		// The margins lay the capture exactly over the zone it was taken from.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(zone.width(), zone.height());
		lp.leftMargin = zone.left;
		lp.topMargin = zone.top;
		((ViewGroup) racine).addView(this, lp);
	}

	/**
	 * Joue l'animation de la capture : 1 = fondu, sinon zoom vers le centre.
	 * @param retirerALaFin retire la vue de la fenêtre quand l'animation est finie.
	 */
	void play(int animType, int duree, final boolean retirerALaFin) {
		Animation animation = animType == 1 ? new AlphaAnimation(1f, 0f)
				: new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duree);
		// Keeps the end state (faded or shrunk), otherwise the capture would reappear once the
		// animation is over.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// The parent is checked because the view may already have been removed.
				if (retirerALaFin && getParent() != null) {
					remove();
				}
			}
		});
		startAnimation(animation);
	}

	/**
	 * The view must still be attached: with no parent the cast call fails.
	 */
	void remove() {
		((ViewGroup) getParent()).removeView(this);
	}
}
