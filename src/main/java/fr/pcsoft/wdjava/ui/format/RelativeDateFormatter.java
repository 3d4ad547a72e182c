/*
 * Turns a date-time string into a relative label built from mask strings. formatRelativeDate
 * parses the target, refreshes the current time, and fills the year, month, week and day gaps plus
 * a duration whose seconds, minutes and hours feed selectFormatKey. That method picks a mask index
 * from the first range that matches and from the direction. applyFormatMarks then replaces the
 * marks of the largest unit in the mask and calls a helper that resets the gaps and refills them
 * as that unit plus a remainder, also setting the plural flag. These steps share the instance
 * fields and rely on this order.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.utils.DateUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.Date;

public class RelativeDateFormatter {
	
	/**
	 * Both date objects are created on the first call and reused by later calls.
	 */
	private WDDateHeure dateTimeNow = null;
	private WDDateHeure dateTimeTarget = null;
	private WDDuree duration = null;
	
	/**
	 * True when dateTimeNow.comparer(dateTimeTarget) is positive; it selects the first key of each
	 * pair in selectFormatKey.
	 */
	private boolean isAnteriorPoint = false;
	private int yearsDiff = 0;
	private int monthsDiff = 0;
	private int weeksDiff = 0;
	private int daysDiff = 0;
	private long hoursDiff = 0L;
	private long minutesDiff = 0L;
	private long secondsDiff = 0L;
	
	/**
	 * Set by applyFormatMarks from the unit it kept, for example yearsDiff >= 2, and read when the
	 * TEMPLATES[2] placeholder is rewritten.
	 */
	private boolean plural = true;
	
	/**
	 * Mask indexes passed to getRelativeFormat. selectFormatKey picks a pair per range, such as
	 * 7/15 for one day apart or 0/22 beyond a year, and 23 is used for the same day without a
	 * time.
	 */
	private static final int FORMAT_KEY_22  = 22;
	private static final int FORMAT_KEY_21  = 21;
	private static final int FORMAT_KEY_23  = 23;
	private static final int FORMAT_KEY_12  = 12;
	private static final int FORMAT_KEY_15  = 15;
	private static final int FORMAT_KEY_8   =  8;
	private static final int FORMAT_KEY_9   =  9;
	private static final int FORMAT_KEY_10  = 10;
	private static final int FORMAT_KEY_11  = 11;
	private static final int FORMAT_KEY_13  = 13;
	private static final int FORMAT_KEY_14  = 14;
	private static final int FORMAT_KEY_0   =  0;
	private static final int FORMAT_KEY_2   =  2;
	private static final int FORMAT_KEY_4   =  4;
	private static final int FORMAT_KEY_6   =  6;
	private static final int FORMAT_KEY_3   =  3;
	private static final int FORMAT_KEY_1   =  1;
	private static final int FORMAT_KEY_5   =  5;
	private static final int FORMAT_KEY_7   =  7;
	private static final int FORMAT_KEY_17  = 17;
	private static final int FORMAT_KEY_16  = 16;
	private static final int FORMAT_KEY_18  = 18;
	private static final int FORMAT_KEY_19  = 19;
	private static final int FORMAT_KEY_20  = 20;
	
	// Marqueurs des unités dans les masques de durée relative
	private static final String MINUTE_MARK = decodeString(toXorChars(""));
	private static final String YEAR_MARK_B = decodeString(toXorChars(""));
	private static final String DAY_MARK_A = decodeString(toXorChars(""));
	private static final String HOUR_MARK = decodeString(toXorChars(""));
	private static final String DAY_MARK_B = decodeString(toXorChars(""));
	private static final String YEAR_MARK_A = decodeString(toXorChars(""));
	private static final String SECOND_MARK = decodeString(toXorChars(""));
	private static final String MONTH_MARK = decodeString(toXorChars(""));
	private static final String WEEK_MARK = decodeString(toXorChars(""));
	/**
	 * By use: index 0 is the message-key prefix in getRelativeFormat, 1 the duration template, 2
	 * the plural placeholder, and 3 to 9 the tokens written for the year, minute, hour, week,
	 * month, day and second marks.
	 */
	private static final String TEMPLATES[] = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))
	};
	
	/**
	 * The compute helpers call this first, so only the units they set survive; helpers that need
	 * an old value copy it before the reset.
	 */
	private final void resetDiffs() {
		yearsDiff = 0;
		monthsDiff = 0;
		weeksDiff = 0;
		daysDiff = 0;
		hoursDiff = 0;
		minutesDiff = 0;
		secondsDiff = 0;
	}
	
	/**
	 * Formate une date en libellé relatif.
	 * 
	 * @param str la date à formater
	 * @return le libellé relatif, ou la valeur reçue si la date n'est pas valide
	 */
	public final String formatRelativeDate(String str) {
		if(dateTimeTarget == null) {
			dateTimeTarget = new WDDateHeure(str);
		}
		else {
			dateTimeTarget.setValeur(str);
		}
		// An unparsable target makes the method return the input string unchanged.
		if(dateTimeTarget.isValide()) {
			if(dateTimeNow == null) {
				dateTimeNow = new WDDateHeure();
			}
			else {
				// Later calls refresh "now" from new Date() so the gaps follow the current time.
				dateTimeNow.setValeur(NameUtils.toDateString(new Date()));
			}
			
			// Init des écarts
			isAnteriorPoint = dateTimeNow.comparer(dateTimeTarget)>0;
			// This is a calendar-year gap, not elapsed time: 31 Dec and 1 Jan of the next year
			// already give 1.
			yearsDiff = Math.abs(dateTimeNow.getAnnee() - dateTimeTarget.getAnnee());
			int dayTarget = dateTimeTarget.getNumeroJour();
			int nowDay = dateTimeNow.getNumeroJour();
			daysDiff = Math.abs(dayTarget - nowDay);
			// Same day number with a date-only string (8 chars or fewer) uses mask 23 directly and
			// skips every other gap.
			if(daysDiff==0 // Pas de diff de date
				&& str.length()<=8 // pas d'indication d'heure
			) {
				str = getRelativeFormat(FORMAT_KEY_23);
			}
			else {

				// diff entre le mois de la dateHeure cible et celle actuelle
				monthsDiff = Math.abs(dateTimeNow.getMois()+(dateTimeNow.getAnnee()*12) - (dateTimeTarget.getMois()+(dateTimeTarget.getAnnee()*12)));
				
				int targetDayOfWeek = dateTimeTarget.getJourSemaine();
				int nowDayOfWeek = dateTimeNow.getJourSemaine();
				// diff entre la semaine de la dateHeure cible et celle actuelle
				weeksDiff = Math.abs(
					(targetDayOfWeek == 1 ? dayTarget : dayTarget - targetDayOfWeek + 1)
					-
					(nowDayOfWeek == 1 ? nowDay : nowDay - nowDayOfWeek + 1)
				) / 7;
				
				duration = NameUtils.toDuration(DateUtils.difference(dateTimeTarget, dateTimeNow), TEMPLATES[1]);
				
				// Minutes and hours derive from the absolute seconds by integer division: 7384 s
				// gives 123 min and then 2 h.
				secondsDiff = Math.abs(duration.getMillisecondes())/1000;
				minutesDiff = secondsDiff/60;
				hoursDiff = minutesDiff/60;
				
				String format = selectFormatKey();
				// An empty mask leaves str as the input text.
				if(!StringUtils.isEmpty(format)) {
					String formatted = applyFormatMarks(format);
					// The placeholder is rewritten only when it is found past position 0, and the
					// result then goes through StringUtils.format with no arguments.
					str = StringUtils.format(formatted.indexOf(TEMPLATES[2])>0
							? StringUtils.replace(formatted, TEMPLATES[2], (plural?"":""))
							: formatted, new String[]{});
				}
			}
		}
		return str;
	}
	/**
	 * Remplace le marqueur de la plus grande unité présente dans le masque, 
	 * recalcule les écarts en conséquence et détermine le pluriel.
	 */
	private String applyFormatMarks(String format) {
		String result;
		// année
		if(format.indexOf(YEAR_MARK_A)>=0 || format.indexOf(YEAR_MARK_B)>=0) {
			result = StringUtils.replace(
					StringUtils.replace(format, YEAR_MARK_A, TEMPLATES[3])
					, YEAR_MARK_B, TEMPLATES[3]);
			if(result.indexOf(MONTH_MARK)>=0) {
				result = StringUtils.replace(result, MONTH_MARK, TEMPLATES[7]);
				// Splits the gap into years and months, and into weeks and days when fewer than a
				// year remains.
				computeRemainingDays();
			}
			plural = yearsDiff>=2;
		}
		// mois
		else if(format.indexOf(MONTH_MARK)>=0) {
			result = StringUtils.replace(format, MONTH_MARK, TEMPLATES[7]);
			if(result.indexOf(WEEK_MARK)>=0) {
				result = StringUtils.replace(result, WEEK_MARK, TEMPLATES[6]);
				computeWeeksAndDays();
			}
			plural = monthsDiff>=2;
		}
		// semaine
		else if(format.indexOf(WEEK_MARK)>=0) {
			result = StringUtils.replace(format, WEEK_MARK, TEMPLATES[6]);
			if(result.indexOf(DAY_MARK_A)>=0 || result.indexOf(DAY_MARK_B)>=0) {
				result = StringUtils.replace(
						StringUtils.replace(result, DAY_MARK_A, TEMPLATES[8])
						, DAY_MARK_B, TEMPLATES[8]);
				// Turns the day gap into weeks plus days, for example 17 gives 2 weeks and 3 days.
				splitDaysIntoWeeks();
			}
			plural = weeksDiff>=2;
		}
		// jour
		else if(format.indexOf(DAY_MARK_A)>=0 || format.indexOf(DAY_MARK_B)>=0) {
			result = StringUtils.replace(
					StringUtils.replace(format, DAY_MARK_A, TEMPLATES[8])
					, DAY_MARK_B, TEMPLATES[8]);
			if(result.indexOf(HOUR_MARK)>=0) {
				result = StringUtils.replace(result, HOUR_MARK, TEMPLATES[5]);
			}
			// Runs even without an hour mark, keeping daysDiff and taking hours from the
			// duration's hour component.
			computeHoursFromDays();
			plural = daysDiff>=2;
		}
		// heure
		else if(format.indexOf(HOUR_MARK)>=0) {
			result = StringUtils.replace(format, HOUR_MARK, TEMPLATES[5]);
			if(result.indexOf(MINUTE_MARK)>=0) {
				result = StringUtils.replace(result, MINUTE_MARK, TEMPLATES[4]);
			}
			computeHoursAndMinutes();
			plural = hoursDiff>=2;
		}
		// minute
		else if(format.indexOf(MINUTE_MARK)>=0) {
			result = StringUtils.replace(format, MINUTE_MARK, TEMPLATES[4]);
			if(result.indexOf(SECOND_MARK)>=0) {
				result = StringUtils.replace(result, SECOND_MARK, TEMPLATES[9]);
			}
			computeMinutesAndSeconds();
			plural = minutesDiff>=2;
		}
		// seconde
		else {
			result = format.indexOf(SECOND_MARK)>=0 ? StringUtils.replace(format, SECOND_MARK, TEMPLATES[9]) : format;
			computeMinutesAndSeconds();
			plural = secondsDiff>=2;
		}
		return result;
	}
	/**
	 * Choisit le masque de durée relative selon les écarts calculés.
	 */
	private String selectFormatKey() {
		// Branch order matters: a gap of one day number wins first, so 23:50 against 00:10 the
		// next day selects the one-day key although under an hour elapsed.
		int typeRemplacement = FORMAT_KEY_1;
		// un jour d'écart
		if(daysDiff==1) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_7:FORMAT_KEY_15;
		}
		// aucun écart
		else if (secondsDiff==0) {
			typeRemplacement = FORMAT_KEY_11;
		}
		// moins d'une minute d'écart
		else if (secondsDiff<60) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_10:FORMAT_KEY_12;
		}
		// moins d'une heure d'écart
		else if (minutesDiff<60) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_9:FORMAT_KEY_13;
		}
		// moins d'un jour d'écart
		else if (hoursDiff<24) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_8:FORMAT_KEY_14;
		}
		// même semaine
		else if (daysDiff>1 && weeksDiff==0) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_6:FORMAT_KEY_16;
		}
		// une semaine d'écart
		else if (weeksDiff==1) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_5:FORMAT_KEY_17;
		}
		// même mois
		else if (weeksDiff>1 && monthsDiff==0) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_4:FORMAT_KEY_18;
		}
		// un mois d'écart
		else if (monthsDiff==1) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_3:FORMAT_KEY_19;
		}
		// même année
		else if (monthsDiff>1 && yearsDiff==0) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_2:FORMAT_KEY_20;
		}
		// un an d'écart
		else if (yearsDiff==1) {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_1:FORMAT_KEY_21;
		}
		// plus d'un an d'écart
		else {
			typeRemplacement = isAnteriorPoint?FORMAT_KEY_0:FORMAT_KEY_22;
		}
		return getRelativeFormat(typeRemplacement);
	}
	/**
	 * Retourne le masque de durée relative défini dans le projet, 
	 * ou à défaut celui des messages.
	 * @param keyIndex l'index du masque
	 * @return le masque
	 */
	public String getRelativeFormat(int keyIndex) {
		// La recherche prioritaire se fait sur le projet
		String msg =  WDProjet.getInstance().getFormatMasqueDureeRelative(keyIndex);
		if(msg==null) {
			// Project masks take priority; otherwise the key is TEMPLATES[0] followed by the
			// index, such as the prefix plus "23".
			msg = MessageBundles.getFormattedString(TEMPLATES[0] + keyIndex, new String[0]);
		}
		return msg;
	}
	private static char[] toXorChars(String str) {
		char [] chars = str.toCharArray();
		if(chars.length<2) {
			chars[0] ^= 'H';
		}
		return chars;
	}
	/**
	 * Builds a string by XOR-ing character i with one of five constants chosen by i % 5, then
	 * interns it.
	 */
	private static String decodeString(char[] chars) {
		int i=0;
		for(int j=chars.length; j>i; ++i) {
			chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 72 : 'i' : 'I' : 27 : 66));
		}
		return new String(chars).intern();
	}
	// Calcule l'écart en mois et retourne les jours restants
	private int computeMonthDelta() {
		int nbDays = 0;
		// Same month yields the plain day-of-month gap. Otherwise one month is taken off and the
		// day-of-month order decides the rest. Example, past target on Jan 20 (31 days) and now on
		// Mar 5: the gap of 2 becomes 1, and days = |20 - 31| + 5 = 16.
		int monthDelta = Math.abs((dateTimeNow.getMois() + (dateTimeNow.getAnnee() * 12)) - (dateTimeTarget.getMois() + (dateTimeTarget.getAnnee() * 12)) );
		if(monthDelta==0) {
			monthsDiff = monthDelta;
			nbDays = Math.abs(dateTimeNow.getJour() - dateTimeTarget.getJour());
		}
		else {
			--monthDelta;
			if(isAnteriorPoint) {
				if(dateTimeNow.getJour() < dateTimeTarget.getJour()) {
					monthsDiff = monthDelta;
					nbDays = Math.abs(dateTimeTarget.getJour() - DateUtils.getMonth(dateTimeTarget.getAnnee(), dateTimeTarget.getMois()).getDayCount()) + dateTimeNow.getJour();
				}
				else if(dateTimeTarget.getJour() == dateTimeNow.getJour()) {
					// Equal days of month restore the full month gap with no remaining days.
					monthsDiff = ++monthDelta;
				}
				else {
					monthsDiff = monthDelta + 1;
					nbDays = Math.abs(dateTimeTarget.getJour() - dateTimeNow.getJour());
				}
			}
			else if(dateTimeNow.getJour() > dateTimeTarget.getJour()) {
				monthsDiff = monthDelta;
				nbDays = Math.abs(dateTimeNow.getJour() - DateUtils.getMonth(dateTimeNow.getAnnee(), dateTimeNow.getMois()).getDayCount()) + dateTimeTarget.getJour();
			}
			else if(dateTimeNow.getJour() == dateTimeTarget.getJour()) {
				monthsDiff = ++monthDelta;
			}
			else {
				monthsDiff = monthDelta + 1;
				nbDays = Math.abs(dateTimeTarget.getJour() - dateTimeNow.getJour());
			}
		}
		return nbDays;
	}
	private void computeWeeksAndDays() {
		resetDiffs();
		int nbDays = computeMonthDelta();
		// Remaining days become weeks plus days, for example 16 gives 2 weeks and 2 days.
		weeksDiff = nbDays/7;
		daysDiff = nbDays - (weeksDiff*7);
	}
	private int computeMonthIndex() {
		int yearDiff3 = 0;
		// yearsDiff is copied before the reset because every branch below depends on it.
		int swapYearsTarget = yearsDiff;
		resetDiffs();
		if(swapYearsTarget==0) {
			yearsDiff = 0;
			yearDiff3 = computeMonthDelta();
		}
		else if(isAnteriorPoint) {
			// The anniversary has already passed this year when the target month is earlier, or is
			// the same month with a day not later; the year gap then stands and months = |month
			// difference|.
			if(((dateTimeTarget.getMois() == dateTimeNow.getMois() && dateTimeTarget.getJour() <= dateTimeNow.getJour()) 
				|| dateTimeTarget.getMois() < dateTimeNow.getMois())) {
				yearsDiff = swapYearsTarget;
				monthsDiff = Math.abs(dateTimeTarget.getMois() - dateTimeNow.getMois());
			}
			else {
				yearsDiff = --swapYearsTarget;
				if(yearsDiff==0) {
					yearDiff3 = computeMonthDelta();
				}
				else {
					// One year fewer, with months wrapping over the year end: target October
					// against March gives 12 - 10 + 1 + 2 = 5.
					monthsDiff = 12 - dateTimeTarget.getMois() + 1 + Math.abs(1 - dateTimeNow.getMois());
				}
			}
		}
		else if(((dateTimeTarget.getMois() == dateTimeNow.getMois() && dateTimeTarget.getJour() >= dateTimeNow.getJour()) 
			|| dateTimeTarget.getMois() > dateTimeNow.getMois())) {
			yearsDiff = swapYearsTarget;
			monthsDiff = Math.abs(dateTimeTarget.getMois() - dateTimeNow.getMois());
		}
		else {
			yearsDiff = --swapYearsTarget;
			if(yearsDiff==0) {
				yearDiff3 = computeMonthDelta();
			}
			else {
				// Future mirror of the wrap: now in October and target in March gives 3 + 2 = 5.
				monthsDiff = dateTimeTarget.getMois() + Math.abs(dateTimeNow.getMois() - 12);
			}
		}
		// Holds days only when computeMonthDelta ran because the year gap dropped to 0; otherwise
		// 0.
		return yearDiff3;
	}
	private void splitDaysIntoWeeks() {
		int nbDays = daysDiff;
		resetDiffs();
		weeksDiff = nbDays/7;
		daysDiff = nbDays - (weeksDiff*7);
	}
	private void computeHoursFromDays() {
		int swapDaysTarget = daysDiff;
		resetDiffs();
		daysDiff = swapDaysTarget;
		hoursDiff = Math.abs(duration.getHeures());
	}
	private void computeHoursAndMinutes() {
		resetDiffs();
		// Days are folded into hours: 1 day 3 h 20 min gives 27 h and 20 min.
		hoursDiff =  Math.abs(duration.getHeures())+  Math.abs(duration.getJours())*24;
		minutesDiff = Math.abs(duration.getMinutes());
	}
	// Minutes et secondes
	private void computeMinutesAndSeconds() {
		resetDiffs();
		// Days and hours are folded into minutes: 1 h 5 min 9 s gives 65 min and 9 s.
		minutesDiff =  Math.abs(duration.getMinutes()) + (( Math.abs(duration.getJours()) * 24) + Math.abs(duration.getHeures()))*60;
		secondsDiff = Math.abs(duration.getSecondes());
	}
	private void computeRemainingDays() {
		int days = computeMonthIndex();
		// Weeks and days are filled only when less than a year apart, using the days returned by
		// computeMonthIndex.
		if(yearsDiff==0) {
			weeksDiff = days/7;
			daysDiff = days - (weeksDiff*7);
		}
	}
}
