/*
 * Checks PathDataParser, a cursor over one string whose reads all advance one shared position. It
 * reads commands, signed numbers with exponents or leading dots, flags, lengths and units, quoted
 * strings, function names, tokens, and the end-of-input values. Also checks that
 * RecyclableBitmapDrawable renders a recorded SvgDocument at the asked size and recycles its
 * bitmap.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class SvgStyleTest {

	@Test
	public void readsThePathCommandsOfAPathString() {
		// One string mixes spaces, commas, the exponent in -4e1 (-40), and ".5-2", two numbers
		// with no separator.
		PathDataParser p = new PathDataParser("  M10,20 L 30.5 -4e1 a5 5 0 1,0 .5-2 z ");
		assertEquals('M', p.readChar());
		assertEquals(10f, p.parseNumber(), 0f);
		assertEquals(20f, p.tryParseNumberAfterSeparator(), 0f);
		p.skipWhitespace();
		assertTrue(p.isAtLetter());
		assertEquals('L', p.readChar());
		p.skipWhitespace();
		assertEquals(30.5f, p.parseNumber(), 0f);
		assertEquals(-40f, p.tryParseNumberAfterSeparator(), 0f);
		p.skipWhitespace();
		assertEquals('a', p.readChar());
		assertEquals(5f, p.parseNumber(), 0f);
		assertEquals(5f, p.tryParseNumberAfterSeparator(), 0f);
		// The arc's 0 is read before its flags 1 and 0, each reached with skipSeparator.
		assertEquals(0f, p.tryParseNumberAfterSeparator(), 0f);
		p.skipSeparator();
		assertTrue(p.parseFlag());
		p.skipSeparator();
		assertFalse(p.parseFlag());
		assertEquals(0.5f, p.tryParseNumberAfterSeparator(), 0f);
		assertEquals(-2f, p.tryParseNumberAfterSeparator(), 0f);
		// no number before the close command: the position stays
		assertTrue(Float.isNaN(p.tryParseNumberAfterSeparator()));
		p.skipWhitespace();
		assertEquals('z', p.readChar());
		assertTrue(p.isAtEnd());
		// At the end of input, parseNumber gives NaN, parseInteger gives Integer.MIN_VALUE and
		// readChar gives -1.
		assertTrue(Float.isNaN(p.parseNumber()));
		assertEquals(Integer.MIN_VALUE, p.parseInteger());
		assertEquals(-1, p.readChar());
	}

	@Test
	public void readsLengthsWithAndWithoutUnits() {
		PathDataParser p = new PathDataParser("12.5px 50% 3 4");
		assertEquals(12.5f, p.parseLength().getValue(), 0f);
		p.skipWhitespace();
		p.parseNumber();
		assertSame(SvgUnit.percent, p.parseUnit());
		p.skipWhitespace();
		assertEquals(3f, p.parseLength().getValue(), 0f);
		// " 4" is no unit: the next length is still there
		assertEquals(4f, p.tryParseNumberAfterSeparator(), 0f);
		assertNull(p.parseLength());

		// setInput replaces the text and restarts the same parser.
		p.setInput("2cm 7zz");
		p.parseNumber();
		assertSame(SvgUnit.cm, p.parseUnit());
		p.skipWhitespace();
		p.parseNumber();
		// The unknown unit "zz" gives null and is not consumed, so readRemaining still returns it.
		assertNull(p.parseUnit());
		assertEquals("zz", p.readRemaining());
	}

	@Test
	public void readsStringsFunctionsAndTokens() {
		PathDataParser p = new PathDataParser("rotate (45) 'Droid Sans' \"open fin url(#a) -12x");
		// The name is read past the space and the '(' is consumed, so 45 comes next.
		assertEquals("rotate", p.parseFunctionName());
		assertEquals(45, p.parseInteger());
		assertTrue(p.consumeChar(')'));
		p.skipWhitespace();
		assertEquals("Droid Sans", p.parseQuotedString());
		p.skipWhitespace();
		// an unclosed quote reads nothing and keeps the position
		assertNull(p.parseQuotedString());
		assertEquals("\"open", p.peekToken());
		assertEquals("\"open", p.readUntil(' '));
		p.skipWhitespace();
		// "fin" has no '(' after it, so it is no function name and the position stays.
		assertNull(p.parseFunctionName());
		assertTrue(p.consumeLiteral("fin "));
		// A failed consumeLiteral leaves the position, so "url" is read next.
		assertFalse(p.consumeLiteral("uri"));
		assertEquals("url", p.parseFunctionName());
		assertEquals("#a", p.readUntil(')'));
		assertTrue(p.consumeChar(')'));
		p.skipWhitespace();
		assertEquals(-12, p.parseInteger());
		assertEquals("x", p.readRemaining());
		p.clear();
		assertFalse(p.hasInput());
	}

	@Test
	public void drawsADocumentAtTheAskedSizeAndRecyclesIt() {
		ActivityTracker.setCurrentActivity(Robolectric.setupActivity(Activity.class));
		SvgDocument document = new SvgDocument();
		Canvas canvas = document.beginRecording(10, 10);
		canvas.drawRect(0, 0, 10, 10, new Paint());
		document.endRecording();
		// The 10×10 recording is drawn into a 40×30 bitmap: the size passed here, not the recorded
		// one.
		RecyclableBitmapDrawable drawable = new RecyclableBitmapDrawable(document, 40, 30);
		Bitmap bitmap = drawable.getBitmap();
		assertEquals(40, bitmap.getWidth());
		assertEquals(30, bitmap.getHeight());
		drawable.recycle();
		assertTrue(bitmap.isRecycled());
	}
}
