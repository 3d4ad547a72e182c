package com.norritra.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class GWDCBrocanteTest
{
	@Test
	public void feedRecordsBecomeBrocantes()
	{
		GWDCBrocante b = new GWDCBrocante(new WDChaineU("42\t2024-06-15\tVide grenier/ du\\ port\tNantes\t47.21,-1.55\tC\t3"));
		assertEquals("samedi 15 juin 2024", b.mWD_date.getString());
		assertEquals("2024-06-15", b.mWD_date_original.getString());
		assertEquals("42\tsamedi 15 juin 2024\tVide grenier du port\tNantes\t47.21,-1.55\tC\t3", b.fWD_versTexte().getString());
		// members by WL name, by reference, also through an instance variable
		new WDInstance(b).get("nbexpo").setValeur("***");
		assertSame(b.mWD_nbexpo, b.get("nbexpo"));
		assertEquals("***", b.mWD_nbexpo.getString());

		// CRLF also separates fields; an empty title stays empty
		GWDCBrocante sansTitre = new GWDCBrocante(new WDChaineU("43\r\n2024-06-16\r\n\r\nRezé\r\n\r\nF\r\n1"));
		assertEquals("", sansTitre.mWD_titre.getString());
		assertEquals("dimanche 16 juin 2024", sansTitre.mWD_date.getString());
		assertEquals("F", sansTitre.mWD_nbexpo.getString());

		// a bad date leaves date empty, keeps the raw text, and the rest is still read
		GWDCBrocante mauvaise = new GWDCBrocante(new WDChaineU("44\t2024-13-40\tBrocante\tParis\t48.85,2.35\tA\t2"));
		assertEquals("", mauvaise.mWD_date.getString());
		assertEquals("2024-13-40", mauvaise.mWD_date_original.getString());
		assertEquals("Brocante", mauvaise.mWD_titre.getString());
		assertEquals("2", mauvaise.mWD_ico.getString());
		assertEquals("", WDErreurManager.getDerniereErreur());

		assertEquals("\t\t\t\t\t\t", new GWDCBrocante().fWD_versTexte().getString());
	}
}
