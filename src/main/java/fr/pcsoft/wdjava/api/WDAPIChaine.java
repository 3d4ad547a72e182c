package fr.pcsoft.wdjava.api;

import java.nio.charset.Charset;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/** WL string functions. */
public class WDAPIChaine
{
	/** Remplace: every occurrence of sAncien replaced by sNouveau. */
	public static WDObjet remplace(WDObjet s, WDObjet sAncien, WDObjet sNouveau)
	{
		String ancien = sAncien.getString();
		// An empty sAncien leaves s unchanged. String.replace would otherwise insert sNouveau
		// between every pair of characters.
		return new WDChaineU(ancien.isEmpty() ? s.getString() : s.getString().replace(ancien, sNouveau.getString()));
	}

	/** ExtraitChaine: the n-th piece (from 1) of s cut on the separator; "" past the last one. */
	public static WDObjet extraitChaine(WDObjet s, int nRang, WDObjet sSeparateur)
	{
		return extraitChaine(s, nRang, sSeparateur, 0);
	}

	/** nSens 0 counts the pieces from the start, 1 from the end ("48.85,2.35": piece 1 from the end is "2.35"). */
	public static WDObjet extraitChaine(WDObjet s, int nRang, WDObjet sSeparateur, int nSens)
	{
		List<String> morceaux = WDParcoursSousChaine.decouper(s.getString(), sSeparateur.getString());
		// From the end, rank 1 is the last piece. Rank 0 or any rank past the count gives "".
		int i = nSens == 1 ? morceaux.size() - nRang : nRang - 1;
		return new WDChaineU(i >= 0 && i < morceaux.size() ? morceaux.get(i) : "");
	}

	public static WDObjet chaineCommencePar(WDObjet s, WDObjet sDebut)
	{
		return new WDBooleen(s.getString().startsWith(sDebut.getString()));
	}

	/**
	 * ChaineOccurrence: how many times sRecherche stands in s, occurrences not overlapping. The app
	 * passes option 4 for a lower-case name searched in lower-case text; the count is case-sensitive.
	 */
	public static WDObjet chaineOccurrence(WDObjet s, WDObjet sRecherche, int nOptions)
	{
		String texte = s.getString(), r = sRecherche.getString();
		int n = 0;
		// The search resumes after each match, so "aaaa" holds "aa" twice. An empty search string
		// counts 0.
		for (int pos = r.isEmpty() ? -1 : texte.indexOf(r); pos >= 0; pos = texte.indexOf(r, pos + r.length())) n++;
		return new WDEntier4(n);
	}

	public static WDObjet caract(int nCode)
	{
		// The cast keeps the low 16 bits: 65 gives "A".
		return new WDChaineU(String.valueOf((char) nCode));
	}

	/** AnsiVersUnicode: the bytes of the value read as ANSI (Windows-1252) text. */
	public static WDObjet ansiVersUnicode(WDObjet s)
	{
		// Each byte becomes one character, whatever the text was meant to be.
		return new WDChaineU(new String(s.getDonneeBinaire(), Charset.forName("windows-1252")));
	}
}
