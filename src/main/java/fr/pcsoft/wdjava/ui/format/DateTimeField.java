/*
 * Turns a date or time mask into a keystroke-level input filter and formatter for a text field.
 * setMode picks the raw value layout, and setMask compiles the mask into a list with one entry per
 * input position (null for a literal, the same RangeValue repeated across each part's characters)
 * plus a template for the InputBuffer. onInput sends each keystroke through acceptChar and a
 * per-kind checker that decides the text to insert and the next selection, then reparses the
 * buffer with parseDate and parseTime and pushes buildDisplay's raw value to the control.
 * parseValue goes the other way, reading a raw value into date and time, and renderFor rebuilds
 * the display text and the buffer from the mask. setMode must come before setMask, because
 * compiling the mask reads the hasTime flag that setMode sets.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

public class DateTimeField implements MaskFilter
{
  // Kinds of mask parts
  private static final int PART_YEAR = 0;
  /**
   * These kind values are compared by size, not only matched: appendPart keeps the largest date
   * kind and the largest time kind it sees, and buildDisplay tests the time maximum against 12,
   * 13, 14 and 17 (PART_MINUTE, PART_SECOND, MASK_HHMMSS_FULL, MASK_AMPM_SUFFIX). Renumbering them
   * changes which fields get zero-filled.
   */
  private static final int PART_YEAR_SHORT = 1;
  private static final int PART_MONTH_NAME = 2;
  private static final int MASK_DAY_OF_WEEK = 3;
  private static final int PART_MONTH = 4;
  private static final int PART_MONTH_NOPAD = 5;
  private static final int MASK_ALT_DATE = 6;
  private static final int MASK_DAY_PADDED = 7;
  private static final int PART_DAY = 8;
  private static final int PART_DAY_NOPAD = 9;
  private static final int PART_HOUR = 10;
  private static final int PART_HOUR_NOPAD = 11;
  private static final int PART_MINUTE = 12;
  private static final int PART_SECOND = 13;
  private static final int MASK_HHMMSS_FULL = 14;
  private static final int MASK_MILLIS = 15;
  private static final int MASK_AMPM_PREFIX = 16;
  private static final int MASK_AMPM_SUFFIX = 17;

  // Value layouts
  public static final int MODE_NONE = 0;
  /**
   * Raw value layouts returned by modeFor; parseValue, buildDisplay and isLongEnough each switch
   * on them to know at which offsets each field sits in the raw string.
   */
  public static final int MODE_YYYYMMDD = 1;
  public static final int MODE_YYMMDD = 2;
  public static final int MODE_YYYY_MM_DD = 3;
  public static final int MODE_DDMMYYYY = 4;
  public static final int MODE_DDMMYY = 5;
  public static final int MODE_MMDDYYYY = 6;
  public static final int MODE_MMDDYY = 7;
  public static final int MASK_TIME_BASE = 8;
  public static final int MODE_HHMM = 9;
  public static final int MODE_HHMMSS = 10;
  public static final int MODE_HHMMSSCC = 11;
  public static final int MODE_HH_MM_SS = 12;
  public static final int MASK_TIME_FULL = 13;
  public static final int MODE_DATETIME_MS = 14;

  /**
   * setMask compares its argument against these four strings: DATE_MASK, TIME_MASK and
   * DATETIME_MASK are replaced by the project's date format, time format or both joined by a
   * space, while RAW_MASK drops the input buffer and switches to relative-date formatting.
   */
  public static final String RAW_MASK = unscramble(prepareChars("")), DATETIME_MASK = unscramble(prepareChars("")),
      DATE_MASK = unscramble(prepareChars("")),
      TIME_MASK = unscramble(prepareChars(""));
  /**
   * Tokens, markers and digit templates used throughout the class by fixed index, so entries must
   * not be inserted, removed or reordered; each one is interned by unscramble when the class
   * loads.
   */
  private static final String[] LABELS = new String[]{
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars("")),
      unscramble(prepareChars(""))
  };
  /**
   * Marks a position of the input buffer that has not been typed yet; parseDate, parseTime,
   * formatMinute and formatDay test for it to tell a partly filled part from a complete one.
   */
  public static final char PLACEHOLDER = '_';
  private static final int MIN_YEAR = 1900,
      MAX_YEAR = 2089;
  private final int baseOffset = 0;

  /**
   * The compiled mask; setMask assigns it before calling compileMask, and hasMeridiem, the pattern
   * checks, renderFor, parseDate and toString read it.
   */
  private String mask = "";
  /**
   * Template text built by compileMask alongside parts and handed to the InputBuffer by setMask.
   */
  private StringBuffer text = new StringBuffer("");
  /**
   * dateOnly, fixed by the constructor, selects date or time handling; hasTime, set by setMode,
   * marks the two layouts that carry a date followed by a time.
   */
  private boolean dateOnly = true,
      hasTime = false;
  /**
   * One entry per character position of the compiled mask: null for a literal, otherwise the
   * RangeValue of the part, repeated once for each character it spans. After compileMask it starts
   * at the first input part.
   */
  private ArrayList parts = new ArrayList();
  /**
   * textStart and textStartOffset are the parts index and text offset of the first input part
   * before trimming; lastPartEnd and lastTextEnd mark the end of the last part. -1 means no part
   * seen yet, and setMask resets all four to -1.
   */
  private int textStart = -1,
      textStartOffset = -1,
      lastPartEnd = -1,
      lastTextEnd = -1;
  /**
   * Selection the filter wants after an edit, read back through getCaret and getSelectionEnd; the
   * format checkers set it as a side effect of accepting a character.
   */
  private int caret = 0,
      selectionEnd = 0;
  /**
   * Last parsed values; null means nothing to show, which makes buildDisplay and renderFor return
   * an empty string.
   */
  private WDDate date = null;
  private WDHeure time = null;
  private int mode = MODE_YYYYMMDD;
  /**
   * Set by setMask from hasMeridiem; lets acceptChar accept 'A' and 'P', and makes parseValue and
   * parseTime convert hours to the 12-hour clock.
   */
  private boolean twelveHour = false;
  /**
   * When true, month-name tokens in compileMask become display-only parts with no input positions,
   * and renderFor adds no month digits to the buffer for them; when false, a month-name token
   * still creates a two-digit numeric month part.
   */
  private boolean monthNumeric = false;
  /**
   * Largest date and time part kinds met while compiling; buildDisplay uses maxTimePart to decide
   * which trailing time fields are zero-filled.
   */
  private int maxDatePart = -1,
      maxTimePart = -1;
  /**
   * Relative-date formatter installed by setMask for RAW_MASK; when set, renderFor returns its
   * output instead of walking the mask and buildDisplay stops zero-filling.
   */
  private RelativeDateFormatter transformer = null;
  private boolean textFixed = false;
  private TextFieldControl target = null;
  /**
   * Holds the typed characters aligned position by position with parts; it is null after setMask
   * receives RAW_MASK and is recreated on the next other mask.
   */
  private InputBuffer buffer = null;

  /**
   * XORs each character in place with one of five key values chosen by its index modulo 5, then
   * interns the result so equal labels share one String instance.
   */
  private static String unscramble(char[] d)
  {
    for (int n = d.length, i = 0; n > i; i++)
    {
      char c = d[i];
      d[i] = (char) (c ^ (i % 5 == 0 ? 43 : i % 5 == 1 ? 126 : i % 5 == 2 ? 79 : i % 5 == 3 ? 47 : 118));
    }
    return new String(d).intern();
  }

  /**
   * Returns a fresh char array that unscramble then modifies in place; an input of exactly one
   * character gets an extra XOR with 'v' here first.
   */
  private static char[] prepareChars(String s)
  {
    char[] v = s.toCharArray();
    if (v.length < 2)
      v[0] ^= 'v';
    return v;
  }

  /**
   * Picks the default layout from dateOnly (year-month-day digits for a date, hour-minute-second
   * digits for a time) and an empty buffer; setMask must run before any input, since parts is
   * still empty.
   */
  public DateTimeField(TextFieldControl control, boolean dateOnly)
  {
    this.dateOnly = dateOnly;
    target = control;
    if (this.dateOnly)
    {
      mode = MODE_YYYYMMDD;
    } else
    {
      mode = MODE_HHMMSS;
    }
    buffer = new InputBuffer();
  }

  /**
   * Maps a mask to a raw value layout; the mask is upper-cased first, so the test ignores its
   * case, and the first matching pair of LABELS wins. An empty mask gives MODE_NONE.
   */
  public static int modeFor(String mask)
  {
    int retour = MODE_YYYYMMDD;
    String m = mask.toUpperCase();
    if (m.equals(""))
    {
      retour = MODE_NONE;
    } else if (m.equals(LABELS[6]) || m.equals(LABELS[74]))
    {
      retour = MODE_YYYYMMDD;
    } else if (m.equals(LABELS[4]) || m.equals(LABELS[72]))
    {
      retour = MODE_YYMMDD;
    } else if (m.equals(LABELS[5]) || m.equals(LABELS[71]))
    {
      retour = MODE_YYYY_MM_DD;
    } else if (m.equals(LABELS[11]) || m.equals(LABELS[79]))
    {
      retour = MODE_DDMMYYYY;
    } else if (m.equals(LABELS[9]) || m.equals(LABELS[70]))
    {
      retour = MASK_TIME_FULL;
    } else if (m.equals(LABELS[12]) || m.equals(LABELS[68]))
    {
      retour = MODE_DDMMYY;
    } else if (m.equals(LABELS[15]) || m.equals(LABELS[77]))
    {
      retour = MODE_MMDDYYYY;
    } else if (m.equals(LABELS[13]) || m.equals(LABELS[76]))
    {
      retour = MODE_MMDDYY;
    } else if (m.equals(LABELS[67]) || m.equals(LABELS[75]))
    {
      retour = MASK_TIME_BASE;
    } else if (m.equals(LABELS[78]) || m.equals(LABELS[73]))
    {
      retour = MODE_DATETIME_MS;
    } else if (m.equals(LABELS[14]))
    {
      retour = MODE_HHMM;
    } else if (m.equals(LABELS[8]))
    {
      retour = MODE_HHMMSS;
    } else if (m.equals(LABELS[2]))
    {
      retour = MODE_HHMMSSCC;
    } else if (m.equals(LABELS[3]))
    {
      retour = MODE_HH_MM_SS;
    } else
    {
      // Unrecognised mask: the assertion is logged and the year-month-day digit layout set at the
      // start is returned.
      DebugLog.assertFail(LABELS[69]);
    }
    return (retour);
  }

  // Splits the mask into input parts and literal characters
  private String compileMask(String mask)
  {
    // charIterator will be used to walk the mask
    StringCharacterIterator charIterator = new StringCharacterIterator(mask);
    // Each letter is checked for a token that starts exactly at the current index (indexOf(token,
    // i) == i), the matching part is appended, and the iterator is moved to the token's last
    // character so the next() at the loop end steps past it; a four-character token uses
    // setIndex(i + 3).
    char currentChar = charIterator.first();

    while (charIterator.getIndex() < charIterator.getEndIndex())
    {
      switch (currentChar)
      {
        // In date mode 'A' may open a four-digit year, a two-digit year or, only when hasTime is
        // set, a two-position period part; anything else is a literal.
        case 'A':
          if (dateOnly)
          {
            if (mask.indexOf(LABELS[37], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_YEAR, 4), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 3);
            } else if (mask.indexOf(LABELS[25], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_YEAR_SHORT, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else if (hasTime && mask.indexOf(LABELS[20], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_AMPM_PREFIX, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, 'A');
            }
          } else
          {
            // In time mode only the period token is recognised after 'A'.
            if (mask.indexOf(LABELS[20], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_AMPM_PREFIX, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, 'A');
            }
          }
          break;
        // 'C' tokens only count when a time is possible: LABELS[32] gives a three-digit part that
        // parseTime reads as milliseconds and renderFor fills with the full millisecond string,
        // LABELS[30] a two-digit part read as hundredths.
        case 'C':
          if (dateOnly && !hasTime)
          {
            appendPart(null, currentChar);
          } else
          {
            if (mask.indexOf(LABELS[32], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_AMPM_SUFFIX, 3), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 2);
            } else if (mask.indexOf(LABELS[30], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_HHMMSS_FULL, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, currentChar);
            }
          }
          break;
        case 'D':
        case 'd':
          if (dateOnly)
          {
            // Day-name tokens create parts of length 0: appendPart records the kind but adds no
            // entries to parts or text, so the names are display-only and renderFor writes them
            // without touching the buffer.
            if (mask.indexOf(LABELS[24], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[34], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[55], charIterator.getIndex()) == charIterator.getIndex())
            {
              // The four-character tokens here show the full day name in renderFor; the
              // three-character ones below show the short name.
              appendPart(new RangeValue(this, "", 0, MASK_ALT_DATE, 0), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 3);
            } else if (mask.indexOf(LABELS[51], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[52], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[59], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_DAY_PADDED, 0), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 2);
            } else if (mask.indexOf(LABELS[43], charIterator.getIndex()) == charIterator.getIndex())
            {
              // Two-digit day input part; it takes two entries in parts.
              appendPart(new RangeValue(this, "", 0, PART_DAY, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else if (mask.indexOf("", charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_DAY_NOPAD, 2), currentChar);
            } else
            {
              appendPart(null, currentChar);
            }
          } else
          {
            appendPart(null, currentChar);
          }
          break;
        // With a time, LABELS[27] gives a padded two-digit hour; any other 'H' gives the unpadded
        // hour kind, which still takes two input positions.
        case 'H':
          if (dateOnly && !hasTime)
          {
            appendPart(null, 'H');
          } else
          {
            if (mask.indexOf(LABELS[27], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_HOUR, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(new RangeValue(this, "", 0, PART_HOUR_NOPAD, 2), currentChar);
            }
          }
          break;
        case 'J':
        case 'j':
          if (dateOnly)
          {
            // Same day handling as for 'D', with the tokens built on 'J' and 'j'.
            if (mask.indexOf(LABELS[29], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[50], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[56], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_ALT_DATE, 0), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 3);
            } else if (mask.indexOf(LABELS[46], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[40], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[58], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, MASK_DAY_PADDED, 0), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 2);
            } else if (mask.indexOf(LABELS[53], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_DAY, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else if (mask.indexOf("", charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_DAY_NOPAD, 2), currentChar);
            } else
            {
              appendPart(null, currentChar);
            }
          } else
          {
            appendPart(null, currentChar);
          }
          break;
        case 'M':
        case 'm':
          if (dateOnly)
          {
            // Four-character month tokens: with monthNumeric false they still become a two-digit
            // numeric month input and renderFor shows the name, otherwise a display-only name
            // part.
            if (mask.indexOf(LABELS[38], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[28], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[60], charIterator.getIndex()) == charIterator.getIndex())
            {
              if (!monthNumeric)
              {
                appendPart(new RangeValue(this, "", 0, PART_MONTH, 2), currentChar);
              } else
              {
                appendPart(new RangeValue(this, "", 0, PART_MONTH_NAME, 0), currentChar);
              }
              charIterator.setIndex(charIterator.getIndex() + 3);
            } else if (mask.indexOf(LABELS[39], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[44], charIterator.getIndex()) == charIterator.getIndex()
                || mask.indexOf(LABELS[57], charIterator.getIndex()) == charIterator.getIndex())
            {
              // Three-character month tokens follow the same rule, giving either a numeric month
              // input or a display-only part of length 0.
              if (!monthNumeric)
              {
                appendPart(new RangeValue(this, "", 0, PART_MONTH, 2), currentChar);
              } else
              {
                appendPart(new RangeValue(this, "", 0, MASK_DAY_OF_WEEK, 0), currentChar);
              }
              charIterator.setIndex(charIterator.getIndex() + 2);
            } else if (mask.indexOf(LABELS[26], charIterator.getIndex()) == charIterator.getIndex())
            {
              // LABELS[26] is tested as a month before LABELS[47] is tested as minutes, so in a
              // date-time mask the minute token has to be LABELS[47]; setMask rewrites the time
              // format that way for DATETIME_MASK.
              appendPart(new RangeValue(this, "", 0, PART_MONTH, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else if (mask.indexOf(LABELS[47], charIterator.getIndex()) == charIterator.getIndex() && hasTime)
            {
              appendPart(new RangeValue(this, "", 0, PART_MINUTE, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else if (mask.indexOf("", charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_MONTH_NOPAD, 2), currentChar);
            } else
            {
              appendPart(null, currentChar);
            }
          } else
          {
            // In time mode either token gives a two-digit minute part.
            if (mask.indexOf(LABELS[26], charIterator.getIndex()) == charIterator.getIndex() ||
                mask.indexOf(LABELS[47], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_MINUTE, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, currentChar);
            }
          }
          break;
        // Seconds only exist when a time is possible; a lone 'S' stays a literal.
        case 'S':
          if (dateOnly && !hasTime)
          {
            appendPart(null, currentChar);
          } else
          {
            if (mask.indexOf(LABELS[42], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_SECOND, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, currentChar);
            }
          }
          break;
        // 'Y' mirrors the year handling of 'A' without the period case.
        case 'Y':
          if (dateOnly)
          {
            if (mask.indexOf(LABELS[49], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_YEAR, 4), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 3);
            } else if (mask.indexOf(LABELS[31], charIterator.getIndex()) == charIterator.getIndex())
            {
              appendPart(new RangeValue(this, "", 0, PART_YEAR_SHORT, 2), currentChar);
              charIterator.setIndex(charIterator.getIndex() + 1);
            } else
            {
              appendPart(null, 'Y');
            }
          } else
          {
            appendPart(null, 'Y');
          }
          break;
        default:
          appendPart(null, currentChar);
          break;
      }
      currentChar = charIterator.next();
    }
    // No input part was found: these defaults make the trimming below take subList(0, 0), so parts
    // and the template both end up empty.
    if (textStart == -1)
    {
      textStart = 0;
      textStartOffset = 0;
    }
    // lastPartEnd stays -1 only when no part was appended; it is then set to 0 with the text end.
    if (lastPartEnd == -1)
    {
      lastPartEnd = 0;
      lastTextEnd = 0;
    }

    // textStart marks the beginning of the input text within the text member
    // lastPartEnd marks the end of the input text within the text member
    // parts must be chomped up to these markers as well
    parts = new ArrayList(parts.subList(textStart, lastPartEnd));
    // The template is trimmed at the matching text offsets and returned for setMask to give to the
    // buffer.
    text = new StringBuffer(text.toString().substring(textStartOffset, lastTextEnd));
    return text.toString();
  }

  /**
   * Reverse of modeFor: gives a mask label for a layout; MODE_YYYYMMDD and any unknown value fall
   * to the default LABELS[6].
   */
  public static String labelFor(int aMode)
  {
    switch (aMode)
    {
      case MODE_NONE:
        return ("");
      case MODE_YYMMDD:
        return (LABELS[4]);
      case MODE_YYYY_MM_DD:
        return (LABELS[5]);
      case MODE_DDMMYYYY:
        return (LABELS[11]);
      case MODE_DDMMYY:
        return (LABELS[12]);
      case MODE_MMDDYYYY:
        return (LABELS[15]);
      case MODE_MMDDYY:
        return (LABELS[13]);
      case MASK_TIME_BASE:
        return (LABELS[7]);
      case MODE_HHMM:
        return (LABELS[14]);
      case MODE_HHMMSS:
        return (LABELS[8]);
      case MODE_HHMMSSCC:
        return (LABELS[2]);
      case MODE_HH_MM_SS:
        return (LABELS[3]);
      case MASK_TIME_FULL:
        return (LABELS[9]);
      case MODE_DATETIME_MS:
        return (LABELS[10]);
      // Default branch also covers MODE_YYYYMMDD, which has no case of its own.
      default:
        return (LABELS[6]);
    }
  }

  /**
   * Month fallback for parseDate when the typed text holds no month digits, taken from a
   * default-constructed WDDate.
   */
  private String todayText()
  {
    return (new WDDate().getMonthString());
  }

  /**
   * Year fallback for parseDate when no year digits were typed.
   */
  private String todayYear()
  {
    return (new WDDate().getYearString());
  }

  /**
   * True when the first LABELS[20] token in the mask ends it, or is not followed by 'M' two
   * characters later; later occurrences are not examined.
   */
  private boolean hasMeridiem()
  {
    boolean result = false;
    int idx = mask.indexOf(LABELS[20]);
    if (idx != -1)
    {
      // Example: in a 7-character mask with the token at index 5, idx equals length - 2 and the
      // result is true without reading charAt(idx + 2), which would be out of range.
      result = (idx == (mask.length() - 2) || mask.charAt(idx + 2) != 'M');
    }
    return (result);
  }

  /**
   * True for the two layouts that append a time to an eight-digit date; setMode stores this as
   * hasTime.
   */
  private boolean hasSeconds()
  {
    return (mode == MASK_TIME_BASE || mode == MODE_DATETIME_MS);
  }

  @Override
  public int getSelectionEnd()
  {
    return selectionEnd;
  }

  /**
   * Records the largest date or time kind seen, then appends a literal as one null entry and its
   * character, or a part as one entry per position; parts of length 0 fall to the default branch
   * and add nothing.
   */
  private void appendPart(RangeValue part, char c)
  {
    if (part != null)
    {
      switch (part.getKind())
      {
        case PART_YEAR:
        case PART_YEAR_SHORT:
        case PART_MONTH_NAME:
        case MASK_DAY_OF_WEEK:
        case PART_MONTH:
        case PART_MONTH_NOPAD:
        case MASK_ALT_DATE:
        case MASK_DAY_PADDED:
        case PART_DAY:
        case PART_DAY_NOPAD:
          // Date kinds update maxDatePart; MASK_AMPM_PREFIX is in neither list and never raises a
          // maximum.
          maxDatePart = Math.max(maxDatePart, part.getKind());
          break;
        case PART_HOUR:
        case PART_HOUR_NOPAD:
        case PART_MINUTE:
        case PART_SECOND:
        case MASK_HHMMSS_FULL:
        case MASK_AMPM_SUFFIX:
          maxTimePart = Math.max(maxTimePart, part.getKind());
          break;
        default:
          break;
      }
    }

    // Literal character: a null entry keeps parts aligned with the text position it occupies.
    if (part == null)
    {
      parts.add(null);

      if (isSeparator(c))
      {
        text.append("").append(c);
      } else
      {
        text.append(c);
      }

    } else
    {
      switch (part.getKind())
      {
        // The first part appended fixes where trimming will start; each part moves the end markers
        // past its own positions.
        case PART_YEAR:
          if (textStart == -1)
          {
            textStart = parts.size();
            textStartOffset = text.length();
          }
          // Example: a four-digit year appended when parts already holds 3 entries gets
          // setValue(3), parts grows to 7 and lastPartEnd becomes 3 + 4 = 7.
          lastPartEnd = parts.size() + part.getLength();
          lastTextEnd = text.length() + part.getLength();
          // The part's value is its untrimmed start index in parts; acceptChar, parseDate and
          // parseTime subtract textStart from it to get the buffer offset.
          part.setValue(parts.size());
          parts.add(part);
          parts.add(part);
          parts.add(part);
          parts.add(part);
          text.append(LABELS[18]);
          break;
        case PART_YEAR_SHORT:
        case PART_MONTH:
        case PART_DAY:
        case PART_HOUR:
        case PART_MINUTE:
        case PART_SECOND:
        case MASK_HHMMSS_FULL:
        case MASK_AMPM_SUFFIX:
          if (textStart == -1)
          {
            textStart = parts.size();
            textStartOffset = text.length();
          }
          lastPartEnd = parts.size() + part.getLength();
          lastTextEnd = text.length() + part.getLength();
          // Two- and three-position parts: the loop adds the same RangeValue once per position so
          // every caret index in the part maps to it.
          part.setValue(parts.size());
          // One entry per character of the part
          for (int i = 0; i < part.getLength(); i++)
          {
            parts.add(part);
            text.append("");
          }
          break;
        // Unpadded month, day and hour still reserve two positions, so one- and two-digit values
        // fit.
        case PART_MONTH_NOPAD:
        case PART_DAY_NOPAD:
        case PART_HOUR_NOPAD:
          if (textStart == -1)
          {
            textStart = parts.size();
            textStartOffset = text.length();
          }
          lastPartEnd = parts.size() + part.getLength();
          lastTextEnd = text.length() + part.getLength();
          part.setValue(parts.size());
          parts.add(part);
          parts.add(part);
          text.append(LABELS[17]);
          break;
        // The period part also reserves two positions, filled by formatMeridiem with a whole
        // marker.
        case MASK_AMPM_PREFIX:
          if (textStart == -1)
          {
            textStart = parts.size();
            textStartOffset = text.length();
          }
          lastPartEnd = parts.size() + part.getLength();
          lastTextEnd = text.length() + part.getLength();
          part.setValue(parts.size());
          parts.add(part);
          parts.add(part);
          text.append(LABELS[19]);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Returns true only for the eight characters listed; appendPart is its only caller.
   */
  private boolean isSeparator(char c)
  {
    boolean b;
    switch (c)
    {
      case '#':
      case '\'':
      case '*':
      case '?':
      case 'A':
      case 'H':
      case 'L':
      case 'U':
        b = true;
        break;
      default:
        b = false;
        break;
    }
    return (b);
  }

  /**
   * Minimum raw length per layout, 8 by default. MODE_DATETIME_MS needs 17 = 8 date digits + 6
   * time digits + 3 millisecond digits, and MASK_TIME_BASE needs 8 + 6 = 14.
   */
  private boolean isLongEnough(String aBuffer)
  {
    int min = 8;
    boolean retour = false;
    switch (mode)
    {
      case MODE_NONE:
        min = 0;
        break;
      case MODE_YYYYMMDD:
      case MODE_DDMMYYYY:
      case MODE_MMDDYYYY:
      case MODE_HHMMSSCC:
      case MODE_HH_MM_SS:
        break;
      case MODE_YYMMDD:
        min = 6;
        break;
      case MODE_YYYY_MM_DD:
        min = 10;
        break;
      case MODE_DDMMYY:
        min = 6;
        break;
      case MODE_MMDDYY:
        min = 6;
        break;
      case MASK_TIME_BASE:
        min = 14;
        break;
      case MODE_HHMM:
        min = 4;
        break;
      case MODE_HHMMSS:
        min = 6;
        break;
      case MASK_TIME_FULL:
        min = 10;
        break;
      // Unknown layouts and MODE_NONE need no minimum.
      case MODE_DATETIME_MS:
        min = 17;
        break;
      default:
        min = 0;
        break;
    }
    if (aBuffer.length() >= min)
    {
      retour = true;
    }
    return (retour);
  }

  /**
   * Decides what one keystroke at aCaret becomes: "" rejects it, LABELS[1] means only the caret
   * moved, any other string is text to write into the buffer. A caret outside parts is rejected.
   */
  private String acceptChar(char c, int aCaret)
  {
    String retour = "";
    if (aCaret >= 0 && aCaret < parts.size())
    {
      RangeValue marker = (RangeValue) parts.get(aCaret);

      // Separators jump the selection to the next part; onInput sees LABELS[1] and writes nothing.
      if ((c == '/') || (c == ' ') || (c == ':'))
      {
        // Jump to the next part
        moveCaretPast(aCaret, marker);
        // Marker returned so onInput keeps the caret set by moveCaretPast and leaves the buffer
        // alone.
        retour = LABELS[1];
      } else if (Character.isDigit(c) || (twelveHour && (Character.toUpperCase(c) == 'P' || Character.toUpperCase(c) == 'A')))
      {
        if (marker != null)
        {
          // Position of the keystroke inside its part. With one leading literal trimmed (textStart
          // 1), a month part stored at 6 and caret 6 on its second digit: 1 + 6 - 6 = 1.
          int partOffset = textStart + aCaret - marker.getValue();

          // Each kind goes to its own checker: four-digit year to formatDayPart, month to the 1 to
          // 12 check in formatMinute, day to the 1 to 31 check in formatDay, period to
          // formatMeridiem, and the remaining numeric parts to formatWithRange bounds taken from
          // LABELS.
          switch (marker.getKind())
          {
            // Four-digit year: formatDayPart can prefix a century from the first digit.
            case PART_YEAR:
              retour = formatDayPart(c, marker, aCaret, partOffset);
              break;
            case PART_YEAR_SHORT:
              retour = formatSecond(c, marker, aCaret, partOffset);
              break;
            // Numeric month, padded or not, must form a value from 1 to 12.
            case PART_MONTH:
            case PART_MONTH_NOPAD:
              retour = formatMinute(c, marker, aCaret, partOffset);
              break;
            case PART_DAY:
            case PART_DAY_NOPAD:
              retour = formatDay(c, marker, aCaret, partOffset);
              break;
            // Hours use bounds that depend on twelveHour; see formatHour12.
            case PART_HOUR:
            case PART_HOUR_NOPAD:
              retour = formatHour12(c, marker, aCaret, partOffset);
              break;
            case PART_MINUTE:
            case PART_SECOND:
              retour = formatDefault(c, marker, aCaret, partOffset);
              break;
            case MASK_HHMMSS_FULL:
              retour = formatSeparated(c, marker, aCaret, partOffset);
              break;
            case MASK_AMPM_PREFIX:
              retour = formatMeridiem(c, marker, aCaret, partOffset);
              break;
            // Three-digit millisecond part, bounded by LABELS[65] and LABELS[66].
            case MASK_AMPM_SUFFIX:
              retour = formatHour(c, marker, aCaret, partOffset);
              break;
            default:
              retour = "";
              break;
          }
        }
      }
    }
    return (retour);
  }

  /**
   * Parses a raw value into the control and returns what the control then holds; target must also
   * be a ValueControl for the cast to succeed.
   */
  public String setValue(String value, boolean fixPadding)
  {
    parseValue(value, fixPadding, null);
    return (((fr.pcsoft.wdjava.ui.champs.ValueControl) target).getString());
  }

  /**
   * Builds the raw value string that parseValue reads back for the current layout. With
   * fixPadding, time fields beyond the mask's largest time part are written as LABELS[21] or
   * LABELS[65] instead of real values.
   */
  private String buildDisplay(boolean fixPadding, DateTimeField altMaskFilter)
  {
    // A transformer on either this filter or the alternate one turns padding off; otherwise an
    // alternate filter's maxTimePart decides which fields are padded.
    boolean zeroPadding = fixPadding;
    int mdp = maxTimePart;

    // Use the alternate mask's settings when one is given
    if (altMaskFilter != null && altMaskFilter != this)
    {
      if (altMaskFilter.transformer != null)
      {
        zeroPadding = false;
      } else
      {
        mdp = altMaskFilter.maxTimePart;
      }
    } else if (transformer != null)
    {
      zeroPadding = false;
    }

    // Returns "" while the value that dateOnly calls for is missing, so partial input shows
    // nothing.
    StringBuffer retour = new StringBuffer("");

    // Nothing to show yet
    if ((dateOnly && date == null) || (!dateOnly && time == null))
      return ("");

    String timeLabel = "";

    // Hour text goes back to a 24-hour count: with the LABELS[23] period an hour below 12 gets 12
    // added (3 becomes "15"), and 12 with the LABELS[20] period becomes LABELS[21]. A parse
    // failure keeps the hour string as given.
    if (time != null)
    {
      timeLabel = time.getHourString();
      try
      {
        if (time.getAmPm().equals(LABELS[23]))
        {
          int h = Integer.parseInt(time.getHourString());
          if (h < 12)
          {
            h += 12;
            timeLabel = "" + h;
          }
        } else if (time.getAmPm().equals(LABELS[20]) && Integer.parseInt(time.getHourString()) == 12)
        {
          timeLabel = LABELS[21];
        }
      } catch (Exception e)
      {
      }
    }
    // Date fields come from the WDDate string getters and are concatenated in the order the layout
    // names; the two-digit-year layouts keep characters 2 to 4 of the year.
    switch (mode)
    {
      // MODE_NONE passes the typed text through unchanged.
      case MODE_NONE:
        retour.append(buffer.getText());
        break;
      case MODE_YYYYMMDD:
        retour.append(date.getYearString()).append(date.getMonthString()).append(date.getDayString());
        break;
      case MODE_YYMMDD:
        retour.append(date.getYearString().substring(2, 4)).append(date.getMonthString()).append(date.getDayString());
        break;
      case MODE_YYYY_MM_DD:
        retour.append(date.getYearString()).append('-').append(date.getMonthString()).append('-').append(date.getDayString());
        break;
      case MODE_DDMMYYYY:
        retour.append(date.getDayString()).append(date.getMonthString()).append(date.getYearString());
        break;
      case MODE_DDMMYY:
        retour.append(date.getDayString()).append(date.getMonthString()).append(date.getYearString().substring(2, 4));
        break;
      case MODE_MMDDYYYY:
        retour.append(date.getMonthString()).append(date.getDayString()).append(date.getYearString());
        break;
      case MODE_MMDDYY:
        retour.append(date.getMonthString()).append(date.getDayString()).append(date.getYearString().substring(2, 4));
        break;
      // Date-time layouts: eight date digits, then either LABELS[81] when no time was parsed or
      // hours, minutes, seconds and, for MODE_DATETIME_MS, milliseconds.
      case MASK_TIME_BASE:
      case MODE_DATETIME_MS:
        retour.append(date.getYearString()).append(date.getMonthString()).append(date.getDayString());
        if (time == null)
        {
          retour.append(LABELS[81]);
          break;
        }
        retour.append(timeLabel);
        // mdp < 12 means the mask has no time kind at or above PART_MINUTE, so minutes are padded;
        // a mask holding hours and minutes (mdp 12) shows real minutes but pads seconds because 12
        // < 13.
        if (mdp < 12 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMinuteString());
        if (mdp < 13 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getSecondString());
        if (mode == MODE_DATETIME_MS)
        {
          // Milliseconds are padded unless the mask has the three-digit millisecond part, kind 17.
          if (mdp < 17 && zeroPadding)
          {
            retour.append(LABELS[65]);
          } else
          {
            retour.append(time.getMillisecondString());
          }
        }
        break;
      // Hour-minute layout: only two fields follow the hour.
      case MODE_HHMM:
        retour.append(timeLabel);
        if (mdp < 12 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMinuteString());
        break;
      case MODE_HHMMSS:
        retour.append(timeLabel);
        if (mdp < 12 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMinuteString());
        if (mdp < 13 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getSecondString());
        break;
      case MODE_HHMMSSCC:
        retour.append(timeLabel);
        if (mdp < 12 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMinuteString());
        if (mdp < 13 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getSecondString());
        if (mdp < 14 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMillisecondString().substring(0, 2));
        break;
      // Only this time layout writes ':' between fields, matching the fixed offsets parseValue
      // reads for it.
      case MODE_HH_MM_SS:
        retour.append(timeLabel).append(':');
        if (mdp < 12 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getMinuteString());
        retour.append(':');
        if (mdp < 13 && zeroPadding)
          retour.append(LABELS[21]);
        else
          retour.append(time.getSecondString());
        break;
      // Day-month-year with '-' separators, matching the offsets 0, 3 and 6 that parseValue reads
      // for this layout.
      case MASK_TIME_FULL:
        retour.append(date.getDayString()).append('-').append(date.getMonthString()).append('-').append(date.getYearString());
        break;
      default:
        break;
    }
    return (retour.toString());
  }

  /**
   * Raw typed text, placeholders included.
   */
  public String getBufferContent()
  {
    return (buffer.getText());
  }

  /**
   * Must be called before setMask: compileMask and setMask both read the hasTime flag set here.
   */
  public void setMode(String mask)
  {
    mode = modeFor(mask);
    hasTime = hasSeconds();
  }

  /**
   * Clears date and time, reads value according to the layout, pushes buildDisplay's raw string to
   * the control and returns the display text from renderFor. Fields missing from a short value are
   * left as the default-constructed WDDate or WDHeure has them, or set to 0 for time fields.
   */
  public String parseValue(String value, boolean fixPadding, DateTimeField altMaskFilter)
  {
    time = null;
    date = null;

    switch (mode)
    {
      // MODE_NONE: the value is taken as typed text and parsed through the compiled parts.
      case MODE_NONE:
        if (dateOnly)
        {
          buffer.setText(value);
          date = parseDate(buffer.getText());
        } else
        {
          buffer.setText(value);
          time = parseTime(buffer.getText());
        }
        break;
      case MODE_YYYYMMDD:
        // Only the leading digits are kept, so Integer.parseInt below sees digits only; a value
        // such as "2024ab" is cut to "2024" and is then too short.
        value = leadingDigits(value);
        if (value.length() < 8)
          date = null;
        else
        {
          date = new WDDate();
          date.setYear(Integer.parseInt(value.substring(0, 4)));
          date.setMonth(Integer.parseInt(value.substring(4, 6)));
          date.setDay(Integer.parseInt(value.substring(6, 8)));
        }
        break;
      case MODE_YYMMDD:
        value = leadingDigits(value);
        if (value.length() < 6)
          date = null;
        else
        {
          date = new WDDate();
          // Two-digit years are read as 2000 plus the digits: "12" gives 2012.
          date.setYear(Integer.parseInt(value.substring(0, 2)) + 2000);
          date.setMonth(Integer.parseInt(value.substring(2, 4)));
          date.setDay(Integer.parseInt(value.substring(4, 6)));
        }
        break;
      case MODE_YYYY_MM_DD:
        // The separated layout keeps its separators at offsets 4 and 7 and reads around them; a
        // non-numeric field nulls the date instead of throwing.
        if (value.length() < 10)
          date = null;
        else
        {
          date = new WDDate();
          try
          {
            date.setYear(Integer.parseInt(value.substring(0, 4)));
            date.setMonth(Integer.parseInt(value.substring(5, 7)));
            date.setDay(Integer.parseInt(value.substring(8, 10)));
          } catch (Exception e)
          {
            date = null;
          }
        }
        break;
      case MODE_DDMMYYYY:
        value = leadingDigits(value);
        // Day-first layouts accept partial values: "1503" sets day 15 and month 3 and leaves the
        // year as constructed; eight digits also set the year.
        if (value.length() < 2)
          date = null;
        else
        {
          date = new WDDate();
          date.setDay(Integer.parseInt(value.substring(0, 2)));
          if (value.length() >= 4)
          {
            date.setMonth(Integer.parseInt(value.substring(2, 4)));
            if (value.length() >= 8)
              date.setYear(Integer.parseInt(value.substring(4, 8)));
          }
        }
        break;
      case MODE_DDMMYY:
        value = leadingDigits(value);
        if (value.length() < 2)
          date = null;
        else
        {
          date = new WDDate();
          date.setDay(Integer.parseInt(value.substring(0, 2)));
          if (value.length() >= 4)
          {
            date.setMonth(Integer.parseInt(value.substring(2, 4)));
            if (value.length() >= 6)
              date.setYear(Integer.parseInt(value.substring(4, 6)) + 2000);
          }
        }
        break;
      // Month-first layouts need at least month and day (four digits); the year is optional.
      case MODE_MMDDYYYY:
        value = leadingDigits(value);
        if (value.length() < 4)
          date = null;
        else
        {
          date = new WDDate();
          date.setMonth(Integer.parseInt(value.substring(0, 2)));
          date.setDay(Integer.parseInt(value.substring(2, 4)));
          if (value.length() >= 8)
            date.setYear(Integer.parseInt(value.substring(4, 8)));
        }
        break;
      case MODE_MMDDYY:
        value = leadingDigits(value);
        if (value.length() < 4)
          date = null;
        else
        {
          date = new WDDate();
          date.setMonth(Integer.parseInt(value.substring(0, 2)));
          date.setDay(Integer.parseInt(value.substring(2, 4)));
          if (value.length() >= 6)
            date.setYear(Integer.parseInt(value.substring(4, 6)) + 2000);
        }
        break;
      // Date-time: eight date digits, then hour, minute, second and, for MODE_DATETIME_MS,
      // milliseconds; a value shorter than 10 digits leaves time null even though a date may be
      // set.
      case MASK_TIME_BASE:
      case MODE_DATETIME_MS:
        value = leadingDigits(value);
        if (value.length() < 8)
          date = null;
        else
        {
          date = new WDDate();
          date.setYear(Integer.parseInt(value.substring(0, 4)));
          date.setMonth(Integer.parseInt(value.substring(4, 6)));
          date.setDay(Integer.parseInt(value.substring(6, 8)));
        }

        if (value.length() < 10)
        {
          time = null;
          break;
        }
        time = new WDHeure();
        // 24-hour digits to 12-hour clock: 0 becomes 12 with LABELS[20], 12 stays 12 with
        // LABELS[23], 15 becomes 3 with LABELS[23], and 1 to 11 keep LABELS[20]. buildDisplay
        // reverses this.
        if (twelveHour)
        {
          int h = Integer.parseInt(value.substring(8, 10));
          if (h == 0)
          {
            time.setHour(12);
            time.setAmPm(LABELS[20]);
          } else if (h == 12)
          {
            time.setHour(12);
            time.setAmPm(LABELS[23]);
          } else if (h > 12)
          {
            time.setHour(h - 12);
            time.setAmPm(LABELS[23]);
          } else
          {
            time.setHour(h);
            time.setAmPm(LABELS[20]);
          }
        } else
        {
          time.setHour(Integer.parseInt(value.substring(8, 10)));
        }

        // Minutes and seconds that are not present default to 0; each check stops reading at the
        // first missing field.
        if (value.length() < 12)
        {
          time.setMinute(0);
          time.setSecond(0);
          break;
        }
        time.setMinute(Integer.parseInt(value.substring(10, 12)));
        if (value.length() < 14)
        {
          time.setSecond(0);
          break;
        }
        time.setSecond(Integer.parseInt(value.substring(12, 14)));
        if (mode == MODE_DATETIME_MS)
        {
          // Three millisecond digits at offsets 14 to 17, read only for MODE_DATETIME_MS.
          if (value.length() < 17)
            time.setMillisecond(0);
          else
            time.setMillisecond(Integer.parseInt(value.substring(14, 17)));
        }
        break;
      // Hour-minute layout: two digits are enough for a time; missing minutes and all seconds and
      // milliseconds become 0.
      case MODE_HHMM:
        value = leadingDigits(value);
        if (value.length() < 2)
        {
          time = null;
          break;
        }
        time = new WDHeure();
        if (twelveHour)
        {
          int h = Integer.parseInt(value.substring(0, 2));
          if (h == 0)
          {
            time.setHour(12);
            time.setAmPm(LABELS[20]);
          } else if (h == 12)
          {
            time.setHour(12);
            time.setAmPm(LABELS[23]);
          } else if (h > 12)
          {
            time.setHour(h - 12);
            time.setAmPm(LABELS[23]);
          } else
          {
            time.setHour(h);
            time.setAmPm(LABELS[20]);
          }
        } else
        {
          time.setHour(Integer.parseInt(value.substring(0, 2)));
        }
        if (value.length() >= 4)
          time.setMinute(Integer.parseInt(value.substring(2, 4)));
        else
          time.setMinute(0);
        time.setSecond(0);
        time.setMillisecond(0);
        break;
      case MODE_HHMMSS:
        value = leadingDigits(value);
        if (value.length() < 2)
        {
          time = null;
          break;
        }
        time = new WDHeure();
        if (twelveHour)
        {
          int h = Integer.parseInt(value.substring(0, 2));
          if (h == 0)
          {
            time.setHour(12);
            time.setAmPm(LABELS[20]);
          } else if (h == 12)
          {
            time.setHour(12);
            time.setAmPm(LABELS[23]);
          } else if (h > 12)
          {
            time.setHour(h - 12);
            time.setAmPm(LABELS[23]);
          } else
          {
            time.setHour(h);
            time.setAmPm(LABELS[20]);
          }
        } else
        {
          time.setHour(Integer.parseInt(value.substring(0, 2)));
        }
        if (value.length() >= 4)
        {
          time.setMinute(Integer.parseInt(value.substring(2, 4)));
          if (value.length() >= 6)
          {
            time.setSecond(Integer.parseInt(value.substring(4, 6)));
          } else
            time.setSecond(0);
        } else
        {
          time.setMinute(0);
          time.setSecond(0);
        }
        time.setMillisecond(0);
        break;
      // Hour-minute-second plus two more digits; the last two digits are passed to setMillisecond
      // as they stand, so "45" stores 45.
      case MODE_HHMMSSCC:
        value = leadingDigits(value);
        if (value.length() < 2)
        {
          time = null;
          break;
        }
        time = new WDHeure();
        if (twelveHour)
        {
          int h = Integer.parseInt(value.substring(0, 2));
          if (h == 0)
          {
            time.setHour(12);
            time.setAmPm(LABELS[20]);
          } else if (h == 12)
          {
            time.setHour(12);
            time.setAmPm(LABELS[23]);
          } else if (h > 12)
          {
            time.setHour(h - 12);
            time.setAmPm(LABELS[23]);
          } else
          {
            time.setHour(h);
            time.setAmPm(LABELS[20]);
          }
        } else
        {
          time.setHour(Integer.parseInt(value.substring(0, 2)));
        }
        if (value.length() >= 4)
        {
          time.setMinute(Integer.parseInt(value.substring(2, 4)));
          if (value.length() >= 6)
          {
            time.setSecond(Integer.parseInt(value.substring(4, 6)));
            if (value.length() >= 8)
            {
              time.setMillisecond(Integer.parseInt(value.substring(6, 8) + ""));
            } else
              time.setMillisecond(0);
          } else
          {
            time.setSecond(0);
            time.setMillisecond(0);
          }
        } else
        {
          time.setMinute(0);
          time.setSecond(0);
          time.setMillisecond(0);
        }
        break;
      // Separated time: fields at offsets 0, 3 and 6 with separators skipped; any parse failure
      // leaves time null.
      case MODE_HH_MM_SS:
        if (value.length() < 2)
        {
          time = null;
          break;
        }
        try
        {
          time = new WDHeure();
          if (twelveHour)
          {
            int h = Integer.parseInt(value.substring(0, 2));
            if (h == 0)
            {
              time.setHour(12);
              time.setAmPm(LABELS[20]);
            } else if (h == 12)
            {
              time.setHour(12);
              time.setAmPm(LABELS[23]);
            } else if (h > 12)
            {
              time.setHour(h - 12);
              time.setAmPm(LABELS[23]);
            } else
            {
              time.setHour(h);
              time.setAmPm(LABELS[20]);
            }
          } else
          {
            time.setHour(Integer.parseInt(value.substring(0, 2)));
          }
          if (value.length() >= 5)
          {
            time.setMinute(Integer.parseInt(value.substring(3, 5)));
            if (value.length() >= 8)
            {
              time.setSecond(Integer.parseInt(value.substring(6, 8)));
            } else
              time.setSecond(0);
          } else
          {
            time.setMinute(0);
            time.setSecond(0);
          }
          time.setMillisecond(0);
        } catch (Exception e)
        {
          time = null;
        }
        break;
      // Day-month-year with separators at offsets 2 and 5; month needs at least 5 characters and
      // year 10.
      case MASK_TIME_FULL:
        if (value.length() < 2)
        {
          date = null;
          break;
        }
        try
        {
          date = new WDDate();
          date.setDay(Integer.parseInt(value.substring(0, 2)));
          if (value.length() >= 5)
          {
            date.setMonth(Integer.parseInt(value.substring(3, 5)));
            if (value.length() >= 10)
            {
              date.setYear(Integer.parseInt(value.substring(6, 10)));
            }
          }
        } catch (Exception e)
        {
          date = null;
        }
        break;
      default:
        break;
    }

    // The control gets the raw string first, then the formatted text is built, so both reflect the
    // freshly parsed values.
    target.modifValeurInterne(buildDisplay(fixPadding, altMaskFilter));
    return (renderFor(altMaskFilter));
  }

  // Keeps the leading digits of the buffer
  public String leadingDigits(String aBuffer)
  {
    String s = "";
    StringBuffer retour = new StringBuffer("");
    // Stops at the first non-digit: "12a34" gives "12", and an empty input gives "".
    for (int i = 0; i < aBuffer.length(); i++)
    {
      char c = aBuffer.charAt(i);
      if (!Character.isDigit(c))
        break;
      retour.append(c);
    }
    s = retour.toString();
    return (s);
  }

  /**
   * String.matches needs the whole mask to match the LABELS[0] pattern; setMask uses this to set
   * monthNumeric.
   */
  public boolean matchesDatePattern()
  {
    return (mask.matches(LABELS[0]));
  }

  /**
   * Whole-mask match against LABELS[16]; the other input to monthNumeric.
   */
  public boolean matchesTimePattern()
  {
    return (mask.matches(LABELS[16]));
  }

  /**
   * A non-empty aBuffer is one keystroke (only its first character is used) at aCaret; an empty
   * aBuffer deletes the selection. Either way the buffer is reparsed and the raw value pushed to
   * the control. Any exception makes it return "", otherwise the buffer text is returned.
   */
  @Override
  public String onInput(TextFieldControl t, String aBuffer, int aCaret, int aSelectionEnd,
                        MaskFilter altMaskFilter)
  {
    String retour = aBuffer;

    String accept;
    try
    {
      if (!retour.equals(""))
      {
        // Caret and selection start at aCaret so a checker that accepts without moving them leaves
        // the caret in place.
        caret = aCaret;
        selectionEnd = aCaret;

        accept = acceptChar(retour.charAt(0), aCaret);

        // Rejected key: the selection is reset from the control, discarding any caret a checker
        // set before rejecting.
        if (accept.equals(""))
        {
          caret = t.getDebutSelection();
          selectionEnd = t.getFinSelection();
        } else if (!accept.equals(LABELS[1]))
        {
          // Accepted text replaces the selected range; a checker may return two characters, as
          // when a first digit is padded.
          buffer.replace(aCaret, aSelectionEnd, accept);
          // Date input with time parts is parsed both ways, since parseDate and parseTime each
          // read only their own part kinds from the same buffer.
          if (dateOnly)
          {
            date = parseDate(buffer.getText());
            if (hasTime)
            {
              time = parseTime(buffer.getText());
            }
          } else
          {
            time = parseTime(buffer.getText());
          }
          // Padding is forced on so unfilled time fields still give a complete raw value.
          target.modifValeurInterne(buildDisplay(true, (DateTimeField) altMaskFilter));
        }
      } else
      {
        // Deletion: the selection is replaced with the empty aBuffer and the caret follows the
        // buffer's own position.
        buffer.replace(aCaret, aSelectionEnd, aBuffer);
        if (dateOnly)
        {
          date = parseDate(buffer.getText());
          if (hasTime)
          {
            time = parseTime(buffer.getText());
          }
        } else
        {
          time = parseTime(buffer.getText());
        }

        target.modifValeurInterne(buildDisplay(true, (DateTimeField) altMaskFilter));
        caret = buffer.getPosition();
        selectionEnd = buffer.getPosition();
      }
    } catch (Exception e)
    {
      // Any failure while checking or parsing discards the keystroke's result.
      return "";
    }
    return (buffer.getText());
  }

  @Override
  public String onInputAlt(TextFieldControl t, String aBuffer, int aCaret, int aSelectionEnd, boolean isMask1, boolean isMask2, MaskFilter altMaskFilter)
  {
    return null;
  }

  public int getOffset()
  {
    return 0;
  }

  /**
   * Builds display text by walking a mask and, for input parts, also collects their raw digits in
   * buf to reload the buffer so later keystrokes line up. With an alternate filter this filter is
   * first rendered on its own mask; the alternate's transformer, if any, then produces the result,
   * otherwise its mask is walked.
   */
  public String renderFor(DateTimeField altMaskFilter)
  {
    String retour = "";

    if (altMaskFilter != null)
    {
      if (altMaskFilter.transformer != null)
      {
        // Rendering with null first reloads this filter's own buffer from date and time before the
        // alternate mask is used.
        renderFor((DateTimeField) null);
        return (applyTransform(altMaskFilter.transformer));
      } else
      {
        // Recompute the buffer with the default mask
        renderFor((DateTimeField) null);
      }
    }

    // A transformer takes over completely; the mask is not walked.
    if (transformer != null)
    {
      retour = applyTransform(transformer);
    } else if ((dateOnly && date == null) || (!dateOnly && time == null))
    // Nothing to show: no date or time yet
    {
      // Nothing parsed: the buffer is emptied so it does not keep stale digits.
      if (buffer != null)
        buffer.setText("");
      retour = "";
    } else
    {
      // buf receives the raw input, display the formatted text
      StringBuffer buf = new StringBuffer();
      // display gets names, literals and placeholders; buf only the digits of input parts, in mask
      // order.
      StringBuffer display = new StringBuffer();

      String format = "";

      // An alternate filter's toString returns its mask, which is walked instead of this one.
      if (altMaskFilter != null)
        format = altMaskFilter.toString();
      else
        format = mask;

      // Upper-case copy used for the case-insensitive fallback tokens; exact-case tokens on format
      // are tested first.
      String fu = format.toUpperCase();

      StringCharacterIterator charIterator = new StringCharacterIterator(format);
      char currentChar = charIterator.first();
      while (charIterator.getIndex() < charIterator.getEndIndex())
      {
        switch (currentChar)
        {
          case 'A':
            // Outside a period token, or without a time, 'A' is a year token in date mode or a
            // literal; in time mode the literal also adds LABELS[20] to buf.
            if ((dateOnly && !hasTime) || format.indexOf(LABELS[20], charIterator.getIndex()) != charIterator.getIndex())
            {
              if (dateOnly)
              {
                if (format.indexOf(LABELS[37], charIterator.getIndex()) == charIterator.getIndex())
                {
                  display.append(date.getYearString());
                  buf.append(date.getYearString());
                  charIterator.setIndex(charIterator.getIndex() + 3);
                } else if (format.indexOf(LABELS[25], charIterator.getIndex()) == charIterator.getIndex())
                {
                  display.append(date.getYearString().substring(2, 4));
                  buf.append(date.getYearString().substring(2, 4));
                  charIterator.setIndex(charIterator.getIndex() + 1);
                } else
                {
                  display.append('A');
                }
              } else
              {
                display.append('A');
                buf.append(LABELS[20]);
              }
            } else
            {
              // Period: "__" while no time is parsed; any period other than LABELS[20] is shown as
              // LABELS[23].
              if (time == null)
              {
                display.append('_').append('_');
              } else if (time.getAmPm().equals(LABELS[20]))
              {
                display.append(LABELS[20]);
                buf.append(LABELS[20]);
              } else if (time.getAmPm().equals(LABELS[23]))
              {
                display.append(LABELS[23]);
                buf.append(LABELS[23]);
              } else
              {
                display.append(LABELS[23]);
                buf.append(LABELS[23]);
              }
              charIterator.setIndex(charIterator.getIndex() + 1);
            }
            break;
          case 'C':
            if (dateOnly && !hasTime)
            {
              display.append('C');
            } else
            {
              if (format.indexOf(LABELS[32], charIterator.getIndex()) == charIterator.getIndex())
              {
                // Three-digit token shows the full millisecond string; "___" while the time is
                // missing.
                if (hasTime && time == null)
                {
                  display.append('_').append('_').append('_');
                } else
                {
                  display.append(time.getMillisecondString());
                  buf.append(time.getMillisecondString());
                }
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[30], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                if (hasTime && time == null)
                {
                  display.append('_').append('_');
                } else
                {
                  // Two-digit token shows only the first two millisecond digits.
                  display.append(time.getMillisecondString().substring(0, 2));
                  buf.append(time.getMillisecondString().substring(0, 2));
                }
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else
              {
                display.append('C');
              }
            }
            break;
          case 'D':
          case 'd':
            if (dateOnly)
            {
              // Four-character day tokens: capitalised, upper-case, then any-case name as
              // returned; three-character tokens give the short name the same way. Names add
              // nothing to buf, matching their length-0 parts.
              if (format.indexOf(LABELS[34], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(StringUtils.capitalize(date.getDayName()));
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[48], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getDayName().toUpperCase());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (fu.indexOf(LABELS[24], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getDayName());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[52], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(StringUtils.capitalize(date.getShortDayName()));
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[45], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getShortDayName().toUpperCase());
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (fu.indexOf(LABELS[51], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getShortDayName());
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[43], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getDayString());
                buf.append(date.getDayString());
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else if (format.indexOf("", charIterator.getIndex()) == charIterator.getIndex())
              {
                // Unpadded day drops the leading zero below 10 ("07" shows "7"), while buf keeps
                // "07" because the part has two buffer positions.
                if (Integer.parseInt(date.getDayString()) < 10)
                  display.append(date.getDayString().charAt(1));
                else
                  display.append(date.getDayString());
                buf.append(date.getDayString());
              } else
                display.append(currentChar);
            } else
              display.append(currentChar);
            break;
          case 'H':
            if (dateOnly && !hasTime)
            {
              display.append('H');
            } else
            {
              // Padded hour shows two digits or "__" while no time is parsed.
              if (format.indexOf(LABELS[27], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                if (hasTime && time == null)
                {
                  display.append('_').append('_');
                } else
                {
                  display.append(time.getHourString());
                  buf.append(time.getHourString());
                }
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else
              {
                // Unpadded hour shows one '_' when missing and drops the leading zero below 10,
                // but buf keeps both digits.
                if (hasTime && time == null)
                {
                  display.append('_');
                } else
                {
                  if (Integer.parseInt(time.getHourString()) < 10)
                  {
                    display.append(time.getHourString().charAt(1));
                  } else
                  {
                    display.append(time.getHourString());
                  }
                  buf.append(time.getHourString());
                }
              }
            }
            break;
          case 'J':
          case 'j':
            if (dateOnly)
            {
              // 'J' day names follow the same exact-case then any-case order as 'D'.
              if (format.indexOf(LABELS[50], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(StringUtils.capitalize(date.getDayName()));
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[36], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                display.append(date.getDayName().toUpperCase());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (fu.indexOf(LABELS[29], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getDayName());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[40], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                // Drop a trailing dot from the abbreviation
                String tmp = StringUtils.capitalize(date.getShortDayName());
                // A trailing '.' is dropped from the short name; only the first dot is checked, so
                // "x.y." keeps both dots because its first dot is not last.
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[41], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                String tmp = date.getShortDayName().toUpperCase();
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (fu.indexOf(LABELS[46], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                String tmp = date.getShortDayName();
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[53], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                display.append(date.getDayString());
                buf.append(date.getDayString());
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else if (format.indexOf("", charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                if (Integer.parseInt(date.getDayString()) < 10)
                  display.append(date.getDayString().charAt(1));
                else
                  display.append(date.getDayString());
                buf.append(date.getDayString());
              } else
                display.append(currentChar);
            } else
              display.append(currentChar);
            break;
          case 'M':
          case 'm':
            if (dateOnly)
            {
              // Month names: when monthNumeric is false the name hides a two-digit input part, so
              // the month digits still go to buf to keep the buffer aligned.
              if (format.indexOf(LABELS[28], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(StringUtils.capitalize(date.getMonthName()));
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[35], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                display.append(date.getMonthName().toUpperCase());
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (fu.indexOf(LABELS[38], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getMonthName());
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[44], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                // Drop a trailing dot from the abbreviation
                String tmp = StringUtils.capitalize(date.getShortMonthName());
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[33], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                String tmp = date.getShortMonthName().toUpperCase();
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (fu.indexOf(LABELS[39], charIterator.getIndex()) == charIterator.getIndex())
              {
                String tmp = date.getShortMonthName();
                if (tmp.indexOf('.') == tmp.length() - 1)
                  tmp = tmp.substring(0, tmp.length() - 1);
                display.append(tmp);
                if (!monthNumeric)
                  buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 2);
              } else if (format.indexOf(LABELS[26], charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                // Two-digit month shows and buffers the digits.
                display.append(date.getMonthString());
                buf.append(date.getMonthString());
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else if (format.indexOf(LABELS[47], charIterator.getIndex()) == charIterator
                  .getIndex() && hasTime)
              {
                // Minutes inside a date-time mask: "__" while no time is parsed.
                if (time == null)
                {
                  display.append('_').append('_');
                } else
                {
                  display.append(time.getMinuteString());
                  buf.append(time.getMinuteString());
                }
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else if (format.indexOf("", charIterator.getIndex()) == charIterator
                  .getIndex())
              {
                // Unpadded month drops the leading zero below 10 but buffers both digits.
                if (Integer.parseInt(date.getMonthString()) < 10)
                {
                  display.append(date.getMonthString().charAt(1));
                } else
                {
                  display.append(date.getMonthString());
                }
                buf.append(date.getMonthString());
              } else
              {
                display.append(currentChar);
              }
            } else
            {
              // Time mode: the minute token is matched on the upper-case copy, so either case
              // works.
              if (fu.indexOf(LABELS[26], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(time.getMinuteString());
                buf.append(time.getMinuteString());
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else
              {
                display.append(currentChar);
              }
            }
            break;
          // Seconds show "__" while the time is missing.
          case 'S':
            if (dateOnly && !hasTime)
            {
              display.append('S');
            } else
            {
              if (format.indexOf(LABELS[42], charIterator.getIndex()) == charIterator.getIndex())
              {
                if (hasTime && time == null)
                {
                  display.append('_').append('_');
                } else
                {
                  display.append(time.getSecondString());
                  buf.append(time.getSecondString());
                }
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else
              {
                display.append('S');
              }
            }
            break;
          // 'Y' year tokens show four or two digits and feed the same digits to buf.
          case 'Y':
            if (dateOnly)
            {
              if (format.indexOf(LABELS[49], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getYearString());
                buf.append(date.getYearString());
                charIterator.setIndex(charIterator.getIndex() + 3);
              } else if (format.indexOf(LABELS[31], charIterator.getIndex()) == charIterator.getIndex())
              {
                display.append(date.getYearString().substring(2, 4));
                buf.append(date.getYearString().substring(2, 4));
                charIterator.setIndex(charIterator.getIndex() + 1);
              } else
              {
                display.append('Y');
              }
            } else
            {
              display.append('Y');
            }
            break;
          default:
            display.append(currentChar);
            break;
        }
        currentChar = charIterator.next();
      }

      // The rebuilt digits go to the buffer of the filter whose mask was walked.
      if (altMaskFilter != null && altMaskFilter.buffer != null)
      {
        altMaskFilter.buffer.setText(buf.toString());
      } else if (buffer != null)
      {
        buffer.setText(buf.toString());
      }

      retour = display.toString();
    }
    return (retour);
  }

  @Override
  public boolean isReadOnly()
  {
    return (false);
  }

  /**
   * Releases the buffer and drops every reference; the filter cannot be used afterwards.
   */
  @Override
  public void dispose()
  {
    mask = null;
    text = null;
    if (parts != null)
    {
      parts.clear();
      parts = null;
    }
    date = null;
    time = null;
    target = null;
    if (buffer != null)
    {
      buffer.release();
      buffer = null;
    }
  }

  /**
   * Minutes and seconds: per-position bounds LABELS[21] to LABELS[61], applied by formatWithRange.
   */
  public String formatDefault(char c, RangeValue marker, int aCaret, int partOffset)
  {
    return (formatWithRange(c, marker, aCaret, partOffset, LABELS[21], LABELS[61]));
  }

  /**
   * Two-digit year part: bounds LABELS[21] to LABELS[54].
   */
  public String formatSecond(char c, RangeValue marker, int aCaret, int partOffset)
  {
    return (formatWithRange(c, marker, aCaret, partOffset, LABELS[21], LABELS[54]));
  }

  /**
   * Two-digit hundredths part: the same bounds as the two-digit year.
   */
  public String formatSeparated(char c, RangeValue marker, int aCaret, int partOffset)
  {
    return (formatWithRange(c, marker, aCaret, partOffset, LABELS[21], LABELS[54]));
  }

  // Accepts values from 1 to 12
  public String formatMinute(char c, RangeValue marker, int aCaret, int partOffset)
  {
    // Accepts a month from 1 to 12. A first digit of 0 or 1 waits for a second digit; any other
    // digit stands alone and the caret jumps to the next part.
    try
    {
      if (partOffset == 0)
      {
        if (c != '0' && c != '1')
        {
          moveCaretPast(aCaret, marker);
          return "" + c;
        }
        caret = aCaret + 1;
        selectionEnd = aCaret + 2;
        return "" + c;
      }
      // The first digit is read back from the buffer at the part's start, so the two digits are
      // checked together: '1' then '5' makes 15 and is rejected, '0' then '0' makes 0 and is
      // rejected.
      char base = buffer.getText().charAt(marker.getValue() - textStart);
      if (base != PLACEHOLDER)
      {
        int nbr = Integer.parseInt((base + "") + c);
        if (nbr > 0 && nbr <= 12)
        {
          moveCaretPast(aCaret, marker);
          return "" + c;
        }
        return "";
      }
    } catch (Exception e)
    {
      // A non-digit makes parseInt throw; the keystroke is rejected and the caret stays put.
      caret = aCaret;
      selectionEnd = aCaret;
      return "";
    }
    // First digit still a placeholder: the second digit cannot be checked, so it is rejected.
    caret = aCaret;
    selectionEnd = aCaret;
    return "";
  }

  /**
   * Three-digit millisecond part: bounds LABELS[65] to LABELS[66].
   */
  public String formatHour(char c, RangeValue marker, int aCaret, int partOffset)
  {
    return (formatWithRange(c, marker, aCaret, partOffset, LABELS[65], LABELS[66]));
  }

  /**
   * Hour bounds: without twelveHour LABELS[21] to LABELS[82]; with it the unpadded hour reuses the
   * 1 to 12 month check, and the padded hour uses LABELS[80] to LABELS[22].
   */
  public String formatHour12(char c, RangeValue marker, int aCaret, int partOffset)
  {
    if (!twelveHour)
    {
      return (formatWithRange(c, marker, aCaret, partOffset, LABELS[21], LABELS[82]));
    } else if (marker.getKind() == PART_HOUR_NOPAD)
    {
      return (formatMinute(c, marker, aCaret, partOffset));
    } else
    {
      return (formatWithRange(c, marker, aCaret, partOffset, LABELS[80], LABELS[22]));
    }
  }

  // Moves the selection onto the next part, or past the current one
  private void moveCaretPast(int aCaret, RangeValue marker)
  {
    // Scans forward for the first entry belonging to a different part and selects all of it,
    // skipping literals. With parts [D, D, literal, M, M] and aCaret 0, the month is found at 3,
    // giving caret 3 and selectionEnd 5.
    int i = aCaret;
    while (i < parts.size())
    {
      RangeValue nextMarker = (RangeValue) parts.get(i);
      if (nextMarker != null && nextMarker != marker)
      {
        caret = i;
        selectionEnd = nextMarker.getLength() + i;
        break;
      }
      i++;
    }
    // No later part: the caret collapses at aCaret plus the part length.
    if (i == parts.size())
    {
      caret = marker.getLength() + aCaret;
      selectionEnd = marker.getLength() + aCaret;
    }
  }

  // Four-digit year: the first digit may complete the century
  public String formatDayPart(char c, RangeValue marker, int aCaret, int partOffset)
  {
    // Four-digit year. First digit '1' or '2' waits for more; '0' adds the LABELS[64] prefix and
    // '3' to '9' the LABELS[63] prefix, and the caret lands at offset 3, the part's last digit.
    if (partOffset == 0)
    {
      switch (c)
      {
        case '0':
          caret = aCaret + 3;
          selectionEnd = aCaret + 4;
          return (LABELS[64] + c);
        case '1':
        case '2':
          caret = aCaret + 1;
          selectionEnd = aCaret + 2;
          return "" + c;
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          caret = aCaret + 3;
          selectionEnd = aCaret + 4;
          return (LABELS[63] + c);
        default:
          break;
      }
    }
    // Offsets 1 and 2 step to the next digit; the fourth digit leaves the part. A letter at offset
    // 0 falls through the switch and is treated the same way.
    if (partOffset < 3)
    {
      caret = aCaret + 1;
      selectionEnd = aCaret + 2;
    } else
    {
      moveCaretPast(aCaret, marker);
    }
    return "" + c;
  }

  /**
   * Accepts a day from 1 to 31. A first digit of 0 to 3 waits for a second; 4 to 9 stands alone
   * and the caret jumps to the next part.
   */
  public String formatDay(char c, RangeValue marker, int aCaret, int partOffset)
  {
    String retour = "";
    try
    {
      if (partOffset == 0)
      {
        switch (c)
        {
          case '1':
          case '2':
          case '3':
          case '0':
            caret = aCaret + 1;
            selectionEnd = aCaret + 2;
            retour = "" + c;
            break;
          default:
            moveCaretPast(aCaret, marker);
            retour = "" + c;
        }
      } else
      {
        // The second digit is checked against the first read back from the buffer: '3' then '5'
        // makes 35 and is rejected; a placeholder first digit or a parse failure also rejects.
        char base = buffer.getText().charAt(marker.getValue() - textStart);
        if (base != PLACEHOLDER)
        {
          int nbr = Integer.parseInt((base + "") + c);
          if (nbr > 0 && nbr <= 31)
          {
            moveCaretPast(aCaret, marker);
            retour = "" + c;
          }
        }
      }
    } catch (Exception e)
    {
    }
    return (retour);
  }

  /**
   * Only the first position takes a key: 'a' or 'A' writes LABELS[20] and 'p' or 'P' writes
   * LABELS[23], filling the part and moving past it; digits are rejected.
   */
  public String formatMeridiem(char c, RangeValue marker, int aCaret, int partOffset)
  {
    String retour = "";
    if (partOffset == 0)
    {
      if (Character.toUpperCase(c) == 'A')
      {
        moveCaretPast(aCaret, marker);
        retour = LABELS[20];
      } else if (Character.toUpperCase(c) == 'P')
      {
        moveCaretPast(aCaret, marker);
        retour = LABELS[23];
      }
    }
    return (retour);
  }

  /**
   * min and max give one bound character per part position. A first digit between min[0] and
   * max[0] is kept and the caret advances one. A later digit is joined to the digits already in
   * the buffer and the whole number is compared with max.
   */
  public String formatWithRange(char c, RangeValue marker, int aCaret, int partOffset, String min, String max)
  {
    String retour = "";
    try
    {
      // Any exception, such as a partOffset beyond the bound strings, leaves the keystroke
      // rejected.
      int limit = marker.getLength();
      char pos = min.charAt(partOffset);
      char posM = max.charAt(partOffset);

      if (partOffset == 0)
      { // first digit of the value
        if (c >= pos && c <= posM)
        {
          retour = "" + c;
          caret = aCaret + 1;
          selectionEnd = aCaret + 2;
        } else
        {
          // A first digit above the bound is taken as the second digit: min[0] is put in front of
          // it, so two characters are written and the caret moves past the part, or onto position
          // three of a three-digit part.
          if (limit == 1)
          {
            retour = "";
          } else
          {
            if (limit > 2)
            {
              caret = aCaret + 2;
              selectionEnd = aCaret + 3;
            } else
              moveCaretPast(aCaret, marker);

            retour = "" + min.charAt(0) + c;
          }
        }
      } else
      { // Check the value against the upper bound
        // Digits typed so far in this part come from the buffer between the part start (aCaret -
        // partOffset) and the caret, followed by the new digit.
        String alt = buffer.getText().substring(aCaret - partOffset, aCaret) + c;
        alt = StringUtils.padRight(alt, limit, "");
        if (Integer.parseInt(alt) > Integer.parseInt(max))
        {
          retour = "";
        } else
        {
          // A digit that is not the part's last moves the caret one; the last one moves to the
          // next part.
          if ((partOffset + 1) < limit)
          {
            caret = aCaret + 1;
            selectionEnd = aCaret + 2;
          } else
          {
            moveCaretPast(aCaret, marker);
          }
          retour = c + "";
        }
      }
    } catch (Exception e)
    {
    }

    return (retour);
  }

  /**
   * Feeds the date string (date mode only) and the time string (when hasTime) to the formatter; a
   * missing value adds nothing.
   */
  private final String applyTransform(RelativeDateFormatter aTransformer)
  {
    return (aTransformer.formatRelativeDate((dateOnly && date != null ? date.getString() : "")
        + (hasTime && time != null ? time.getString() : "")));
  }

  @Override
  public void setMask(String m)
  {
    if (!text.equals(""))
    {
      text = new StringBuffer();
      parts.clear();
    }
    // Compile state is reset so markers from the previous mask cannot leak into the new parts
    // list.
    maxDatePart = -1;
    maxTimePart = -1;
    textStart = textStartOffset = lastPartEnd = lastTextEnd = -1;
    transformer = null;
    // LABELS[62] selects the project's formats: date and time joined by a space when hasTime,
    // otherwise the one that dateOnly calls for.
    if (m.equals(LABELS[62]))
    {
      if (hasTime)
      {
        m = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
      } else if (dateOnly)
      {
        m = WDProjet.getInstance().getFormatMasqueDate();
      } else
      {
        m = WDProjet.getInstance().getFormatMasqueHeure();
      }
    } else if (m.equals(DATE_MASK))
    {
      // Named date and time masks also set textFixed, which isTextFixed reports.
      m = WDProjet.getInstance().getFormatMasqueDate();
      textFixed = true;
    } else if (m.equals(TIME_MASK))
    {
      m = WDProjet.getInstance().getFormatMasqueHeure();
      textFixed = true;
    } else if (m.equals(DATETIME_MASK))
    {
      // The time format's LABELS[26] tokens are rewritten to LABELS[47] so compileMask, which in
      // date mode reads LABELS[26] as a month, turns them into minute parts.
      m = WDProjet.getInstance().getFormatMasqueDate()
          + " "
          + StringUtils.replace(WDProjet.getInstance().getFormatMasqueHeure(), LABELS[26], LABELS[47]);

    } else if (m.equals(RAW_MASK))
    {
      // Relative-date mode: no buffer and no compiled parts, and the method returns before mask,
      // monthNumeric and twelveHour are updated.
      buffer = null;
      transformer = new RelativeDateFormatter();
      return;
    }
    // mask must be assigned before the pattern checks, compileMask and hasMeridiem, which all read
    // it.
    mask = m;
    monthNumeric = (matchesDatePattern() ? true : matchesTimePattern() ? true : false);
    String retour = compileMask(m);

    if (buffer == null)
      buffer = new InputBuffer();
    // The buffer, recreated if RAW_MASK had dropped it, takes the compiled template as its layout.
    buffer.setTemplate(retour);
    twelveHour = hasMeridiem();
  }

  /**
   * Collects year, month and day digits from value at each part's buffer offset, fills gaps, and
   * builds a WDDate from year + month + day. Any failure, including a value too short for a part's
   * slice, returns null.
   */
  public WDDate parseDate(String value)
  {
    WDDate result = null;
    try
    {
      String year = "";
      String day = "";
      String month = "";

      Iterator iter = parts.iterator();
      while (iter.hasNext())
      {
        RangeValue marker = (RangeValue) iter.next();
        if (marker != null)
        {
          // Slice of the typed text for this part: its untrimmed start minus textStart, for the
          // part's length.
          String headSet = value.substring(marker.getValue() - textStart, (marker.getValue() - textStart) + marker.getLength());
          switch (marker.getKind())
          {
            // Year: a complete value is taken; with only the last digit missing the first three
            // are kept.
            case PART_YEAR:
              if (headSet.indexOf(PLACEHOLDER) == -1)
              {
                year = headSet;
              } else if (headSet.indexOf(PLACEHOLDER) == 3)
              {
                year = headSet.substring(0, 3) + "";
              }
              // The part spans 3 more entries
              iter.next();
              iter.next();
              iter.next();
              break;
            // Two-digit year: used only when complete, with LABELS[64] put in front to make four
            // digits.
            case PART_YEAR_SHORT:
              if (headSet.indexOf(PLACEHOLDER) == -1)
              {
                year = LABELS[64] + headSet;
              }
              iter.next();
              break;
            // Month and day: two complete digits, or the first digit alone when only the second is
            // missing; the repeated entry is skipped.
            case PART_MONTH:
            case PART_MONTH_NOPAD:
              if (headSet.indexOf(PLACEHOLDER) == -1)
              {
                month = headSet;
              } else if (headSet.charAt(0) != PLACEHOLDER)
              {
                month = "" + headSet.charAt(0);
              }
              iter.next();
              break;
            case PART_DAY:
            case PART_DAY_NOPAD:
              if (headSet.indexOf(PLACEHOLDER) == -1)
              {
                day = headSet;
              } else if (headSet.charAt(0) != PLACEHOLDER)
              {
                day = "" + headSet.charAt(0);
              }
              iter.next();
              break;
            default:
              break;
          }
        }
      }
      if (day.equals(""))
      {
        if (mask.indexOf("") != -1)
        {
          return (null);
        }
        day = LABELS[80];
      }

      // Missing month and year come from a default-constructed WDDate via todayText and todayYear.
      if (month.equals(""))
        month = todayText();
      if (year.equals(""))
        year = todayYear();
      result = new WDDate(year + month + day);

    } catch (Exception e)
    {
      result = null;
    }
    return (result);
  }

  /**
   * Collects hour, minute, second, hundredths, milliseconds and period from the parts and builds a
   * WDHeure. A value shorter than parts, no hour digits, or any exception gives null.
   */
  public WDHeure parseTime(String value)
  {
    WDHeure result = null;
    try
    {
      String hours = "";
      String minutes = "";
      String seconds = "";
      String cents = "";
      String millis = "";
      String period = "";

      if (value.length() < parts.size())
        return (null);
      else
      {
        // Unlike parseDate this loop does not skip repeated entries, so each part is read once per
        // position it spans, producing the same strings each time.
        for (Iterator iter = parts.iterator(); iter.hasNext(); )
        {
          RangeValue marker = (RangeValue) iter.next();
          if (marker != null)
          {
            // Slice for this part, located as in parseDate.
            String headSet = value.substring(marker.getValue() - textStart, (marker.getValue() - textStart) + marker.getLength());
            switch (marker.getKind())
            {
              case PART_HOUR:
              case PART_HOUR_NOPAD:
                if (headSet.indexOf(PLACEHOLDER) == -1)
                {
                  hours = headSet;
                } else if (headSet.charAt(0) != PLACEHOLDER)
                {
                  hours = "" + headSet.charAt(0);
                }

                // Convert to the 12-hour clock
                if (twelveHour && !hours.equals(""))
                {
                  // With twelveHour, hour 0 becomes LABELS[22] and hours above 12 lose 12 (15
                  // becomes 3); a parse failure clears the hour, which makes the result null.
                  try
                  {
                    int h = Integer.parseInt(hours);
                    if (h == 0)
                      hours = LABELS[22];
                    else if (h > 12)
                      hours = (h - 12) + "";
                  } catch (Exception e)
                  {
                    hours = "";
                  }
                }
                break;
              case PART_MINUTE:
                if (headSet.indexOf(PLACEHOLDER) == -1)
                {
                  minutes = headSet;
                } else if (headSet.charAt(0) != PLACEHOLDER)
                {
                  minutes = "" + headSet.charAt(0);
                }
                break;
              case PART_SECOND:
                if (headSet.indexOf(PLACEHOLDER) == -1)
                {
                  seconds = headSet;
                } else if (headSet.charAt(0) != PLACEHOLDER)
                {
                  seconds = "" + headSet.charAt(0);
                }
                break;
              case MASK_HHMMSS_FULL:
                if (headSet.indexOf(PLACEHOLDER) == -1)
                {
                  cents = headSet;
                } else if (headSet.charAt(0) != PLACEHOLDER)
                {
                  cents = "" + headSet.charAt(0);
                }
                break;
              case MASK_AMPM_PREFIX:
                if (headSet.equals(LABELS[20]))
                {
                  period = LABELS[20];
                } else if (headSet.equals(LABELS[23]))
                {
                  period = LABELS[23];
                } else
                {
                  period = "";
                }
                break;
              // Millisecond part: complete digits, or LABELS[21] followed by whichever single
              // digit was typed.
              case MASK_AMPM_SUFFIX:
                if (headSet.indexOf(PLACEHOLDER) == -1)
                {
                  millis = headSet;
                } else if (headSet.charAt(0) != PLACEHOLDER)
                {
                  millis = LABELS[21] + headSet.charAt(0);
                } else if (headSet.charAt(1) != PLACEHOLDER)
                {
                  millis = LABELS[21] + headSet.charAt(1);
                }
                break;
              default:
                break;
            }
          }
        }

        // Missing minutes, seconds and hundredths default to LABELS[21].
        if (hours.equals(""))
          result = null;
        else
        {
          if (minutes.equals(""))
            minutes = LABELS[21];
          if (seconds.equals(""))
            seconds = LABELS[21];
          if (cents.equals(""))
            cents = LABELS[21];
          result = new WDHeure(hours + minutes + seconds);
          // The period is not set by the constructor
          result.setAmPm(period);
          // Typed milliseconds win; otherwise hundredths are scaled by 10, so "45" gives 450.
          result.setMillisecond(!millis.equals("") ? Integer.parseInt(millis) : Integer.parseInt(cents) * 10);
        }
      }
    } catch (Exception e)
    {
      result = null;
    }

    return (result);
  }

  public WDDate getDate()
  {
    return date;
  }

  public WDHeure getTime()
  {
    return time;
  }

  /**
   * Returns the compiled mask; renderFor relies on this to walk an alternate filter's mask.
   */
  @Override
  public String toString()
  {
    return (mask);
  }

  @Override
  public int getCaret()
  {
    return (caret);
  }

  /**
   * True once setMask has received DATE_MASK or TIME_MASK.
   */
  public final boolean isTextFixed()
  {
    return textFixed;
  }
}
