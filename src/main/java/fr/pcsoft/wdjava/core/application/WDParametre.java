/*
 * Each traiter method takes an argument and returns either the caller's own object or a new local
 * copy holding its value. The array and class variants first raise a WL error when the argument
 * has the wrong type.
 */
package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Constructor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Binds the parameters of a procedure. With bCopieLocale the procedure works on its own copy of the
 * value (type codes: 1 boolean, 8 integer, text otherwise); without it, on the caller's object.
 */
public class WDParametre
{
	public static WDObjet traiterParametre(WDObjet valeur, int rang, boolean bCopieLocale, int typeWL)
	{
		if (!bCopieLocale) return valeur;
		// typeWL 1 gives a WDBooleen, 8 a WDEntier4 and any other code a WDChaineU; setValeur then
		// converts the value into that type.
		WDObjet copie = typeWL == 1 ? new WDBooleen() : typeWL == 8 ? new WDEntier4() : new WDChaineU();
		copie.setValeur(valeur);
		return copie;
	}

	public static WDObjet traiterParametreTableau(WDObjet valeur, int rang, boolean bCopieLocale, int[] dimensions, int typeWL, Class classe)
	{
		WDTableauSimple tableau = valeur.checkType(WDTableauSimple.class);
		// raiseError throws, so the lines below never see a null tableau.
		if (tableau == null) WDErreurManager.raiseError("Le paramètre " + rang + " n'est pas un tableau");
		if (!bCopieLocale) return tableau;
		// The copy starts as an empty one-dimension array that shares the source's allocator, and
		// setValeur then fills it from the source.
		WDTableauSimple copie = new WDTableauSimple(1, new int[] {0}, 0, tableau.getAllocateur());
		copie.setValeur(tableau);
		return copie;
	}

	public static WDObjet traiterParametreClasse(WDObjet valeur, int rang, boolean bCopieLocale, Class classe, int typeWL)
	{
		if (valeur == null || valeur.checkType(classe) == null) WDErreurManager.raiseError("Le paramètre " + rang + " n'est pas du type " + classe.getSimpleName());
		if (!bCopieLocale) return valeur;
		try
		{
			// The class needs a no-argument constructor, which may be private because
			// setAccessible lifts the access check; the new object is wrapped in a WDInstance
			// before it takes the value.
			Constructor<?> ctor = classe.getDeclaredConstructor();
			ctor.setAccessible(true);
			WDObjet copie = new WDInstance((WDObjet) ctor.newInstance());
			copie.setValeur(valeur);
			return copie;
		}
		catch (ReflectiveOperationException e)
		{
			// raiseError throws, so the null return below is never reached.
			WDErreurManager.raiseError("Copie impossible du paramètre " + rang + " : " + e);
			return null;
		}
	}
}
