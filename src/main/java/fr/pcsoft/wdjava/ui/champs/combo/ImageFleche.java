package fr.pcsoft.wdjava.ui.champs.combo;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Image de fond de la zone de la flèche d'une combo.
 */
final class ImageFleche
{
	private final Drawable image;

	ImageFleche(Drawable image)
	{
		this.image = image;
	}

	/** Dessine l'image dans le rectangle donné, teintée par le filtre s'il y en a un. */
	void dessiner(Canvas canvas, int x, int y, int largeur, int hauteur, ColorFilter filtre)
	{
		// Bounds and filter are set on the Drawable at every call. A null filter removes an
		// earlier tint.
		image.setBounds(x, y, x + largeur, y + hauteur);
		image.setColorFilter(filtre);
		image.draw(canvas);
	}
}
