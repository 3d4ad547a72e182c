/*
 * Checks GWDCBrocante, the record built from one feed line, and how a WL array holds it. The first
 * test parses records whose fields are split by tabs or CRLF, covering the date conversion, the
 * version that keeps the raw date, and member access by WL name. The second test cuts a feed
 * string on ESC into records, fills a WDTableauSimple, and compares a by-value parameter copy with
 * a loop that works by reference.
 */
package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public class GWDCBrocanteTest
{
	@Test
	public void feedRecordsBecomeBrocantes()
	{
		// Fields in order: id, ISO date, title, town, coordinates, nbexpo, ico. The '/' and '\'
		// are removed from the title, so "Vide grenier/ du\ port" reads "Vide grenier du port".
		GWDCBrocante b = new GWDCBrocante(new WDChaineU("42\t2024-06-15\tVide grenier/ du\\ port\tNantes\t47.21,-1.55\tC\t3"));
		assertEquals("samedi 15 juin 2024", b.mWD_date.getString());
		assertEquals("2024-06-15", b.mWD_date_original.getString());
		// fWD_versTexte joins the members with tabs again, but it writes the French date in place
		// of the raw one.
		assertEquals("42\tsamedi 15 juin 2024\tVide grenier du port\tNantes\t47.21,-1.55\tC\t3", b.fWD_versTexte().getString());
		// members by WL name, by reference, also through an instance variable
		new WDInstance(b).get("nbexpo").setValeur("***");
		// assertSame shows that get returns the member object itself, so setValeur through the
		// WDInstance changed b.
		assertSame(b.mWD_nbexpo, b.get("nbexpo"));
		assertEquals("***", b.mWD_nbexpo.getString());

		// CRLF also separates fields; an empty title stays empty
		GWDCBrocante sansTitre = new GWDCBrocante(new WDChaineU("43\r\n2024-06-16\r\n\r\nRezé\r\n\r\nF\r\n1"));
		assertEquals("", sansTitre.mWD_titre.getString());
		assertEquals("dimanche 16 juin 2024", sansTitre.mWD_date.getString());
		// Fields keep their positions when one is empty: the empty title and the empty coordinates
		// still leave "F" in nbexpo.
		assertEquals("F", sansTitre.mWD_nbexpo.getString());

		// a bad date leaves date empty, keeps the raw text, and the rest is still read
		GWDCBrocante mauvaise = new GWDCBrocante(new WDChaineU("44\t2024-13-40\tBrocante\tParis\t48.85,2.35\tA\t2"));
		// An invalid date leaves date empty and keeps the raw text in date_original; the later
		// fields, down to ico, are still read.
		assertEquals("", mauvaise.mWD_date.getString());
		assertEquals("2024-13-40", mauvaise.mWD_date_original.getString());
		assertEquals("Brocante", mauvaise.mWD_titre.getString());
		assertEquals("2", mauvaise.mWD_ico.getString());
		// No WL error is left pending after the bad date.
		assertEquals("", WDErreurManager.getDerniereErreur());

		// A record built with no argument gives seven empty fields joined by six tabs.
		assertEquals("\t\t\t\t\t\t", new GWDCBrocante().fWD_versTexte().getString());
	}

	/** The array the feed fills: records cut on ESC, kept as copies, copied for a by-value parameter, looped by reference. */
	@Test
	public void arrayOfBrocantesIsFilledCopiedAndLoopedByReference()
	{
		// One dimension of size 0, with an allocator that creates empty GWDCBrocante elements; the
		// same type 37 and class are passed to traiterParametreTableau below, so the types agree.
		WDTableauSimple tab = new WDTableauSimple(1, new int[1], 0, new IWDAllocateur()
		{
			public WDObjet creerInstance() { return new GWDCBrocante(); }
			public int getTypeWL() { return 37; }
			public boolean isDynamique() { return false; }
			public Class getClasseWD() { return GWDCBrocante.class; }
		});
		String flux = "1\t2024-06-15\tA\tNantes\t47.2,-1.5\tA\t1" + (char) 27 + "2\t2024-06-16\tB\tRezé\t47.1,-1.5\tF\t2" + (char) 27;
		// Loops over the pieces of flux cut at character 27, handing each piece as the loop
		// variable.
		IWDParcours p = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, new WDChaineU(flux), WDAPIChaine.caract(27), 2);
		int morceaux = 0;
		while (p.testParcours())
		{
			morceaux++;
			WDObjet b = new WDInstance(new GWDCBrocante(p.getVariableParcours()));
			// Only records with a non-empty title are added, which drops the empty piece after the
			// trailing ESC.
			if (b.checkType(GWDCBrocante.class).mWD_titre.opDiff("")) tab.ajouter(b);
		}
		assertEquals(3, morceaux); // the trailing ESC gives an empty last record
		assertEquals("2", tab.getProp(EWDPropriete.PROP_OCCURRENCE).getString());

		WDObjet copie = WDParametre.traiterParametreTableau(tab, 1, true, new int[] {0}, 37, GWDCBrocante.class);
		assertSame(tab, WDParametre.traiterParametreTableau(tab, 1, false, new int[] {0}, 37, GWDCBrocante.class));
		// This loop hands each element by reference, so setting nbexpo on the loop variable
		// changes the element in tab.
		IWDParcours parcours = WDParcoursFactory.pourTout(tab, new WDInstance(new GWDCBrocante()), null, null, null, 0, 2);
		while (parcours.testParcours()) parcours.getVariableParcours().get("nbexpo").setValeur("*");
		assertEquals("*", tab.get(new WDEntier4(2)).checkType(GWDCBrocante.class).mWD_nbexpo.getString());
		// The copy made before the loop keeps "F" for element 2, which shows it shares no elements
		// with tab.
		assertEquals("F", copie.get(2).checkType(GWDCBrocante.class).mWD_nbexpo.getString());
	}
}
