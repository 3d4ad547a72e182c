package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Rendu d'un document SVG dans une image.
 */
final class BitmapUtils {
	private BitmapUtils() {
	}

	/**
	 * Dessine le document étiré à la taille demandée.
	 */
	static Bitmap createBitmap(SvgDocument document, int largeur, int hauteur) {
		// Bitmap.createBitmap throws for a width or height of 0 or less.
		Bitmap bitmap = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A document without a size is drawn unscaled. For example, a 100x50 document drawn into
		// 200x200 scales by 2 and 4.
		if (document.getWidth() > 0 && document.getHeight() > 0) {
			canvas.scale((float) largeur / document.getWidth(), (float) hauteur / document.getHeight());
		}
		canvas.drawPicture(document);
		return bitmap;
	}
}
