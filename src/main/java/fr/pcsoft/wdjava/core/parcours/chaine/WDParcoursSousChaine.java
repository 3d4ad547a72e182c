package fr.pcsoft.wdjava.core.parcours.chaine;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/** FOR EACH STRING: the pieces of a text cut on a separator (the whole text when the separator is absent; none for an empty text). */
public class WDParcoursSousChaine
{
	public static IWDParcours pourTout(WDObjet variable, Object o1, Object o2, WDObjet source, WDObjet separateur, int mode)
	{
		return pourTout(variable, o1, o2, source, separateur.getString(), mode);
	}

	public static IWDParcours pourTout(final WDObjet variable, Object o1, Object o2, WDObjet source, String separateur, int mode)
	{
		// The text is cut once when the loop starts; later changes to source do not affect it.
		final List<String> morceaux = decouper(source.getString(), separateur);
		return new IWDParcours()
		{
			private int m_nIndice = -1;

			@Override
			public boolean testParcours()
			{
				if (++m_nIndice >= morceaux.size()) return false;
				// Each turn assigns the piece into the caller's variable, so it still holds the
				// last piece after the loop.
				variable.setValeur(morceaux.get(m_nIndice));
				return true;
			}

			@Override
			public WDObjet getVariableParcours()
			{
				return variable;
			}

			@Override
			public void finParcours()
			{
			}
		};
	}

	/** Every piece, empty ones included. */
	public static List<String> decouper(String texte, String separateur)
	{
		List<String> morceaux = new ArrayList<>();
		// An empty text gives no piece at all, not one empty piece.
		if (texte.isEmpty()) return morceaux;
		int debut = 0, pos;
		// An empty separator is treated as absent, so the whole text is one piece. Example: "a;;b"
		// on ";" gives "a", "", "b", and "a;" gives "a", "".
		while (!separateur.isEmpty() && (pos = texte.indexOf(separateur, debut)) >= 0)
		{
			morceaux.add(texte.substring(debut, pos));
			debut = pos + separateur.length();
		}
		morceaux.add(texte.substring(debut));
		return morceaux;
	}
}
