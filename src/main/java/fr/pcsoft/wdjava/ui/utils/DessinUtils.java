package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Fonctions de dessin des champs.
 */
public final class DessinUtils
{
	private DessinUtils()
	{
	}

	/**
	 * Dessine une flèche vers le bas (chevron) dans le carré de côté taille dont le coin haut gauche est (x, y).
	 */
	public static void dessinerFleche(Canvas canvas, int x, int y, int taille, int epaisseur, int couleur, Paint paint)
	{
		// The caller's paint is modified and stays in stroke mode with this color and width.
		paint.setColor(couleur);
		paint.setStrokeWidth(epaisseur);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		Path fleche = new Path();
		// The chevron spans a quarter to three quarters of the height. For example, size 16 at
		// (0,0) draws (0,4) to (8,12) to (16,4).
		fleche.moveTo(x, y + taille / 4f);
		fleche.lineTo(x + taille / 2f, y + taille * 3 / 4f);
		fleche.lineTo(x + taille, y + taille / 4f);
		canvas.drawPath(fleche, paint);
	}
}
