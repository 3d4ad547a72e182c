/*
 * BitmapDrawable that, at construction, renders an SvgDocument to a bitmap of the given width and
 * height with the application's resources, and can free that bitmap on demand.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public final class RecyclableBitmapDrawable extends BitmapDrawable {
	//-----------------------------------------------
	// Constructeur
	//------------------------------------------------
	/**
	 * Constructeur.
	 * @param objectSvg SvgDocument
	 * @param largeur int
	 * @param hauteur int
	 */
	public RecyclableBitmapDrawable(SvgDocument objectSvg,int largeur,int hauteur) {
		super(WDAppManager.getAppResources(),BitmapUtils.createBitmap(objectSvg,largeur,hauteur));
	}

	// ------------------------------------------------------------------
    // Méthodes 
    // ------------------------------------------------------------------
	public final void recycle() {
		Bitmap bmp = getBitmap();
		// getBitmap may return null; once recycled, the bitmap must not be drawn again.
		if (bmp!=null) {
			bmp.recycle();
		}
	}
}
