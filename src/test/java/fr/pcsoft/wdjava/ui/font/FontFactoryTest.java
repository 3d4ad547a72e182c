/*
 * Checks that FontFactory converts points and pixels both ways, doubling in the pixel display
 * unit: 9 pt is 12 px in the logical unit and 24 px in the pixel unit. Also checks that createFont
 * gives null for quality 0 and otherwise keeps the family and style bits.
 */
package fr.pcsoft.wdjava.ui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.ui.champs.DisplayUnitProvider;

public class FontFactoryTest {
	/**
	 * A display unit of 1 selects the pixel unit, where sizes double; LOGIQUE's 0 does not.
	 */
	private static final DisplayUnitProvider PIXELS = new DisplayUnitProvider() {
		@Override
		public int getDisplayUnitWL() {
			return 1;
		}
	};
	private static final DisplayUnitProvider LOGIQUE = new DisplayUnitProvider() {
		@Override
		public int getDisplayUnitWL() {
			return 0;
		}
	};

	@Test
	public void pointsAndPixelsConvertBothWaysDoubledInPixelUnit() {
		assertEquals(12f, FontFactory.toPixels(9, LOGIQUE), 0f);
		assertEquals(24f, FontFactory.toPixels(9, PIXELS), 0f);
		assertEquals(9, FontFactory.toPoints(12f, LOGIQUE));
		assertEquals(9, FontFactory.toPoints(24f, PIXELS));
	}

	@Test
	public void forcedQualityGivesAFontWithTheStyleBitsAndZeroGivesNone() {
		assertNull(FontFactory.createFont("Tahoma", 11f, FontStyle.BOLD, 0));
		// A size of 10.6 gives 11.
		FontStyle font = FontFactory.createFont("Tahoma", 10.6f, FontStyle.BOLD | FontStyle.UNDERLINE, 5);
		assertEquals("Tahoma", font.getFamily());
		assertEquals(11, font.getSize());
		assertEquals(FontStyle.BOLD | FontStyle.UNDERLINE, font.getStyle());
		assertTrue(font.isBold() && font.isUnderlined());
		assertFalse(font.isItalic() || font.isStrikeThrough() || font.isFallback());
	}
}
