/*
 * Contract for nodes that keep a reference to a MatrixNode.
 */
package fr.pcsoft.wdjava.ui.svg.style;

interface TransformHolder extends NodeHolder {
    void setNode(MatrixNode matrixNode);
    MatrixNode getNode();
}
