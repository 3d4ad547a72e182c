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
	 * @param xt int
	 * @param yt int
	 */
	public RecyclableBitmapDrawable(SvgDocument objectSvg,int xt,int yt) {
		super(WDAppManager.getAppResources(),BitmapUtils.createBitmap(objectSvg,xt,yt));
	}

	// ------------------------------------------------------------------
    // Méthodes 
    // ------------------------------------------------------------------
	public final void recycle() {
		Bitmap bmp = getBitmap();
		if (bmp!=null) {
			bmp.recycle();
		}
	}
}
