/*
 * Checks how WL values compare and add across types: numbers against numeric text, texts against
 * texts, booleans, dates, and "+" as either addition or concatenation.
 */
package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDObjetTest
{
	@Test
	public void valuesCompareByValueAcrossTypes()
	{
		// A number compared with text compares numerically, so "0" equals 0 and "09" equals 9.
		assertTrue(new WDChaineU("0").opEgal(0));
		assertTrue(new WDEntier4(9).opEgal(new WDChaineU("09")));
		assertFalse(new WDChaineU("1.0").opEgal("1")); // two texts compare as texts
		assertTrue(new WDChaineU("48.85").opDiff(0));
		assertTrue(new WDBooleen(true).opEgal(1));
		assertTrue(new WDDate("20240616").opSup(new WDDate("20240615")));
		// "10" against the number 9 compares numerically; as two texts, "10" would come before
		// "9".
		assertTrue(new WDChaineU("10").opSup(9));
	}

	@Test
	public void plusConcatenatesWhenOneSideIsText()
	{
		assertEquals("&nbkm=100", new WDChaineU("&nbkm=").opPlus(100).getString());
		assertEquals("lat=48.85", new WDChaineU("lat=").opPlus(new WDReel(48.85)).getString());
		assertEquals("13 mètres", new WDReel(13.0).opPlus(" mètres").getString());
		// Neither side is text, so this is addition: 45 × 1 + 2000 = 2045, the same arithmetic as
		// the list window's height.
		assertEquals("2045", new WDEntier4(45).opMult(1).opPlus(new WDEntier4(2000)).getString());
		assertEquals("2.5", new WDReel(2).opPlus(new WDReel(0.5)).getString());
	}
}
