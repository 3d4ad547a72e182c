package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Picture;

/**
 * Document SVG analysé, enregistré comme une suite d'ordres de dessin à sa taille propre.
 */
public class SvgDocument extends Picture {
}
