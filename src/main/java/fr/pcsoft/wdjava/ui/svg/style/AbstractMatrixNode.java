/*
 * Base for SVG elements that carry an Android Matrix. The matrix is stored through the
 * MatrixHolder setter and read back by getMatrix. On detach it is dropped after the parent's own
 * cleanup.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Matrix;

abstract class AbstractMatrixNode extends SvgElement implements MatrixHolder {
    private Matrix matrix;

    // ------------------------------------------------------------------
    // Surcharges de méthodes / Listeners
    // ------------------------------------------------------------------
    /** 
   	 *  {@inheritDoc}
   	 */
   	@Override
   	public void detach() {
   		super.detach();
   		matrix = null;
   	}
   	/**
     * inheritdoc
     */
    @Override
    public Matrix getMatrix() {
    	// Null until setMatrix is called, and null again after detach.
    	return matrix;
    }
    // ------------------------------------------------------------------
    // Interface MatrixHolder
    // ------------------------------------------------------------------
	@Override
	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
}
