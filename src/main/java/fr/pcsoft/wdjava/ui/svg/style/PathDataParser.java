/*
 * Cursor-based scanner over a trimmed string that reads numbers, lengths with units, flags, quoted
 * strings, function names and separators. Readers advance past what they consume or, when nothing
 * matches, return a sentinel: null, NaN, Integer.MIN_VALUE, false or -1. parseNumber,
 * parseInteger, parseQuotedString, parseFunctionName and tryParseNumberAfterSeparator restore
 * their start position on failure. advance moves one step and returns the next char or -1, which
 * the scanning loops use as their stop value.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

final class PathDataParser {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    private String input;
    private int length = 0;
    protected int position = 0;
    //-----------------------------------------------
    // Constructeur
    //------------------------------------------------
	/**
	  * Constructeur.
	  * @param input String
	  */
    public PathDataParser(String input) {
        // setInput trims the string, so input must be non-null, and leading or trailing whitespace
        // never reaches the readers.
        setInput(input);
    }
    // ------------------------------------------------------------------
    // Méthodes 
    // ------------------------------------------------------------------
    public final Length parseLength() {
        // Example: "50%" gives 50 with SvgUnit.percent and leaves position after the '%'; with no
        // recognised unit the Length is built from the number alone.
        float f = parseNumber();
        if (Float.isNaN(f)) {
            return null;
        }
        SvgUnit unit = parseUnit();
        return unit != null ? new Length(f, unit) : new Length(f); 
    }
    public final boolean consumeChar(char c) {
        if (!isAtEnd()) {
            if (input.charAt(position) == c) {
                position++;
                return true;
            }
        }
        return false;
    }
    public final boolean isAsciiLetter(int c) {
        return (c >= 97 && c <= 122) || (c >= 65 && c <= 90); 
    }
    public final boolean consumeLiteral(String s) {
        int slen = s.length();
        if (position <= input.length() - slen && input.substring(position, position + slen).equals(s)) {
            position += slen;
            return true;
        }
        return false;
    }
    public final float parseNumber() {
        if (isAtEnd()) {
            return Float.NaN;
        }
        int startPos = position;
        int endPos = position;
        int c = input.charAt(position);
        // A leading sign is stepped over but endPos does not move, so a lone '-' or '+' yields
        // NaN.
        if (c == '-' || c == '+') {
            c = advance();
        }
        if (Character.isDigit(c)) {
            endPos = position + 1;
            for (c = advance(); Character.isDigit(c); c = advance()) {
                endPos = position + 1;
            }
        }
        // The dot itself extends endPos, so "5." is kept whole.
        if (c == '.') {
            endPos = position + 1;
            for (c = advance(); Character.isDigit(c); c = advance()) {
                endPos = position + 1;
            }
        }
        if (c == 'e' || c == 'E') {
            c = advance();
            if (c == '-' || c == '+') {
                c = advance();
            }
            // endPos moves only when exponent digits follow, so in "3e" only "3" is taken and the
            // 'e' is left unread; for "1.5e3x" endPos goes 1, 2, 3, then 5, giving "1.5e3" and
            // leaving position on 'x'.
            if (Character.isDigit(c)) { 
                endPos = position + 1;
                for (c = advance(); Character.isDigit(c); c = advance()) {
                    endPos = position + 1;
                }
            }
        }
        // The scan moved position; rewinding it first means a failed parse consumes nothing.
        position = startPos;
        if (endPos == position) {
            return Float.NaN;
        }
        String s = input.substring(position, endPos);
        position = endPos;
        return (float) NameUtils.parseDouble(s);
    }
    public final String readUntil(char terminator) {
        if (isAtEnd()) {
            return null;
        }
        char firstChar = input.charAt(position);
        // Both the terminator and whitespace stop the scan and neither is consumed; "abc;d" with
        // ';' returns "abc" and leaves position on ';'.
        if (StringUtils.isWhitespace(firstChar) || firstChar == terminator) {
            return null;
        }
        int tempPos = position;
        int ch = advance();
        while (ch != -1 && ch != terminator && !StringUtils.isWhitespace(ch)) {
            ch = advance();
        }
        return input.substring(tempPos, position);
    }
    public final void setInput(String input) {
        this.input = input.trim();
        this.length = this.input.length();
        this.position = 0;
    }
    public final boolean hasInput() {
        return this.input != null;
    }
    public final float tryParseNumberAfterSeparator() {
        // The saved position is restored on failure, so separator whitespace or a comma is not
        // consumed when no number follows.
        int savedPos = position;
        skipSeparator();
        float f = parseNumber();
        if (Float.isNaN(f)) {
            position = savedPos;
            return Float.NaN;
        }
        return f;
    }
    public final boolean isAtLetter() {
        if (isAtEnd()) {
            return false;
        }
        return isAsciiLetter(input.charAt(position));
    }
    public final boolean parseFlag() {
        if (!isAtEnd()) {
            char ch = input.charAt(position);
            // Only a single '0' or '1' is consumed; any other char returns false without moving,
            // so callers compare position to tell that case apart from '0'.
            if (ch == '0' || ch == '1') {
                position++;
                return ch == '1';
            }
        }
        return false;
    }
    public final boolean isAtEnd() {
        // Relies on the length cached by setInput or clear, not on input.length().
        return position >= length;
    }
    public final int readChar() {
        if (isAtEnd()) {
            return -1;
        }
        // Unlike advance, returns the char at the old position and then steps past it.
        return input.charAt(position++);
    }
    public String readRemaining() {
        if (isAtEnd()) {
            return null;
        }
        int tempPos = position;
        position = length;
        return input.substring(tempPos);
    }
    public final boolean skipSeparator() {
        // Whitespace is skipped even when no comma follows; true means a comma was consumed.
        skipWhitespace();
        if (consumeChar(',')) {
            skipWhitespace();
            return true;
        }
        return false;
    }
   public final void clear() {
        input = null;
        length = 0;
        position = 0;
    }
    protected int advance() {
        if (isAtEnd()) {
            return -1;
        }
        // Moves one char forward and returns the new current char, or -1 once past the end; when
        // already at the end it does not move.
        position++;
        if (isAtEnd()) {
            return -1;
        }
        return input.charAt(position);
    }
    public final String peekToken() {
        int savedPos = position;
        // Returns "" when positioned on whitespace or at the end; position is restored in every
        // case.
        while (!isAtEnd() && !StringUtils.isWhitespace(input.charAt(position))) {
            position++;
        }
        String token = input.substring(savedPos, position);
        position = savedPos;
        return token;
    }
    public final void skipWhitespace() {
        while (!isAtEnd() && StringUtils.isWhitespace(input.charAt(position))) {
            position++;
        }
    }
    public String parseQuotedString() {
        if (isAtEnd()) {
            return null;
        }
        int startPos = position;
        char quote = input.charAt(position);
        // Only ' and " open a string, and the first matching quote closes it, with no escape
        // handling; "'ab'c" returns "ab" with position on 'c', and an unclosed quote restores
        // position and returns null.
        if (quote != '\'' && quote != '"') {
            return null;
        }
        int ch = advance();
        while (ch != -1 && ch != quote) {
            ch = advance();
        }
        if (ch == -1) {
            position = startPos;
            return null;
        }
        position++;
        return input.substring(startPos + 1, position - 1);
    }
    public final SvgUnit parseUnit() {
        if (isAtEnd()) {
            return null;
        }
        if (input.charAt(position) == '%') {
            ++position;
            return SvgUnit.percent;
        }
        // Other units are exactly two chars long, looked up by SvgUnit.getUnitFromName and
        // consumed only when recognised.
        if (position + 2 > length) {
            return null;
        }
        String s = input.substring(position, position + 2);
        SvgUnit unit = SvgUnit.getUnitFromName(s);
        if (unit != null) {
            position += 2;
        }
        return unit;
    }
    public final String parseFunctionName() {
        if (isAtEnd()) {
            return null;
        }
        int startPos = position;
        int ch = input.charAt(position);
        while (isAsciiLetter(ch)) {
            ch = advance();
        }
        int endPos = position;
        while (StringUtils.isWhitespace(ch)) {
            ch = advance();
        }
        // Letters, optional whitespace, then '(' are required; on a match the '(' is consumed but
        // the name excludes the whitespace, so "rotate (45)" returns "rotate" with position on
        // '4'.
        if (ch != '(') {
            position = startPos;
            return null;
        }
        position++;
        return input.substring(startPos, endPos);
    }
  public final int parseInteger() {
        if (isAtEnd()) {
            // Integer.MIN_VALUE marks "no digits here"; the scan mirrors parseNumber without the
            // fraction and exponent parts.
            return Integer.MIN_VALUE;
        }
        int startPos = position;
        int endPos = position;
        int c = input.charAt(position);
        if (c == '-' || c == '+') {
            c = advance();
        }
        if (Character.isDigit(c)) {
            endPos = position + 1;
            for (c = advance(); Character.isDigit(c); c = advance()) {
            	endPos = position + 1;
            }
        }
        position = startPos;
        if (endPos == position) {
            return Integer.MIN_VALUE;
        }
        String s = input.substring(position, endPos);
        position = endPos;
        return NameUtils.parseInt(s);
    }
    
}
