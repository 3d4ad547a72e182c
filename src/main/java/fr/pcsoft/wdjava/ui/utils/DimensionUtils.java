package fr.pcsoft.wdjava.ui.utils;

import android.util.TypedValue;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Conversions de dimensions vers les pixels de l'écran.
 */
public final class DimensionUtils
{
	private DimensionUtils()
	{
	}

	/** Valeur exprimée dans l'unité donnée (TypedValue.COMPLEX_UNIT_...) en pixels. */
	public static float toPixels(float valeur, int unite)
	{
		// Converts through the display metrics of the application's resources, so the same value
		// gives more pixels on a denser screen.
		return TypedValue.applyDimension(unite, valeur, WDAppManager.getAppResources().getDisplayMetrics());
	}
}
