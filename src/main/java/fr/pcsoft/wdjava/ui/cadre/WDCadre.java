package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/** Cadre d'un champ décrit par le designer (accepté, non dessiné : les cadres restent ceux d'Android). */
public class WDCadre
{
	/** Les cadres ne sont pas dessinés : ils n'ont pas d'épaisseur. */
	public int getEpaisseur()
	{
		// Returning 0 means no room is reserved for a frame that is never drawn.
		return 0;
	}

	/** Accepté, non dessiné (voir la classe). */
	public void dessiner(Canvas canvas, View vue, Rect zone)
	{
	}
}
