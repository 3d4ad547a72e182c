/*
 * Static helpers for colors packed as 32-bit ARGB integers, with alpha in the top byte and blue in
 * the low byte. They extract channels, convert to and from HSL, adjust brightness or HSL, mix,
 * invert, parse text and format hex. Palette lookups go from getPaletteColor, which picks an array
 * and an index (possibly from a shared auto-increment counter), to getPaletteEntry, which returns
 * an entry as is or makes a lighter or darker shade through toHsl and hslToArgb. ColorValue
 * objects come from predefined or table values when they exist, otherwise from getCachedColor and
 * its shared weak-reference map. Several helpers swap the red and blue bytes to move between ARGB
 * and red-in-low-byte order.
 */
package fr.pcsoft.wdjava.ui.color;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.utils.NumberUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class ColorUtils
{
	/**
	 * Lightness points added or removed for each shade step in getPaletteEntry; lightness is on a
	 * 0 to 100 scale.
	 */
	private static final double LIGHTNESS_STEP = 4.5d;
	/**
	 * The SOURCE_ values are the colorSource selectors for getPaletteColor; SOURCE_NONE, like any
	 * unlisted value, falls to the fallback palette.
	 */
	public static final int SOURCE_NONE = 0;
	private static final double LIGHTNESS_MAX_SELECTED = 99d;
	/**
	 * Shade steps 0 to SHADE_PIVOT lighten the base color, and higher steps darken it.
	 */
	private static final int SHADE_PIVOT = 2;
	private static final double LIGHTNESS_MIN_SELECTED = 80d;
	private static final double LIGHTNESS_MIN = 10d;
	public static final int SOURCE_PROJECT = 3;
	/**
	 * Shade step k is taken modulo this value, so the lighten/darken pattern repeats every eleven
	 * passes over the palette.
	 */
	private static final int SHADE_CYCLE = 11;
	public static final int SOURCE_DEFAULT_ALT = 2;
	private static final double LIGHTNESS_MAX = 92d;
	public static final int SOURCE_DEFAULT = 1;

	private static final int[] fallbackPalette = new int[] {};

	private static final int[] defaultPalette = new int[] {};

	/**
	 * Shared counter used when getPaletteColor gets index 0. It advances on each such call and is
	 * not reset anywhere in this class, so successive automatic picks walk through the palette and
	 * then through its shades.
	 */
	private static int nextPaletteIndex = 0;

	/**
	 * Shifts the red byte down and masks it, so the alpha bits and the sign are dropped.
	 */
	public static final int getRed(int colorInt) {
		return colorInt >> 16 & 255;
	}

	/**
	 * Returns the color for a 1-based palette index from the palette chosen by colorSource; index
	 * 0 means "next automatic color".
	 */
	public static final int getPaletteColor(int paramIndex, int colorSource) {
		// Converts the caller's 1-based index to 0-based; negative results are later clamped to 0
		// by getPaletteEntry.
		int i = paramIndex-1;
		if(paramIndex == 0) {
			// Post-increment: the first automatic call uses entry 0 and leaves the counter at 1.
			i = nextPaletteIndex++;
		}
		int[] palette;
		boolean selected = false;
		switch (colorSource) {
		case SOURCE_DEFAULT:
			palette = defaultPalette;
			break;
		case SOURCE_DEFAULT_ALT:
			palette = defaultPalette;
			// Same palette as SOURCE_DEFAULT, but in selected mode every result is reshaded to a
			// high lightness, even inside the palette.
			selected = true;
			break;
		case SOURCE_PROJECT:
			// Takes the template palette of the running project, so this source depends on the
			// WDProjet singleton.
			palette = WDProjet.getInstance().getPaletteCouleurGabarit();
			break;
		default:
			palette = fallbackPalette;
		}
		return getPaletteEntry(palette, i, selected);
	}

	/**
	 * Computes one RGB channel from the two HSL intermediate values, with l the low value and s
	 * the high value as passed by hslToArgb. The hue is first wrapped once into range. Below 60
	 * degrees the value ramps from low to high, from 60 to 180 it stays high, from 180 to 240 it
	 * ramps back down, and otherwise it is low. The result is scaled by 255 and rounded, negatives
	 * become 0, and anything above 255 keeps the initial 255.
	 */
	private static int hslChannel(double l, double s, double h) {
		int channel = 255;
		// Only one wrap is applied, which covers the plus or minus 120 degree offsets that
		// hslToArgb adds to hues from 0 to 360.
		if(h > 360d) {
			h -= 360d;
		} else {
			if(h < 0) {
				h += 360d;
			}
		}

		if(h < 60d) {
			// Linear ramp, for example at h = 30 the channel sits halfway between the low and high
			// values.
			s = l + ((s-l)*h/60d);
		} else {
			if(h < 180d) {
				s = s;
			} else {
				if(h < 240d) {
					s = l + ((s-l)*(240d-h)/60d);
				} else {
					s = l;
				}
			}
		}

		l = (int) Math.round(255d * s);
		if (l < 0) {
			channel = 0;
		} else if (l <= 255) {
			channel = (int) l;
		}

		return channel;
	}

	/**
	 * Converts hue in degrees with lightness and saturation in percent to an opaque ARGB color.
	 * The argument order is hue, lightness, saturation, while toHsl returns hue, saturation,
	 * lightness, so callers reorder the array. Worked example: h = 0, l = 50, s = 100 gives temp2
	 * = 1, temp1 = 0, then red at hue 120 is 255, green at hue 0 is 0, and blue at hue -120,
	 * wrapped to 240, is 0, giving 0xFFFF0000.
	 */
	public static int hslToArgb(int h, int l, int s) {
		int b;
		int g;
		int r;
		// Zero saturation is a gray whose level is 255 times l / 100 in integer math, clamped to
		// 0..255; for example l = 50 gives 127.
		if (s == 0) {
			l = Math.max(0, Math.min(255, (255 * l) / 100));
			r = l;
			b = l;
			g = l;
		} else {
			double h1 = h;
			double l1 = l / 100d;
			double s1 = s / 100d;

			double temp2;
			// Standard HSL intermediates: temp2 is l(1 + s) up to half lightness and l + s - l*s
			// above it, and temp1 is the mirror value 2l - temp2.
			if(l1 <= 0.5d) {
				temp2 = l1 + l1*s1;
			} else {
				temp2 = l1+s1-l1*s1;
			}

			double temp1 = 2*l1-temp2;
			r = hslChannel(temp1, temp2, h1+120d);
			g = hslChannel(temp1, temp2, h1);
			b = hslChannel(temp1, temp2, h1-120d);
		}

		// Assembles the channels with alpha forced to 0xFF, so the result is always opaque
		// whatever the input.
		return (b & 255) << 0 | ((g & 255) << 8 | ((r & 255) << 16 | 0xff000000));
	}

	/**
	 * Packs four channels into ARGB, masking each to its low 8 bits so out-of-range values wrap
	 * rather than spill into neighbouring bytes.
	 */
	private static final int toArgb(int r, int g, int b, int alpha) {
		return ((alpha & 255) << 24) | ((r & 255) << 16) | ((g & 255) << 8) | ((b & 255) << 0);
	}

	/**
	 * Converts through swapRedBlue, so a fully transparent value yields -1 and any other value
	 * loses its alpha byte.
	 */
	public static int getNativeColor(ColorValue value) {
		return swapRedBlue(value.getColor());
	}

	/**
	 * Parses a color from text: "#RGB", "#RRGGBB", a prefixed list of three components read from
	 * index 4, or a name looked up in an alias table. Every successful path returns an opaque
	 * color. Any other input falls through to the error at the end.
	 */
	public static final int parseColor(String str) {
		// Upper-casing first makes hex digits, the prefix check and the alias names
		// case-insensitive.
		String upperStr = str.toUpperCase();
		int strLength = upperStr.length();
		if (StringUtils.isEmpty(upperStr) == false) {
			if (upperStr.charAt(0) == '#') {
				int i;
				if (strLength == 4) {
					StringBuilder builder = new StringBuilder(2);
					// The red digit is written twice so that a single hex digit such as F becomes
					// FF, which is 255.
					i = upperStr.charAt(1);
					builder.append((char) i).append((char) i);
					int r = (int) NumberUtils.parseHex(builder.toString());

					i = upperStr.charAt(2);
					builder.setCharAt(0, (char) i);
					builder.setCharAt(1, (char) i);
					builder.append((char) i).append((char) i);
					int g = (int) NumberUtils.parseHex(builder.toString());

					i = upperStr.charAt(3);
					builder.setCharAt(0, (char) i);
					builder.setCharAt(1, (char) i);
					builder.append((char) i).append((char) i);
					int b = (int) NumberUtils.parseHex(builder.toString());

					return ColorUtils.toArgb(r, g, b, 255);
				} else if (strLength == 7) {

					// Each channel is two hex digits at fixed positions, for example "#1A2B3C"
					// gives red 0x1A, green 0x2B and blue 0x3C.
					int r = (int) NumberUtils.parseHex(upperStr.substring(1, 3));
					int g = (int) NumberUtils.parseHex(upperStr.substring(3, 5));
					int b = (int) NumberUtils.parseHex(upperStr.substring(5, 7));

					return ColorUtils.toArgb(r, g, b, 255);
				}
			} else {
				// Component list: digits accumulate in the builder until a non-digit closes the
				// current component.
				if (upperStr.startsWith(encodedStrings[211])) {
					int[] results = new int[3];
					StringBuilder builder = new StringBuilder(3);
					int i = 0;
					int j = 4;
					while (j < strLength) {
						char ch = upperStr.charAt(j);
						if (Character.isDigit(ch)) {
							builder.append(ch);
						} else {
							results[i] = NameUtils.parseInt(builder.toString());
							// A percent sign scales the component to 0..255 with truncation, for
							// example 50% becomes 127, and then steps past the sign so the next
							// check sees the separator.
							if (ch == '%') {
								int percentage = results[i];
								double calc = percentage / 100d * 255d;
								results[i] = (int) calc;
								j++;
							}
							// Up to two commas move to the next component. The list is accepted
							// only when a closing parenthesis follows the third component as the
							// very last character. Anything else, including a space, breaks out of
							// the loop and reaches the error.
							if (upperStr.charAt(j) == ',' && i < 2) {
								i++;
								builder.setLength(0);
							} else if (upperStr.charAt(j) == ')' && i == 2 && j == strLength - 1) {
								return ColorUtils.toArgb(results[0], results[1],
										results[2], 255);
							} else {
								break;
							}
						}
						j++;
					}
				} else {
					// Each row pairs an alias name with a replacement string that is itself parsed
					// again, so an alias can map to any accepted form, including another alias.
					String[][] colorAlias = {
{encodedStrings[250], encodedStrings[202]}, {encodedStrings[125], encodedStrings[45]}, {encodedStrings[264], encodedStrings[239]},
{encodedStrings[106], encodedStrings[198]}, {encodedStrings[261], encodedStrings[6]}, {encodedStrings[265], encodedStrings[15]},
{encodedStrings[267], encodedStrings[216]}, {encodedStrings[166], encodedStrings[19]}, {encodedStrings[33], encodedStrings[46]},
{encodedStrings[119], encodedStrings[91]}, {encodedStrings[47], encodedStrings[199]}, {encodedStrings[275], encodedStrings[212]},
{encodedStrings[83], encodedStrings[201]}, {encodedStrings[2], encodedStrings[178]}, {encodedStrings[184], encodedStrings[191]},
{encodedStrings[90], encodedStrings[234]}, {encodedStrings[190], encodedStrings[260]}, {encodedStrings[78], encodedStrings[286]},
{encodedStrings[159], encodedStrings[42]}, {encodedStrings[284], encodedStrings[51]}, {encodedStrings[22], encodedStrings[239]},
{encodedStrings[126], encodedStrings[278]}, {encodedStrings[35], encodedStrings[85]}, {encodedStrings[40], encodedStrings[200]},
{encodedStrings[150], encodedStrings[141]}, {encodedStrings[133], encodedStrings[141]}, {encodedStrings[274], encodedStrings[104]},
{encodedStrings[248], encodedStrings[59]}, {encodedStrings[75], encodedStrings[87]}, {encodedStrings[161], encodedStrings[226]},
{encodedStrings[55], encodedStrings[118]}, {encodedStrings[282], encodedStrings[238]}, {encodedStrings[262], encodedStrings[8]},
{encodedStrings[64], encodedStrings[95]}, {encodedStrings[228], encodedStrings[186]}, {encodedStrings[7], encodedStrings[98]},
{encodedStrings[62], encodedStrings[115]}, {encodedStrings[272], encodedStrings[115]}, {encodedStrings[123], encodedStrings[259]},
{encodedStrings[193], encodedStrings[129]}, {encodedStrings[127], encodedStrings[63]}, {encodedStrings[124], encodedStrings[266]},
{encodedStrings[65], encodedStrings[80]}, {encodedStrings[9], encodedStrings[80]}, {encodedStrings[271], encodedStrings[231]},
{encodedStrings[281], encodedStrings[72]}, {encodedStrings[25], encodedStrings[255]}, {encodedStrings[99], encodedStrings[139]},
{encodedStrings[220], encodedStrings[79]}, {encodedStrings[84], encodedStrings[4]}, {encodedStrings[94], encodedStrings[283]},
{encodedStrings[221], encodedStrings[108]}, {encodedStrings[210], encodedStrings[89]}, {encodedStrings[277], encodedStrings[170]},
{encodedStrings[82], encodedStrings[170]}, {encodedStrings[54], encodedStrings[53]}, {encodedStrings[41], encodedStrings[183]},
{encodedStrings[100], encodedStrings[254]}, {encodedStrings[185], encodedStrings[117]}, {encodedStrings[113], encodedStrings[132]},
{encodedStrings[194], encodedStrings[70]}, {encodedStrings[180], encodedStrings[56]}, {encodedStrings[13], encodedStrings[130]},
{encodedStrings[174], encodedStrings[23]}, {encodedStrings[112], encodedStrings[73]}, {encodedStrings[128], encodedStrings[251]},
{encodedStrings[162], encodedStrings[3]}, {encodedStrings[217], encodedStrings[215]}, {encodedStrings[24], encodedStrings[10]},
{encodedStrings[167], encodedStrings[285]}, {encodedStrings[28], encodedStrings[155]}, {encodedStrings[144], encodedStrings[74]},
{encodedStrings[164], encodedStrings[227]}, {encodedStrings[49], encodedStrings[227]}, {encodedStrings[140], encodedStrings[147]},
{encodedStrings[1], encodedStrings[218]}, {encodedStrings[222], encodedStrings[242]}, {encodedStrings[182], encodedStrings[52]},
{encodedStrings[50], encodedStrings[244]}, {encodedStrings[21], encodedStrings[244]}, {encodedStrings[69], encodedStrings[61]},
{encodedStrings[96], encodedStrings[269]}, {encodedStrings[196], encodedStrings[110]}, {encodedStrings[223], encodedStrings[187]},
{encodedStrings[122], encodedStrings[214]}, {encodedStrings[26], encodedStrings[79]}, {encodedStrings[253], encodedStrings[151]},
{encodedStrings[206], encodedStrings[34]}, {encodedStrings[109], encodedStrings[169]}, {encodedStrings[57], encodedStrings[27]},
{encodedStrings[103], encodedStrings[68]}, {encodedStrings[5], encodedStrings[44]}, {encodedStrings[177], encodedStrings[252]},
{encodedStrings[230], encodedStrings[102]}, {encodedStrings[213], encodedStrings[168]}, {encodedStrings[270], encodedStrings[197]},
{encodedStrings[135], encodedStrings[0]}, {encodedStrings[204], encodedStrings[176]}, {encodedStrings[263], encodedStrings[97]},
{encodedStrings[165], encodedStrings[181]}, {encodedStrings[257], encodedStrings[81]}, {encodedStrings[18], encodedStrings[224]},
{encodedStrings[273], encodedStrings[39]}, {encodedStrings[93], encodedStrings[247]}, {encodedStrings[48], encodedStrings[145]},
{encodedStrings[148], encodedStrings[114]}, {encodedStrings[241], encodedStrings[158]}, {encodedStrings[207], encodedStrings[31]},
{encodedStrings[279], encodedStrings[219]}, {encodedStrings[160], encodedStrings[136]}, {encodedStrings[134], encodedStrings[175]},
{encodedStrings[205], encodedStrings[142]}, {encodedStrings[246], encodedStrings[77]}, {encodedStrings[152], encodedStrings[240]},
{encodedStrings[154], encodedStrings[137]}, {encodedStrings[225], encodedStrings[229]}, {encodedStrings[157], encodedStrings[116]},
{encodedStrings[195], encodedStrings[88]}, {encodedStrings[67], encodedStrings[17]}, {encodedStrings[60], encodedStrings[173]},
{encodedStrings[209], encodedStrings[203]}, {encodedStrings[71], encodedStrings[12]}, {encodedStrings[249], encodedStrings[149]},
{encodedStrings[179], encodedStrings[153]}, {encodedStrings[30], encodedStrings[237]}, {encodedStrings[38], encodedStrings[268]},
{encodedStrings[32], encodedStrings[20]}, {encodedStrings[280], encodedStrings[192]}, {encodedStrings[107], encodedStrings[92]},
{encodedStrings[138], encodedStrings[233]}, {encodedStrings[232], encodedStrings[101]}, {encodedStrings[11], encodedStrings[131]},
{encodedStrings[235], encodedStrings[131]}, {encodedStrings[76], encodedStrings[172]}, {encodedStrings[171], encodedStrings[105]},
{encodedStrings[37], encodedStrings[111]}, {encodedStrings[14], encodedStrings[245]}, {encodedStrings[256], encodedStrings[189]},
{encodedStrings[143], encodedStrings[276]}, {encodedStrings[156], encodedStrings[66]}, {encodedStrings[208], encodedStrings[188]},
{encodedStrings[146], encodedStrings[120]}, {encodedStrings[16], encodedStrings[121]}, {encodedStrings[163], encodedStrings[258]},
{encodedStrings[243], encodedStrings[236]}, {encodedStrings[58], encodedStrings[86]}, {encodedStrings[29], encodedStrings[36]}};
					int iterationLength = colorAlias.length;
					for (int i = 0; i < iterationLength; i++) {
						// Linear scan with an exact, case-sensitive match against the upper-cased
						// input; the first matching row wins.
						if (upperStr.equals(colorAlias[i][0])) {
							return parseColor(colorAlias[i][1]);
						}
					}
				}
			}
		}
		// Reached by every unrecognised input, including hex strings of the wrong length. If
		// raiseError returns, the caller gets 0.
		WDErreurManager.raiseError(MessageBundles.getArgString(encodedStrings[43], str));

		return 0;
	}

	/**
	 * Returns palette entry idx, or a shade derived from an entry when idx runs past the end of
	 * the palette or selected is set. The base entry is idx modulo the length, and shade step k is
	 * the number of full passes, modulo 11. Steps 1 and 2 add 4.5 or 9 lightness points. Step 3
	 * and above subtract (k - 2) * 4.5. Lightness is then clamped to 10..92, or to 80..99 in
	 * selected mode. Example with 8 entries: idx 17 uses entry 1 at k = 2, so 9 points lighter,
	 * and idx 40 uses entry 0 at k = 5, so 13.5 points darker.
	 */
	public static final int getPaletteEntry(int[] palette, int idx, boolean selected) {
		int idx2 = idx;
		// A negative index, for example from a caller index of 0 minus one, is treated as the
		// first entry.
		if (idx2 < 0) {
			idx2 = 0;
		}
		int res = 0;
		if (idx2 < palette.length && selected == false) {
			res = palette[idx2];
		} else {
			// Past the end of the palette (or in shaded mode): derive a lighter or darker shade of a palette color
			res = palette[idx2 % palette.length];
			int[] hsl = toHsl(res);
			int k = (idx2 / palette.length) % SHADE_CYCLE;
			// At k = 0 outside selected mode the base entry is returned unchanged; in selected
			// mode even k = 0 is reshaded, which pulls dark entries up to at least 80.
			if(k != 0 || selected) {
				double lightness;
				if(k <= SHADE_PIVOT) {
					lightness = hsl[2]+(k*LIGHTNESS_STEP);
				} else {
					lightness = hsl[2]-((k-SHADE_PIVOT)*LIGHTNESS_STEP);
				}
				double minValue;
				if(selected) {
					minValue = LIGHTNESS_MIN_SELECTED;
				} else {
					minValue = LIGHTNESS_MIN;
				}
				double maxValue;
				if(selected) {
					maxValue = LIGHTNESS_MAX_SELECTED;
				} else {
					maxValue = LIGHTNESS_MAX;
				}
				// maxValue is reused as the result: first the lightness is capped at the maximum,
				// then it is raised to the minimum, so the minimum wins if the two ever conflict.
				if(lightness < maxValue) {
					maxValue = lightness;
				}
				if(maxValue < minValue) {
					maxValue = minValue;
				}
				// The cast truncates a fractional lightness such as 54.5 to 54; saturation and hue
				// are kept from the base entry.
				res = ColorUtils.hslToArgb(hsl[0], (int) maxValue, hsl[1]);
			}
		}

		return res;
	}

	/**
	 * Shifts each RGB channel by percent * 2.55, so 100 adds a full 255 and negative values
	 * darken. The sum is truncated toward zero and then clamped; for example percent 10 turns a
	 * channel of 100 into 125. The alpha byte is kept.
	 */
	public static final int adjustBrightness(int color, int percent) {
		int r = (color >> 16) & 255;
		int g = (color >> 8) & 255;
		int b = (color & 255);

		r = (int) (r + percent*2.55);
		g = (int) (g + percent*2.55);
		b = (int) (b + percent*2.55);

		if (r < 0) {
			r = 0;
		} else if (r > 255) {
			r = 255;
		}

		if (g < 0) {
			g = 0;
		} else if (g > 255) {
			g = 255;
		}

		if (b < 0) {
			b = 0;
		} else if (b > 255) {
			b = 255;
		}

		return ((color >> 24)&255) << 24 | (r<< 16 | (g<< 8 | b << 0));
	}

	/**
	 * Round-trips the color through integer HSL, so small rounding changes can appear even with
	 * zero deltas.
	 */
	public static final int adjustHsl(int color, int hueDelta,
			int saturationDelta, int lightnessDelta) {
		int[] hsl = toHsl(color);

		// Wraps the hue into 0..359 for negative deltas as well: hue 10 with delta -30 gives -20 %
		// 360 = -20, plus 360 is 340, and 340 % 360 stays 340.
		hsl[0] = ((hsl[0] + hueDelta) % 360 + 360) % 360;
		hsl[1] = Math.max(0, Math.min(100, hsl[1] + saturationDelta));
		hsl[2] = Math.max(0, Math.min(100, hsl[2] + lightnessDelta));

		int alpha = (color >> 24) & 255;
		// hslToArgb forces full opacity, so the original alpha is put back by masking its output
		// to the low 24 bits.
		int rgb = hslToArgb(hsl[0], hsl[2], hsl[1]);

		return (alpha << 24) | (rgb & 0xffffff);
	}

	/**
	 * Weighted average per channel, with ratio as the percentage taken from color1; for example
	 * ratio 25 takes a quarter of color1 and three quarters of color2. Products are truncated and
	 * the result is always opaque.
	 */
	public static ColorValue mixColors(int color1, int color2, int ratio) {
		double rate = ratio / 100d;
		int red = (int) (getRed(color1) * rate + getRed(color2) * (1 - rate));

		int g = (int) (getGreen(color1) * rate + getGreen(color2) * (1 - rate));
		int b = (int) (getBlue(color1) * rate + getBlue(color2) * (1 - rate));
		if (red > 255) {
			red = 255;
		}
		if (g > 255) {
			g = 255;
		}
		if (b > 255) {
			b = 255;
		}

		return new ColorValue(red, g, b, 255);
	}

	/**
	 * Tests only the RGB channels, so a transparent white still counts; isBlackOrWhite, by
	 * contrast, also compares alpha.
	 */
	public static final boolean isWhite(int color) {
		return getRed(color) == 255 && getGreen(color) == 255
				&& getBlue(color) == 255;
	}

	/**
	 * Replaces each RGB channel with 255 minus its value and keeps alpha as is.
	 */
	public static int invertColor(int color) {
		return ((getAlpha(color) & 255) << 24) | ((255-getRed(color) & 255) << 16) | ((255-getGreen(color) & 255) << 8) | ((255-getBlue(color) & 255) << 0);
	}

	public static final int getAlpha(int color) {
		return color >> 24 & 255;
	}

	/**
	 * Swaps the low and high color bytes, keeps green and forces alpha to 255, reading the input
	 * with red in the low byte: 0x00332211 becomes 0xFF112233.
	 */
	public static int toOpaqueArgb(int color) {
		return (255 << 24) | ((color & 255) << 16) | (color & 65280)
				| ((color & 16711680) >> 16);
	}

	public static final boolean isBlack(int color) {
		return getRed(color) == 0 && getGreen(color) == 0 && getBlue(color) == 0;
	}

	/**
	 * Exact match against opaque white 0xFFFFFFFF or opaque black 0xFF000000 only; any other alpha
	 * fails.
	 */
	public static final boolean isBlackOrWhite(int color) {
		return color == ((255 << 24) | (255 << 16) | (255 << 8) | (255 << 0))
				|| color == (255 << 24);
	}

	/**
	 * Formats as "#rrggbb" using the lowercase digits of Integer.toHexString, padding single
	 * digits with 0 and dropping alpha; 0xFF0A0B0C becomes "#0a0b0c".
	 */
	public static final String toHexString(int color) {
		StringBuilder builder = new StringBuilder(7);
		builder.append('#');
		String temp = Integer.toHexString(getRed(color));
		if (temp.length() == 1) {
			builder.append('0');
		}
		builder.append(temp);
		temp = Integer.toHexString(getGreen(color));
		if (temp.length() == 1) {
			builder.append('0');
		}
		builder.append(temp);
		temp = Integer.toHexString(getBlue(color));
		if (temp.length() == 1) {
			builder.append('0');
		}
		builder.append(temp);

		return builder.toString();
	}

	/**
	 * Returns the cached ColorValue for i while it is still reachable elsewhere, otherwise creates
	 * one and stores it under a weak reference. Because the map holds only weak references, an
	 * unused color can be collected and is rebuilt on the next request.
	 */
	public static final ColorValue getCachedColor(int i) {
		Integer colorInteger = new Integer(i);
		WeakReference weakRef = colorCache.get(colorInteger);
		ColorValue colorValue = null;
		if (weakRef != null) {
			colorValue = (ColorValue) weakRef.get();
			if (colorValue != null) {
				return colorValue;
			}
		}
		colorValue = new ColorValue(i);
		colorCache.put(colorInteger, new WeakReference(colorValue));
		// Every fifth insertion, purge entries whose color has been garbage collected
		if (colorCache.size() % 5 == 0) {
			Iterator<Integer> loopSet = colorCache.keySet().iterator();
			while (loopSet.hasNext()) {
				Integer tempInteger = loopSet.next();
				weakRef = colorCache.get(tempInteger);
				if (weakRef.get() == null) {
					// Removing through the key-set iterator lets entries be dropped during the
					// scan without a ConcurrentModificationException.
					loopSet.remove();
				}

			}

		}
		return colorValue;
	}

	/**
	 * Predefined colors take priority. Other values are read with red in the low byte, converted
	 * to opaque ARGB and then cached.
	 */
	public static ColorValue getColorObject(int color) {
		ColorValue tempColorVal = ColorValue.getPredefined(color);
		if (tempColorVal == null) {
			tempColorVal = getCachedColor(toOpaqueArgb(color));
		}
		return tempColorVal;
	}

	public static final int getBlue(int color) {
		return color >> 0 & 255;
	}

	/**
	 * A ColorTable entry wins. Otherwise 64 is added to each channel, capped at 255, with alpha
	 * kept: 0xFF30A0F0 becomes 0xFF70E0FF.
	 */
	public static ColorValue lighten(int colorInt) {
		ColorValue result = ColorTable.getLighter(colorInt);

		if (result == null) {
			result = getCachedColor(toArgb(Math.min(255, getRed(colorInt) + 64),
							Math.min(255, getGreen(colorInt) + 64),
							Math.min(255, getBlue(colorInt) + 64),
							getAlpha(colorInt)));
		}

		return result;
	}

	/**
	 * A ColorTable entry wins. Otherwise 64 is subtracted from each channel, floored at 0, with
	 * alpha kept and the result cached.
	 */
	public static final ColorValue darken(int baseColor) {
		ColorValue result = ColorTable.getDarker(baseColor);

		if (result == null) {
			result = ColorUtils.getCachedColor(toArgb(
					Math.max(0, ColorUtils.getRed(baseColor) - 64),
					Math.max(0, getGreen(baseColor) - 64),
					Math.max(0, getBlue(baseColor) - 64), getAlpha(baseColor)));
		}

		return result;
	}

	/**
	 * Fully transparent input returns -1. Any other input has red and blue swapped and its alpha
	 * byte dropped, so 0xFF112233 becomes 0x00332211.
	 */
	public static int swapRedBlue(int color) {
		return (getAlpha(color) == 0) ? -1 : (color & 16711680) >> 16 | (color & '\uff00' | (color & 255) << 16);
	}

	/**
	 * Converts the RGB channels to integers in the order hue 0..359, saturation 0..100, lightness
	 * 0..100; alpha is ignored. Pure red 0xFFFF0000 gives l = 0.5, s = 1, and a hue of 60 * (6 + 1
	 * - 1) = 360, wrapped to 0, so the result is {0, 100, 50}.
	 */
	public static int[] toHsl(int color) {
		double r = ((color >> 16) & 0xff) / 255.0d;
		double g = ((color >> 8) & 0xff) / 255.0d;
		double b = ((color >> 0) & 0xff) / 255.0d;
		double min = Math.min(r, Math.min(g, b));
		double max = Math.max(r, Math.max(g, b));
		double delta = max - min;
		double sum = max + min; // 2*L
		double l = sum / 2d;
		double h, s;
		// Equal channels are a gray with no hue or saturation, which also avoids dividing by a
		// zero delta.
		if (max == min) {
			h = 0.0d;
			s = 0.0d;
		} else {
			if (l <= 0.5d) {
				s = delta / sum;
			} else {
				s = delta / (2.0d - sum);
			}
			// Each value is how far a channel lies below the maximum, relative to the spread; the
			// branch for the largest channel turns these into the hue sector.
			double dr = (max - r) / delta;
			double dg = (max - g) / delta;
			double db = (max - b) / delta;
			if (r == max) {
				h = 60.0d * (6.0d + db - dg);
			} else if (g == max) {
				h = 60.0d * (2.0d + dr - db);
			} else {
				h = 60.0d * (4.0d + dg - dr);
			}
		}

		if (h < 0d) {
			h += 360d;
		}
		// Rounds first and then wraps, so a hue that rounds up to 360 becomes 0.
		h = (int) Math.round(h) % 360;
		int h2 = (int) h;
		int l2 = (int) Math.round(l * 100d);
		l2 = Math.max(0, Math.min(l2, 100));
		int s2 = (int) Math.round(s * 100d);
		s2 = Math.max(0, Math.min(s2, 100));
		return new int[] { h2, s2, l2 };
	}

	public static final int getGreen(int colorInt) {
		return colorInt >> 8 & 255;
	}

	/**
	 * Predefined colors keep their stored value; any other value is byte-swapped to opaque ARGB as
	 * in toOpaqueArgb.
	 */
	public static int toNativeColor(int color) {
		int result;
		ColorValue colorValue = ColorValue.getPredefined(color);
		if (colorValue != null) {
			result = colorValue.getColor();
		} else {
			result = toOpaqueArgb(color);
		}
		return result;
	}

	/**
	 * Weighted luma with weights 299, 587 and 114 in integer math. Mid gray 128 scores exactly 128
	 * and counts as dark, while 129 does not.
	 */
	public static final boolean isDark(int color) {
		return (getRed(color) * 299 + getGreen(color) * 587
				+ getBlue(color) * 114) / 1000 <= 128;
	}

	/**
	 * Shared map from color value to a weakly held ColorValue, read and pruned by getCachedColor.
	 */
	public static final HashMap<Integer, WeakReference<ColorValue>> colorCache = new HashMap<Integer, WeakReference<ColorValue>>(16);

	/**
	 * String table built once at class load, one decodeString call per element; parseColor uses
	 * elements by index for its list prefix, its alias rows and its error message key.
	 */
	private static final String[] encodedStrings = {
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray(""))};

	// Decodes an obfuscated string with a repeating five-value XOR key
	private static String decodeString(final char[] chars) {
		final int length = chars.length;
		// The key cycles through five values chosen by position modulo 5, so a character's decoded
		// value depends on where it sits in the string.
		for (int i = 0; length > i; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 113;
				break;
			}
			// XOR is its own inverse, so running the same routine over its output restores the
			// input.
			chars[i] = (char) (key ^ chars[i]);
		}
		// Interning makes equal table strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Copies the string into a fresh array, which decodeString then changes in place. A
	 * one-character string also has its first character XORed with 'q' before that.
	 */
	private static char[] toCharArray(final String s) {
		final char[] charArray = s.toCharArray();
		if (charArray.length < 2) {
			final char first = charArray[0];
			final char mask = 'q';
			charArray[0] = (char)(first ^ mask);
		}
		return charArray;
	}

}
