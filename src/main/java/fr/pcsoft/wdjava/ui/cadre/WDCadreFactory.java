package fr.pcsoft.wdjava.ui.cadre;

/** Cadres du designer : acceptés, les champs gardent l'aspect d'Android. */
public class WDCadreFactory
{
	public static WDCadre creerCadre_GEN(int type, int couleur, int couleurFond, int couleurBord, int rayonX, int rayonY, int epaisseur, int style)
	{
		return new WDCadre();
	}

	/**
	 * Image frames get the CadreComplexe type, but every argument is ignored.
	 */
	public static WDCadre creerCadre_GEN(String image, int[] mode9Images, int[] marges, int a, int b, int c)
	{
		return new CadreComplexe();
	}
}
