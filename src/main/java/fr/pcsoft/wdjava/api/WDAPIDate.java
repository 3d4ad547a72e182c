package fr.pcsoft.wdjava.api;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDHeure;

/**
 * WL date and time functions. Masks: AAAA year, MM month, MMMM month name, JJ day, JJJJ day name
 * (French), HH hours, mm minutes, SS seconds; any other character stands for itself (a separator).
 */
public class WDAPIDate
{
	private static final String[] JOURS = {"lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi", "dimanche"};
	private static final String[] MOIS = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet", "août",
		"septembre", "octobre", "novembre", "décembre"};

	public static WDObjet dateSys()
	{
		return new WDDate();
	}

	public static WDObjet heureSys()
	{
		return new WDHeure();
	}

	/**
	 * ChaineVersDate: reads sDate under the mask. A separator of the mask matches any one non-digit
	 * character of the text ("2024-06-15" reads under "AAAA/MM/JJ"), or none when the text has a digit
	 * there. A text that does not hold a valid date is an error.
	 */
	public static WDObjet chaineVersDate(String sDate, String sMasque)
	{
		int[] valeurs = new int[3]; // year, month, day
		int p = 0;
		for (int i = 0; i < sMasque.length(); )
		{
			char c = sMasque.charAt(i);
			int n = longueur(sMasque, i);
			int champ = c == 'A' ? 0 : c == 'M' ? 1 : c == 'J' ? 2 : -1;
			// Letters other than A, M and J, and runs longer than four, are passed over one
			// character at a time like separators.
			if (champ >= 0 && n <= 4)
			{
				// Takes exactly n digits, so "JJ" needs "05" and rejects "5".
				if (p + n > sDate.length() || !sDate.substring(p, p + n).matches("\\d+")) erreurDate(sDate, sMasque);
				valeurs[champ] = Integer.parseInt(sDate.substring(p, p + n));
				p += n;
				i += n;
				continue;
			}
			if (p < sDate.length() && !Character.isDigit(sDate.charAt(p))) p++;
			i++;
		}
		// Text left over after the mask is an error.
		if (p != sDate.length()) erreurDate(sDate, sMasque);
		// Built as AAAAMMJJ: 2024, 6 and 15 give "20240615".
		WDDate d = new WDDate(String.format("%04d%02d%02d", valeurs[0], valeurs[1], valeurs[2]));
		// A null LocalDate marks an impossible date such as "20240231".
		if (d.getLocalDate() == null) erreurDate(sDate, sMasque);
		return d;
	}

	private static void erreurDate(String sDate, String sMasque)
	{
		WDErreurManager.raiseError("\"" + sDate + "\" n'est pas une date au format " + sMasque);
	}

	/** Length of the run of the same letter at i. */
	private static int longueur(String s, int i)
	{
		// Returns at least 1 when i is inside s.
		int j = i;
		while (j < s.length() && s.charAt(j) == s.charAt(i)) j++;
		return j - i;
	}

	/** DateVersChaine: "JJJJ JJ MMMM AAAA" gives "samedi 15 juin 2024". */
	public static WDObjet dateVersChaine(WDObjet date, String sMasque)
	{
		LocalDate d = versDate(date);
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < sMasque.length(); )
		{
			char c = sMasque.charAt(i);
			int n = longueur(sMasque, i);
			// AA gives the last two digits of the year: 2024 gives "24". A run of any other length
			// is copied as text.
			if (c == 'A' && (n == 4 || n == 2)) res.append(n == 4 ? String.format("%04d", d.getYear()) : String.format("%02d", d.getYear() % 100));
			else if (c == 'M' && n == 2) res.append(String.format("%02d", d.getMonthValue()));
			else if (c == 'M' && n == 4) res.append(MOIS[d.getMonthValue() - 1]);
			else if (c == 'J' && n == 2) res.append(String.format("%02d", d.getDayOfMonth()));
			else if (c == 'J' && n == 4) res.append(JOURS[d.getDayOfWeek().getValue() - 1]);
			else res.append(sMasque, i, i + n);
			i += n;
		}
		return new WDChaineU(res.toString());
	}

	private static LocalDate versDate(WDObjet date)
	{
		WDDate d = date.checkType(WDDate.class);
		// A value of another type is converted through a fresh WDDate.
		if (d == null) (d = new WDDate()).setValeur(date);
		LocalDate res = d.getLocalDate();
		if (res == null) WDErreurManager.raiseError("\"" + date.getString() + "\" n'est pas une date valide");
		return res;
	}

	/** HeureVersChaine: HH hours, mm minutes, SS seconds, CC hundredths. */
	public static WDObjet heureVersChaine(WDObjet heure, String sMasque)
	{
		WDHeure h = heure.checkType(WDHeure.class);
		if (h == null) (h = new WDHeure()).setValeur(heure);
		LocalTime t = h.getLocalTime();
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < sMasque.length(); )
		{
			char c = sMasque.charAt(i);
			int n = longueur(sMasque, i);
			if (n == 2 && "HmSC".indexOf(c) >= 0)
				res.append(String.format("%02d", c == 'H' ? t.getHour() : c == 'm' ? t.getMinute() : c == 'S' ? t.getSecond() : t.getNano() / 10000000));
			else res.append(sMasque, i, i + n);
			i += n;
		}
		return new WDChaineU(res.toString());
	}

	/** DernierJourDeLaSemaine: the Sunday of the week (weeks run Monday to Sunday). */
	public static WDObjet dernierJourDeLaSemaine(WDObjet date)
	{
		// nextOrSame keeps a Sunday as it is. Saturday 15 June 2024 gives Sunday the 16th.
		return new WDDate(versDate(date).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)));
	}

	/** DateHeureDifference: the duration from one date-time (AAAAMMJJ[HHMM[SS[LLL]]]) to the other. */
	public static WDObjet dateHeureDifference(WDObjet debut, WDObjet fin)
	{
		try
		{
			// Negative when fin is before debut. Any parse failure becomes a WL error.
			return new WDDuree(Duration.between(WDDateHeure.lire(debut.getString()), WDDateHeure.lire(fin.getString())).toMillis());
		}
		catch (RuntimeException e)
		{
			WDErreurManager.raiseError("Date-heure invalide : " + debut.getString() + " / " + fin.getString());
			return null;
		}
	}

	/** ChaineVersDuree: format 1 reads the text of a duration ([-]days then HHMMSSLLL, as dateHeureDifference gives it). */
	public static WDObjet chaineVersDuree(String sDuree, WDObjet format)
	{
		if (format.getInt() != 1) WDErreurManager.raiseError("Format de durée " + format.getString() + " non géré");
		return new WDDuree(WDDuree.lire(sDuree));
	}
}
