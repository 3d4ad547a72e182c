/*
 * Holds the Email global variable as static shared objects: a string array of recipients, a
 * recipient count, a subject and a message. Each getter hands out its object by reference, so
 * callers change the shared value.
 */
package fr.pcsoft.wdjava.email;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * La variable globale Email : destinataires, nombre de destinataires, sujet et message.
 */
public class WDVariableEmail
{
	/**
	 * Allocator that makes each new array element a WDChaineU.
	 */
	private static final IWDAllocateur ALLOCATEUR_CHAINE = new IWDAllocateur()
	{
		@Override
		public WDObjet creerInstance()
		{
			return new WDChaineU();
		}

		@Override
		public int getTypeWL()
		{
			return 16;
		}

		@Override
		public boolean isDynamique()
		{
			return false;
		}

		@Override
		public Class getClasseWD()
		{
			return WDChaineU.class;
		}
	};

	/** Destinataires : un indice au-delà de la fin ajoute les éléments qui manquent. */
	private static final WDTableauSimple ms_destinataires = new WDTableauSimple(1, new int[] {0}, 0, ALLOCATEUR_CHAINE)
	{
		@Override
		public WDObjet get(int indice)
		{
			// Pads the array with empty strings until it holds indice elements; for example,
			// get(3) on an empty array adds three empty strings before super.get(3) runs.
			while (getNbElements() < indice)
				ajouter(new WDChaineU());
			return super.get(indice);
		}
	};
	private static final WDEntier4 ms_nbDestinataire = new WDEntier4();
	private static final WDChaineU ms_sujet = new WDChaineU();
	private static final WDChaineU ms_message = new WDChaineU();

	public static WDObjet getDestinataire()
	{
		return ms_destinataires;
	}

	public static WDObjet getNbDestinataire()
	{
		return ms_nbDestinataire;
	}

	public static WDObjet getSujet()
	{
		return ms_sujet;
	}

	public static WDObjet getMessage()
	{
		return ms_message;
	}
}
