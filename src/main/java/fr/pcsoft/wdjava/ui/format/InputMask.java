package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

import java.util.regex.Pattern;

@SuppressWarnings({ "unused", "null" })
public class InputMask implements MaskFilter {


	// Filter modes; setMode falls back to MODE_0 for values outside 0..63
	public static final int
                  MODE_0=0,                   MODE_1=1,                   MODE_2=2,               MODE_3=3,                   MODE_4=4,
      MODE_5=5,                   MODE_6=6,                   MODE_7=7,                   MODE_8=8,                   MODE_9=9,   MODE_10=10,
	    MODE_11=11,                 MODE_12=12,                 MODE_13=13,                 MODE_14=14,                 MODE_15=15,               MODE_16=16,
    	MODE_17=17,                 MODE_18=18,                 MODE_19=19,                 MODE_20=20,                 MODE_21=21,    MODE_22=22,    MODE_23=23,     MODE_24=24,   MODE_25=25,   MODE_26=26, MODE_27=27,   MODE_28=28,						
		MODE_29=29,    MODE_30=30,    MODE_31=31,    MODE_32=32,    MODE_33=33,    MODE_34=34,    MODE_35=35,    MODE_36=36,    MODE_37=37,    MODE_38=38,    MODE_39=39,
		MODE_40=40,    MODE_41=41,    MODE_42=42,    MODE_43=43,    MODE_44=44,    MODE_45=45,    MODE_46=46,    MODE_47=47,    MODE_48=48,    MODE_49=49,    MODE_50=50,
		MODE_51=51,    MODE_52=52,    MODE_53=53,    MODE_54=54,    MODE_55=55,    MODE_56=56,    MODE_57=57,    MODE_58=58,    MODE_59=59,    MODE_60=60,    MODE_61=61,
		MODE_62=62,    MODE_63=63,    MODE_64=64;
		
	

	private static final char DECIMAL_POINT = '\u002e';

	
	private static final String DIGITS_PATTERN,
                              LETTERS_PATTERN,
                              ALNUM_PATTERN,
                              SIGNED_PATTERN,
                              DATE_PATTERN,
                              TIME_PATTERN,
                              ALT_PATTERN;

	// Returned by validation when the resulting text does not match the pattern
	public static final String INVALID_VALUE;

	// Decoded string constants
	private static final String[] strings;
  
	

	// Current filter mode
	private int mode = MODE_0;

	// Primary pattern for input matching
	private Pattern pattern = null;

	// Primary text transformation filter
	private TextFormatter primaryFilter = null;

	// Validation pattern for completion check
	private Pattern validationPattern = null;

	// Secondary text transformation (runs after primary)
	private TextFormatter secondaryFilter = null;

	// Maximum field length (-1 = no limit)
	private int maxLength = -1;

	// User-facing error message for invalid input
	private String errorMessage = "";

	// Last raw input string (before secondary filter)
	private String lastInput = null;

	// Shared range values, reset to -1 on each validation
	static int matchRange[];

	static
	{
		// Decode the string constants on class load
		String[] rawConstants = new String[ 122 ];
		DIGITS_PATTERN = decode( toCharArray( "" ) );
		LETTERS_PATTERN = decode( toCharArray( "" ) );
		ALNUM_PATTERN = decode( toCharArray( "" ) );
		SIGNED_PATTERN = decode( toCharArray( "" ) );
		DATE_PATTERN = decode( toCharArray( "" ) );
		TIME_PATTERN = decode( toCharArray( "" ) );
		INVALID_VALUE = decode( toCharArray( "" ) );
		ALT_PATTERN = decode( toCharArray( "" ) );
		rawConstants[ 0 ] = decode( toCharArray( "" ) );
		rawConstants[ 1 ] = decode( toCharArray( "" ) );
		rawConstants[ 2 ] = decode( toCharArray( "" ) );
		rawConstants[ 3 ] = decode( toCharArray( "" ) );
		rawConstants[ 4 ] = decode( toCharArray( "" ) );
		rawConstants[ 5 ] = decode( toCharArray( "" ) );
		rawConstants[ 6 ] = decode( toCharArray( "" ) );
		rawConstants[ 7 ] = decode( toCharArray( "" ) );
		rawConstants[ 8 ] = decode( toCharArray( "" ) );
		rawConstants[ 9 ] = decode( toCharArray( "" ) );
		rawConstants[ 10 ] = decode( toCharArray( "" ) );
		rawConstants[ 11 ] = decode( toCharArray( "" ) );
		rawConstants[ 12 ] = decode( toCharArray( "" ) );
		rawConstants[ 13 ] = decode( toCharArray( "" ) );
		rawConstants[ 14 ] = decode( toCharArray( "" ) );
		rawConstants[ 15 ] = decode( toCharArray( "" ) );
		rawConstants[ 16 ] = decode( toCharArray( "" ) );
		rawConstants[ 17 ] = decode( toCharArray( "" ) );
		rawConstants[ 18 ] = decode( toCharArray( "" ) );
		rawConstants[ 19 ] = decode( toCharArray( "" ) );
		rawConstants[ 20 ] = decode( toCharArray( "" ) );
		rawConstants[ 21 ] = decode( toCharArray( "" ) );
		rawConstants[ 22 ] = decode( toCharArray( "" ) );
		rawConstants[ 23 ] = decode( toCharArray( "" ) );
		rawConstants[ 24 ] = decode( toCharArray( "" ) );
		rawConstants[ 25 ] = decode( toCharArray( "" ) );
		rawConstants[ 26 ] = decode( toCharArray( "" ) );
		rawConstants[ 27 ] = decode( toCharArray( "" ) );
		rawConstants[ 28 ] = decode( toCharArray( "" ) );
		rawConstants[ 29 ] = decode( toCharArray( "" ) );
		rawConstants[ 30 ] = decode( toCharArray( "" ) );
		rawConstants[ 31 ] = decode( toCharArray( "" ) );
		rawConstants[ 32 ] = decode( toCharArray( "" ) );
		rawConstants[ 33 ] = decode( toCharArray( "" ) );
		rawConstants[ 34 ] = decode( toCharArray( "" ) );
		rawConstants[ 35 ] = decode( toCharArray( "" ) );
		rawConstants[ 36 ] = decode( toCharArray( "" ) );
		rawConstants[ 37 ] = decode( toCharArray( "" ) );
		rawConstants[ 38 ] = decode( toCharArray( "" ) );
		rawConstants[ 39 ] = decode( toCharArray( "" ) );
		rawConstants[ 40 ] = decode( toCharArray( "" ) );
		rawConstants[ 41 ] = decode( toCharArray( "" ) );
		rawConstants[ 42 ] = decode( toCharArray( "" ) );
		rawConstants[ 43 ] = decode( toCharArray( "" ) );
		rawConstants[ 44 ] = decode( toCharArray( "" ) );
		rawConstants[ 45 ] = decode( toCharArray( "" ) );
		rawConstants[ 46 ] = decode( toCharArray( "" ) );
		rawConstants[ 47 ] = decode( toCharArray( "" ) );
		rawConstants[ 48 ] = decode( toCharArray( "" ) );
		rawConstants[ 49 ] = decode( toCharArray( "" ) );
		rawConstants[ 50 ] = decode( toCharArray( "" ) );
		rawConstants[ 51 ] = decode( toCharArray( "" ) );
		rawConstants[ 52 ] = decode( toCharArray( "" ) );
		rawConstants[ 53 ] = decode( toCharArray( "" ) );
		rawConstants[ 54 ] = decode( toCharArray( "" ) );
		rawConstants[ 55 ] = decode( toCharArray( "" ) );
		rawConstants[ 56 ] = decode( toCharArray( "" ) );
		rawConstants[ 57 ] = decode( toCharArray( "" ) );
		rawConstants[ 58 ] = decode( toCharArray( "" ) );
		rawConstants[ 59 ] = decode( toCharArray( "" ) );
		rawConstants[ 60 ] = decode( toCharArray( "" ) );
		rawConstants[ 61 ] = decode( toCharArray( "" ) );
		rawConstants[ 62 ] = decode( toCharArray( "" ) );
		rawConstants[ 63 ] = decode( toCharArray( "" ) );
		rawConstants[ 64 ] = decode( toCharArray( "" ) );
		rawConstants[ 65 ] = decode( toCharArray( "" ) );
		rawConstants[ 66 ] = decode( toCharArray( "" ) );
		rawConstants[ 67 ] = decode( toCharArray( "" ) );
		rawConstants[ 68 ] = decode( toCharArray( "" ) );
		rawConstants[ 69 ] = decode( toCharArray( "" ) );
		rawConstants[ 70 ] = decode( toCharArray( "" ) );
		rawConstants[ 71 ] = decode( toCharArray( "" ) );
		rawConstants[ 72 ] = decode( toCharArray( "" ) );
		rawConstants[ 73 ] = decode( toCharArray( "" ) );
		rawConstants[ 74 ] = decode( toCharArray( "" ) );
		rawConstants[ 75 ] = decode( toCharArray( "" ) );
		rawConstants[ 76 ] = decode( toCharArray( "" ) );
		rawConstants[ 77 ] = decode( toCharArray( "" ) );
		rawConstants[ 78 ] = decode( toCharArray( "" ) );
		rawConstants[ 79 ] = decode( toCharArray( "" ) );
		rawConstants[ 80 ] = decode( toCharArray( "" ) );
		rawConstants[ 81 ] = decode( toCharArray( "" ) );
		rawConstants[ 82 ] = decode( toCharArray( "" ) );
		rawConstants[ 83 ] = decode( toCharArray( "" ) );
		rawConstants[ 84 ] = decode( toCharArray( "" ) );
		rawConstants[ 85 ] = decode( toCharArray( "" ) );
		rawConstants[ 86 ] = decode( toCharArray( "" ) );
		rawConstants[ 87 ] = decode( toCharArray( "" ) );
		rawConstants[ 88 ] = decode( toCharArray( "" ) );
		rawConstants[ 89 ] = decode( toCharArray( "" ) );
		rawConstants[ 90 ] = decode( toCharArray( "" ) );
		rawConstants[ 91 ] = decode( toCharArray( "" ) );
		rawConstants[ 92 ] = decode( toCharArray( "" ) );
		rawConstants[ 93 ] = decode( toCharArray( "" ) );
		rawConstants[ 94 ] = decode( toCharArray( "" ) );
		rawConstants[ 95 ] = decode( toCharArray( "" ) );
		rawConstants[ 96 ] = decode( toCharArray( "" ) );
		rawConstants[ 97 ] = decode( toCharArray( "" ) );
		rawConstants[ 98 ] = decode( toCharArray( "" ) );
		rawConstants[ 99 ] = decode( toCharArray( "" ) );
		rawConstants[ 100 ] = decode( toCharArray( "" ) );
		rawConstants[ 101 ] = decode( toCharArray( "" ) );
		rawConstants[ 102 ] = decode( toCharArray( "" ) );
		rawConstants[ 103 ] = decode( toCharArray( "" ) );
		rawConstants[ 104 ] = decode( toCharArray( "" ) );
		rawConstants[ 105 ] = decode( toCharArray( "" ) );
		rawConstants[ 106 ] = decode( toCharArray( "" ) );
		rawConstants[ 107 ] = decode( toCharArray( "" ) );
		rawConstants[ 108 ] = decode( toCharArray( "" ) );
		rawConstants[ 109 ] = decode( toCharArray( "" ) );
		rawConstants[ 110 ] = decode( toCharArray( "" ) );
		rawConstants[ 111 ] = decode( toCharArray( "" ) );
		rawConstants[ 112 ] = decode( toCharArray( "" ) );
		rawConstants[ 113 ] = decode( toCharArray( "" ) );
		rawConstants[ 114 ] = decode( toCharArray( "" ) );
		rawConstants[ 115 ] = decode( toCharArray( "" ) );
		rawConstants[ 116 ] = decode( toCharArray( "" ) );
		rawConstants[ 117 ] = decode( toCharArray( "" ) );
		rawConstants[ 118 ] = decode( toCharArray( "" ) );
		rawConstants[ 119 ] = decode( toCharArray( "" ) );
		rawConstants[ 120 ] = decode( toCharArray( "" ) );
		rawConstants[ 121 ] = decode( toCharArray( "" ) );
		strings = rawConstants;
		matchRange = new int[] { -1, -1 };
	}
	
	/**
	 * Create a new InputMask with no specific mode.
	 */
	public InputMask()
	{
		this(MODE_0);
	}

	/**
	 * Create a new InputMask with the given filter mode.
	 *
	 * @param mode filter mode constant
	 */
	public InputMask(int mode)
	{
		setMode(mode);
	}
	
	/**
	 * Build a pattern string from the string constants.
	 *
	 * The first flag selects which base constant is used; the second flag
	 * appends a repeated form of the base joined by further constants.
	 *
	 * @param includeAccents selects the base constant
	 * @param includeSpaces  append the repeated form
	 * @return pattern string
	 */
	private static final String buildPattern(boolean includeAccents, boolean includeSpaces)
	{
		String inner;
		if (includeAccents)
		{
			inner = strings[3];
			if (includeSpaces)
			{
				inner = inner + strings[2] + inner + strings[1];
			}
		}
		else
		{
			inner = strings[0];
			if (includeSpaces)
			{
				inner = inner + strings[2] + inner + strings[1];
			}
		}
		return inner;
	}
 
	/**
	 * Apply the primary text transformation filter, if any.
	 *
	 * @param text raw input text
	 * @param pos  caret position
	 * @param src  text field control
	 * @return filtered text, or the original if no primary filter is set
	 */
	private String applyFilter(
			String            text,
			int                 pos,
			TextFieldControl    src
		)
	{
		return this.primaryFilter != null
			? this.primaryFilter.format(text, pos, src)
			: text;
	}

	/**
	 * Replace the text with an empty string when it starts with one of a
	 * fixed set of characters. Used by mode 5.
	 *
	 * @param text input string
	 * @return empty string if the first character matches, or the original
	 */
	private String stripFirstChar(String text)
	{
		if (text.length() > 0)
		{
			char ch = text.charAt(0);
			switch (ch)
			{
			case 224: // 'à'
			case 232: // 'è'
			case 231: // 'ç'
			case 233: // 'é'
			case 45:  // '-'
			case 40:  // '('
			case 39:  // '\''
			case 34:  // '"'
			case 95:  // '_'
			case 38:  // '&'
				text = "";
				break;
			}
		}
		return text;
	}

	/**
	 * Create a new UpperCaseFormatter bound to this mask.
	 *
	 * @return a new UpperCaseFormatter
	 */
	private final TextFormatter createUpperCaseFilter()
	{
		return new UpperCaseFormatter(this);
	}

	/**
	 * Create a new LowerCaseFormatter bound to this mask.
	 *
	 * @return a new LowerCaseFormatter
	 */
	private final TextFormatter createLowerCaseFilter()
	{
		return new LowerCaseFormatter(this);
	}
 
	/**
	 * XOR character array with a position-dependent key, then intern.
	 *
	 * Each character is XOR'd with a byte selected by {@code pos % 5}
	 * using the bytes {@code { 0x2E, 0x2F, 0x21, 0x59, 0x45 }}.
	 *
	 * @param chars  mutable character array from a string constant
	 * @return interned decoded string
	 */
	private static String decode(
			char[] chars
	)
	{
		int length = chars.length;
		for (int pos = 0; length > pos; ++pos)
		{
			char ch = chars[pos];
			int key;
			switch (pos % 5)
			{
			case 0:  key = 46; break;  // '.'
			case 1:  key = 47; break;  // '/'
			case 2:  key = 33; break;  // '!'
			case 3:  key = 89; break;  // 'Y'
			default: key = 69; break;  // 'E'
			}
			chars[pos] = (char) (key ^ ch);
		}
		return new String(chars).intern();
	}

	/** Convert a string to a char array, XOR-ing the first char with 0x45 if shorter than 2. */
	private static char[] toCharArray( String input )
	{
		char[] chars = input.toCharArray();
		if (2 > chars.length)
		{
			chars[0] ^= 69; // 'E'
		}
		return chars;
	}

	/**
	 * Validate and optionally reformat an insertion.
	 *
	 * Applies the primary filter to transform input, then checks the
	 * full text against the mask pattern.
	 *
	 * @param src       the text field control
	 * @param text      input text to validate
	 * @param pos       caret position
	 * @param replacedLength number of characters being replaced
	 * @param target    another mask filter (not used here)
	 * @return the formatted text, or {@link #INVALID_VALUE} if invalid
	 */
	@Override
	public String validate(TextFieldControl src, String text, int pos, int replacedLength, MaskFilter target) {
		return validateWithOptions( src, text, pos, replacedLength, false, false, target );
	}

	/**
	 * Validate and optionally apply the filter chain only.
	 *
	 * @param src        the text field control
	 * @param text       input text
	 * @param pos        caret position
	 * @param replacedLength number of characters being replaced
	 * @param chainOnly  if true, only apply the filter chain
	 * @param skipLength not used by this implementation
	 * @param target     another mask filter (not used here)
	 * @return the formatted text, or {@link #INVALID_VALUE} if invalid
	 */
	@Override
	public String validateWithOptions(
			TextFieldControl    src,
			String            text,
			int                 pos,
			int                 replacedLength,
			boolean            chainOnly,
			boolean            skipLength,
			MaskFilter        target
		)
	{
		String result = null;
		this.lastInput = null;

		// Reset match range
		matchRange[0] = -1;
		matchRange[1] = -1;

		if (chainOnly)
		{
			// Only apply the filter chain without validation
			result = this.applyChain( text , pos , src );
		}
		else
		{
			// Mode 5: strip leading special character before processing
			if (this.mode == MODE_5)
			{
				text = this.stripFirstChar( text );
			}

			// Apply primary filter
			text = this.applyFilter( text , pos  , src );

			// Pattern-match the full resulting text
			if (this.pattern != null)
			{
				String fullText = src.getTexteAffiche();
				
				StringBuffer buffer = new StringBuffer(fullText.length() - replacedLength + text.length());
				buffer.append(fullText.substring(0, pos)).append(text).append(fullText.substring(pos + replacedLength));
				
				if (0 < this.maxLength && this.maxLength < buffer.length())
				{
					buffer.setLength(this.maxLength);
				}
				
				String newContent = buffer.toString();
				
				if ( this.pattern.matcher(newContent).matches() == false )
				{
					text = INVALID_VALUE;
				}
			}

			result = text;
		}

		return result;
	}

	/**
	 * Apply the secondary filter chain to the input text.
	 *
	 * Stores the raw input string before transformation, then applies the
	 * secondary filter if one is configured.
	 *
	 * @param text  raw input string
	 * @param pos   caret position
	 * @param src   the text field control
	 * @return the transformed text, or the original if no secondary filter
	 */
	public String applyChain(String text, int pos, TextFieldControl src)
	{
		String result = text;
		
		if (this.secondaryFilter != null)
		{
			this.lastInput = text;
			result = this.secondaryFilter.format(text, pos, src);
		}
		
		return result;
	}
 
	/**
	 * Set the filter mode and configure the mask accordingly.
	 *
	 * Each mode configures:
	 * - The primary {@link #pattern} for raw input matching
	 * - The {@link #primaryFilter} for initial text transformation
	 * - The {@link #validationPattern} for completion check
	 * - The {@link #secondaryFilter} for post-validation formatting
	 * - The {@link #maxLength} and {@link #errorMessage}
	 *
	 * @param mode filter mode constant (MODE_0 through MODE_63)
	 */
	public void setMode(int mode)
	{
		if (mode < 0 || mode >= 64)
		{
			mode = MODE_0;
		}
		this.mode = mode;
		this.pattern = null;
		this.primaryFilter = null;
		this.validationPattern = null;
		this.secondaryFilter = null;
		this.errorMessage = "";
		this.maxLength = -1;

		switch (mode)
		{

		case MODE_1:
			this.primaryFilter = new InputFilterW(this);
			this.secondaryFilter = this.primaryFilter;
			break;

		case MODE_2:
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = this.primaryFilter;
			break;

		case MODE_3:
			this.primaryFilter = this.createLowerCaseFilter();
			this.secondaryFilter = this.primaryFilter;
			break;

		case MODE_4:
			this.pattern = Pattern.compile(strings[73]);
			break;

		case MODE_5:
			this.pattern = Pattern.compile(strings[64]);
			break;

		case MODE_6:
			this.pattern = Pattern.compile(strings[84]);
			break;

		case MODE_7:
			this.pattern = Pattern.compile(strings[73]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = this.primaryFilter;
			break;

		case MODE_8:
			this.pattern = Pattern.compile(strings[84]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = this.primaryFilter;
			break;

		case MODE_9:
			this.pattern = Pattern.compile(strings[110]);
			break;

		case MODE_10:
			this.pattern = Pattern.compile(strings[103]);
			this.maxLength = 255;
			break;

		case MODE_11:
			this.pattern = Pattern.compile(strings[106]);
			this.maxLength = 13;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[60] , new String[] {});
			break;

		case MODE_12:
			this.pattern = Pattern.compile(strings[106]);
			this.maxLength = 15;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[31] , new String[] {});
			break;

		case MODE_13:
			this.pattern = Pattern.compile(strings[37]);
			break;

		case MODE_14:
			this.pattern = Pattern.compile(strings[37]);
			this.primaryFilter = this.createUpperCaseFilter();
			break;

		case MODE_15:
			this.pattern = Pattern.compile(strings[46]);
			this.primaryFilter = new EmptyReplaceFormatter(this);
			break;

		case MODE_16:
			this.pattern = Pattern.compile(strings[104]);
			this.maxLength = 255;
			break;

		case MODE_17:
			this.pattern = Pattern.compile(strings[29]);
			this.maxLength = 255;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[92] , new String[] {});
			break;

		case MODE_18:
			this.primaryFilter = new LatinUpperCaseFormatter(this);
			this.secondaryFilter = this.createUpperCaseFilter();
			break;

		case MODE_19:
			this.pattern = Pattern.compile(strings[67]);
			break;

		case MODE_20:
			this.pattern = Pattern.compile(strings[67]);
			this.primaryFilter = this.createUpperCaseFilter();
			break;

		case MODE_21:
			this.pattern = Pattern.compile(strings[102]);
			this.primaryFilter = new DecimalPointFormatter(this);
			this.secondaryFilter = new DotGroupingFormatter(this);
			this.maxLength = 14;
			break;

		case MODE_22:
			this.pattern = Pattern.compile(strings[85]);
			this.primaryFilter = new TokenSubstituteFormatter(this);
			this.validationPattern = Pattern.compile(strings[4]);
			this.maxLength = 15;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[116] , new String[] {});
			break;

		case MODE_23:
			this.pattern = Pattern.compile(strings[10]);
			this.validationPattern = Pattern.compile(strings[55]);
			this.errorMessage = MessageBundles.getFormattedAltString( strings[6] , new String[] {});
			this.maxLength = 39;
			break;

		case MODE_24:
			this.pattern = Pattern.compile(strings[62]);
			this.primaryFilter = new NumberFilter(this);
			this.validationPattern = Pattern.compile(strings[99]);
			this.secondaryFilter = new PrefixFilter(this);
			this.maxLength = 9;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[58] , new String[] {});
			break;

		case MODE_25:
			this.pattern = Pattern.compile(strings[33]);
			this.primaryFilter = new MultiLengthDigitFormatter(this);
			this.validationPattern = Pattern.compile(strings[69]);
			this.secondaryFilter = new GroupingFormatter(this);
			this.maxLength = 14;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[18] , new String[] {});
			break;

		case MODE_26:
			this.pattern = Pattern.compile(strings[59]);
			this.validationPattern = Pattern.compile(strings[12]);
			this.secondaryFilter = new Mode26Formatter(this);
			this.maxLength = 17;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[97] , new String[] {});
			break;

		case MODE_27:
			this.pattern = Pattern.compile(this.buildPattern(true, false));
			this.validationPattern = Pattern.compile(this.buildPattern(false, false));
			this.primaryFilter = this.createLowerCaseFilter();
			this.maxLength = Integer.MAX_VALUE;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[36] , new String[] {});
			break;

		case MODE_28:
			this.pattern = Pattern.compile(strings[40]);
			this.validationPattern = Pattern.compile(strings[26]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.maxLength = Integer.MAX_VALUE;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[50] , new String[] {});
			break;

		case MODE_29:
			this.pattern = Pattern.compile(strings[15]);
			this.validationPattern = Pattern.compile(strings[100]);
			this.maxLength = 5;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[11] , new String[] {});
			break;

		case MODE_30:
			this.pattern = Pattern.compile(ALT_PATTERN);
			this.validationPattern = Pattern.compile(strings[87]);
			this.primaryFilter = new SpacedGroupFormatter(this);
			this.secondaryFilter = new TrimmingPatternFormatter(this);
			this.maxLength = 42;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[28] , new String[] {});
			break;

		case MODE_31:
			this.pattern = Pattern.compile(strings[105]);
			this.validationPattern = Pattern.compile(strings[24]);
			this.secondaryFilter = new Mode31Formatter(this);
			this.maxLength = 19;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[61] , new String[] {});
			break;

		case MODE_32:
			this.pattern = Pattern.compile(strings[76]);
			this.validationPattern = Pattern.compile(strings[27]);
			this.secondaryFilter = new Mode32Formatter(this);
			this.maxLength = 17;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[108] , new String[] {});
			break;

		case MODE_33:
			this.pattern = Pattern.compile(strings[95]);
			this.validationPattern = Pattern.compile(strings[74]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new TokenSubstituteAltFormatter(this);
			this.maxLength = 13;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[25] , new String[] {});
			break;

		case MODE_34:
			this.pattern = Pattern.compile(strings[109]);
			this.validationPattern = Pattern.compile(strings[101]);
			this.secondaryFilter = new TokenRestoreSecondFormatter(this);
			this.maxLength = 11;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[90] , new String[] {});
			break;

		case MODE_35:
			this.pattern = Pattern.compile(strings[83]);
			this.validationPattern = Pattern.compile(strings[17]);
			this.primaryFilter = new ChecksumDigitFormatter(this);
			this.secondaryFilter = new PrefixPatternFormatter(this);
			this.maxLength = 11;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[94] , new String[] {});
			break;

		case MODE_36:
			this.pattern = Pattern.compile(strings[114]);
			this.validationPattern = Pattern.compile(strings[47]);
			this.maxLength = 10;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[118] , new String[] {});
			break;

		case MODE_37:
			this.pattern = Pattern.compile(strings[30]);
			this.validationPattern = Pattern.compile(strings[49]);
			this.secondaryFilter = new TokenRestoreFormatter(this);
			this.maxLength = 13;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[56] , new String[] {});
			break;

		case MODE_38:
			this.pattern = Pattern.compile(strings[80]);
			this.validationPattern = Pattern.compile(strings[38]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new Mode38Formatter(this);
			this.maxLength = 10;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[120] , new String[] {});
			break;

		case MODE_39:
			this.pattern = Pattern.compile(strings[22]);
			this.validationPattern = Pattern.compile(strings[8]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new DecimalFilter(this);
			this.maxLength = 7;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[48] , new String[] {});
			break;

		case MODE_40:
			this.pattern = Pattern.compile(strings[14]);
			this.validationPattern = Pattern.compile(strings[5]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new Mode40Formatter(this);
			this.maxLength = 20;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[66] , new String[] {});
			break;

		case MODE_41:
			this.pattern = Pattern.compile(strings[62]);
			this.validationPattern = Pattern.compile(strings[99]);
			this.maxLength = 9;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[19] , new String[] {});
			break;

		case MODE_42:
			this.pattern = Pattern.compile(strings[65]);
			this.validationPattern = Pattern.compile(strings[98]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new CodeFilter(this);
			this.maxLength = 11;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[88] , new String[] {});
			break;

		case MODE_43:
			this.pattern = Pattern.compile(strings[68]);
			this.validationPattern = Pattern.compile(strings[7]);
			this.maxLength = 11;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[16] , new String[] {});
			break;

		case MODE_44:
			this.pattern = Pattern.compile(strings[21]);
			this.validationPattern = Pattern.compile(strings[89]);
			this.primaryFilter = new LimitFilter(this);
			this.maxLength = 13;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[9] , new String[] {});
			break;

		case MODE_45:
			this.pattern = Pattern.compile(strings[54]);
			this.validationPattern = Pattern.compile(strings[115]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.maxLength = 6;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[34] , new String[] {});
			break;

		case MODE_46:
			this.pattern = Pattern.compile(strings[45]);
			this.validationPattern = Pattern.compile(strings[43]);
			this.maxLength = 4;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[63] , new String[] {});
			break;

		case MODE_47:
			this.pattern = Pattern.compile(strings[45]);
			this.validationPattern = Pattern.compile(strings[43]);
			this.maxLength = 4;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[57] , new String[] {});
			break;

		case MODE_48:
			this.pattern = Pattern.compile(strings[45]);
			this.validationPattern = Pattern.compile(strings[43]);
			this.maxLength = 4;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[71] , new String[] {});
			break;

		case MODE_49:
			this.pattern = Pattern.compile(strings[41]);
			this.validationPattern = Pattern.compile(strings[82]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new SuffixPatternFormatter(this);
			this.maxLength = 7;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[96] , new String[] {});
			break;

		case MODE_50:
			this.pattern = Pattern.compile(strings[35]);
			this.validationPattern = Pattern.compile(strings[113]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new RangeFilter(this);
			this.maxLength = 7;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[112] , new String[] {});
			break;

		case MODE_51:
			this.pattern = Pattern.compile(strings[15]);
			this.validationPattern = Pattern.compile(strings[100]);
			this.maxLength = 5;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[81] , new String[] {});
			break;

		case MODE_52:
			this.pattern = Pattern.compile(strings[15]);
			this.validationPattern = Pattern.compile(strings[100]);
			this.maxLength = 5;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[91] , new String[] {});
			break;

		case MODE_53:
			this.pattern = Pattern.compile(strings[79]);
			this.validationPattern = Pattern.compile(strings[51]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new ReversePatternFormatter(this);
			this.maxLength = 8;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[78] , new String[] {});
			break;

		case MODE_54:
			this.pattern = Pattern.compile(strings[53]);
			this.validationPattern = Pattern.compile(strings[23]);
			this.maxLength = 10;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[77] , new String[] {});
			break;

		case MODE_55:
			this.pattern = Pattern.compile(strings[42]);
			this.validationPattern = Pattern.compile(strings[117]);
			this.secondaryFilter = new HexFilter(this);
			this.maxLength = 9;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[72] , new String[] {});
			break;

		case MODE_56:
			this.pattern = Pattern.compile(strings[15]);
			this.validationPattern = Pattern.compile(strings[100]);
			this.maxLength = 5;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[121] , new String[] {});
			break;

		case MODE_57:
			this.pattern = Pattern.compile(strings[52]);
			this.validationPattern = Pattern.compile(strings[107]);
			this.primaryFilter = this.createUpperCaseFilter();
			this.secondaryFilter = new InfixPatternFormatter(this);
			this.maxLength = 38;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[44] , new String[] {});
			break;

		case MODE_58:
			this.pattern = Pattern.compile(strings[32]);
			this.validationPattern = Pattern.compile(strings[20]);
			this.maxLength = 6;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[119] , new String[] {});
			break;

		case MODE_59:
			this.pattern = Pattern.compile(strings[45]);
			this.validationPattern = Pattern.compile(strings[43]);
			this.maxLength = 4;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[93] , new String[] {});
			break;

		case MODE_60:
			this.pattern = Pattern.compile(strings[86]);
			this.primaryFilter = new CheckDigitFormatter(this);
			this.validationPattern = Pattern.compile(strings[75]);
			this.maxLength = 17;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[9] , new String[] {});
			break;

		case MODE_61:
			this.pattern = Pattern.compile(strings[13]);
			this.validationPattern = Pattern.compile(strings[111]);
			this.primaryFilter = new DecimalPointFilter(this);
			this.secondaryFilter = new TokenRestoreAltFormatter(this);
			this.maxLength = 26;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[39] , new String[] {});
			break;

		case MODE_62:
			this.pattern = Pattern.compile(strings[70]);
			this.maxLength = Integer.MAX_VALUE;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[92] , new String[] {});
			break;

		case MODE_63:
			this.pattern = Pattern.compile(this.buildPattern(true, true));
			this.validationPattern = Pattern.compile(this.buildPattern(false, true));
			this.primaryFilter = this.createLowerCaseFilter();
			this.maxLength = Integer.MAX_VALUE;
			this.errorMessage = MessageBundles.getFormattedAltString( strings[36] , new String[] {});
			break;

		default:
			this.mode = MODE_0;
			// Pass-through
			break;
		}
	}

	/**
	 * No-op.
	 *
	 * @param src input text
	 */
	@Override
	public void onInput(String src) {
		// No-op by default
	}

	/**
	 * Test whether the InputMask considers itself valid. Always true on base
	 * implementation.
	 *
	 * @return true
	 */
	@Override
	public boolean isValid()
  {
		return true;
	}

	/**
	 * Get the second shared range value.
	 *
	 * @return the value, -1 after a validation reset
	 */
	@Override
	public final int getEnd()
  {
		return matchRange[1];
	}

	/**
	 * Test whether the given text matches this mask's primary pattern.
	 *
	 * @param text text to check
	 * @return true if the pattern matches, or if no pattern is set
	 */
	public boolean matchesPattern(String text)
  {
		return this.pattern != null
     ? this.pattern.matcher(text).matches()
     : true;
	}

	 /**
	 * Reset all internal filter state, primary pattern, validation pattern,
	 * and formatters.
	 */
	@Override
	public void reset() {
		this.pattern = null;
		this.primaryFilter = null;
		this.validationPattern = null;
		this.secondaryFilter = null;
		this.errorMessage = null;
		this.lastInput = null;
	}

	/**
	 * Test whether the given text matches this mask's validation pattern.
	 *
	 * @param text text to check
	 * @return true if the pattern matches, or if no validation pattern is set
	 */
	public boolean matchesValidation(String text)
  {
		return this.validationPattern != null
     ? this.validationPattern.matcher(text).matches()
     : true;
	}

	/**
	 * Get the first shared range value.
	 *
	 * @return the value, -1 after a validation reset
	 */
	@Override
	public final int getStart()
  {
		return matchRange[0];
	}

	/**
	 * Get the user-facing error message for the current mode.
	 *
	 * @return error message string (empty if the mode sets none, null after reset)
	 */
	public final String getErrorMessage()
  {
		return this.errorMessage;
	}

	/**
	 * Get the raw input string from the last secondary filter application.
	 *
	 * This is the text as it was before the secondary filter transformed it.
	 *
	 * @return raw input string, or null if no secondary filter was applied
	 */
	public final String getLastInput()
  {
		return this.lastInput;
	}

	/**
	 * Get the current filter mode.
	 *
	 * @return mode constant (MODE_0 through MODE_63)
	 */
	public final int getMode()
  {
		return this.mode;
	}

	/**
	 * Get the maximum allowed length.
	 *
	 * @return max length, or -1 if no limit
	 */
	public final int getMaxLength()
  {
		return this.maxLength;
	}
}
