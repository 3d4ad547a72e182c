package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Matrix;

interface MatrixHolder extends NodeHolder {
    void setMatrix(Matrix matrix);
    Matrix getMatrix();
}
