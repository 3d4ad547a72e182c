package fr.pcsoft.wdjava.ui.cadre;

/** Cadre fait d'images (mode 9 images) : il tient lieu de fond, sans flèche de combo. */
public class CadreComplexe extends WDCadre
{
}
