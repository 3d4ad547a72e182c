/*
 * Checks WL string, rounding and date functions against the values the windows depend on:
 * "lat,lon" coordinates, rounded distances, French dates and calendar start times. All calls are
 * static, with no Android runtime.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDAPIRulesTest
{
	@Test
	public void extraitChaineCountsFromStartOrEnd()
	{
		WDObjet gps = new WDChaineU("48.85,2.35");
		// The last argument picks the direction: 0 counts pieces from the start, 1 from the end,
		// and leaving it out counts from the start. An empty string or an index past the last
		// piece gives "".
		assertEquals("48.85", WDAPIChaine.extraitChaine(gps, 1, new WDChaineU(","), 0).getString());
		assertEquals("2.35", WDAPIChaine.extraitChaine(gps, 1, new WDChaineU(","), 1).getString());
		assertEquals("48.85", WDAPIChaine.extraitChaine(gps, 1, new WDChaineU(",")).getString());
		assertEquals("", WDAPIChaine.extraitChaine(new WDChaineU(""), 1, new WDChaineU(","), 0).getString());
		assertEquals("", WDAPIChaine.extraitChaine(gps, 3, new WDChaineU(",")).getString());
	}

	@Test
	public void arrondiRoundsHalvesAwayFromZero()
	{
		// Halves round away from zero: 12.5 gives 13 and -2.5 gives -3. The result is a real, so
		// concatenating it gives "13 mètres GPS".
		assertEquals("13 mètres GPS", WDAPIMath.arrondi(new WDReel(12.5), 0).opPlus(" mètres GPS").getString());
		assertEquals("2.5", WDAPIMath.arrondi(new WDReel(2.45), 1).getString());
		assertEquals("-3", WDAPIMath.arrondi(new WDChaineU("-2.5")).getString());
	}

	@Test
	public void datesReadAndWriteInFrench()
	{
		// The separator in the mask need not match the text: a "/" mask still reads "2024-08-18".
		// An impossible date such as 30 February throws a WDException.
		assertEquals("20240818", WDAPIDate.chaineVersDate("2024-08-18", "AAAA/MM/JJ").getString());
		assertEquals("20240818", WDAPIDate.chaineVersDate("2024-08-18", "AAAA-MM-JJ").getString());
		assertThrows(WDException.class, () -> WDAPIDate.chaineVersDate("2024-02-30", "AAAA-MM-JJ"));
		assertEquals("dimanche 18 août 2024", WDAPIDate.dateVersChaine(new WDDate("20240818"), "JJJJ JJ MMMM AAAA").getString());
		assertEquals("lundi 02 décembre 2024", WDAPIDate.dateVersChaine(new WDDate("20241202"), "JJJJ JJ MMMM AAAA").getString());
		// The result is the Sunday ending the week: Wednesday 12 June 2024 gives Sunday the 16th,
		// and a Sunday maps to itself.
		assertEquals("20240616", WDAPIDate.dernierJourDeLaSemaine(new WDDate("20240612")).getString());
		assertEquals("20240616", WDAPIDate.dernierJourDeLaSemaine(new WDDate("20240616")).getString());
	}

	@Test
	public void calendarStartIsMillisecondsFromEpochToTheDayAtTen()
	{
		// as Fen_Details chains it for "Ajouter calendrier"
		WDObjet debut = new WDDate(), diff = new WDChaineU(), duree = new WDDuree();
		// Worked value: "2015-06-21" becomes 20150621, and adding "1000" gives 201506211000. The
		// difference from 197001010000 is 16607 days and 10 hours, which is 16607 × 86400000 +
		// 36000000 = 1434880800000 ms.
		debut.setValeur(WDAPIChaine.remplace(new WDChaineU("2015-06-21"), new WDChaineU("-"), new WDChaineU("")));
		diff.setValeur(WDAPIDate.dateHeureDifference(new WDChaineU("197001010000"), WDAPIDate.dateVersChaine(debut, "AAAAMMJJ").opPlus("1000")));
		duree.setValeur(WDAPIDate.chaineVersDuree(diff.getString(), new WDEntier4(1)));
		assertEquals(1434880800000L, duree.getProp(EWDPropriete.PROP_ENMILLISECONDES).getLong());
	}
}
