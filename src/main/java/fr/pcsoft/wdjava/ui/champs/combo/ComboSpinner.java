package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import fr.pcsoft.wdjava.ui.cadre.CadreComplexe;
import fr.pcsoft.wdjava.ui.champs.ComboAdapter;
import fr.pcsoft.wdjava.ui.utils.DessinUtils;

// #COMBO_ANDROID_BEGIN
/**
 * Spinner de la combo, qui dessine le cadre et la flèche.
 */
class ComboSpinner extends Spinner {

    final WDCombo combo;

    ComboSpinner(WDCombo poCombo, Context pContext, int pMode) {
        super(pContext, pMode);
        this.combo = poCombo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean avecImageFleche = combo.imageFleche != null;

        // dessine le cadre si aucun fond n'est défini
        if (getBackground() == null && combo.cadre != null) {
            combo.cadre.dessiner(canvas, this, null);
            // pas de flèche avec ce type de cadre
            if (combo.cadre instanceof CadreComplexe) {
                avecImageFleche = false;
            }
        }
        super.dispatchDraw(canvas);
        // si image fleche est non nulle alors on dessine l'image à droite
        if (avecImageFleche) {
            int largeurImg = WDCombo.largeurZoneFleche;
            int hauteurImg = getHeight();
            int xImg = getWidth() - largeurImg;
            int yImg = 0;

            if (combo.cadre != null) {
                int nEpCadre = combo.cadre.getEpaisseur();
                hauteurImg -= 2 * nEpCadre;
                xImg -= nEpCadre;
                yImg += nEpCadre;
            }

            combo.imageFleche.dessiner(canvas, xImg, yImg, largeurImg, hauteurImg, null);
            xImg = (int) (xImg + Math.ceil((largeurImg - WDCombo.tailleFleche) / 2.0));
            yImg = (int) (yImg + Math.ceil((hauteurImg - WDCombo.tailleFleche) / 2.0));
            if (combo.paintFleche == null) {
                combo.paintFleche = new Paint();
            }
            DessinUtils.dessinerFleche(canvas, xImg, yImg, WDCombo.tailleFleche,/*=largeur*/
                    2/*=epaisseur*/, combo.couleurFleche, combo.paintFleche);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        // à chaque fois que l'utilisateur clique sur la combo
        // on réinitialise l'adapter
        if (combo.filtre != null && adapter instanceof ComboAdapter) {
            ((ComboAdapter) adapter).reinitialiser(combo);
        }
        return super.performClick();
    }
}
// #COMBO_ANDROID_END
