/*
 * Stateless Error whose getMessage returns the second of two strings prepared at class load, while
 * printStackTrace(PrintStream) prints only the first and the other trace methods print nothing.
 */
package fr.pcsoft.wdjava.core.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class StringError extends Error
{
    private static final String[] strings;

	static
    {
        strings = new String[]{
                decode(toChars("")), decode(toChars(""))
        };
    }


    public StringError()
    {
    }

    public String getMessage()
    {
        return strings[1];
    }

    @SuppressWarnings("all")
    public void printStackTrace(PrintStream writer)
    {
        writer.println(strings[0]);
    }

    public void printStackTrace()
    {
    }

    @SuppressWarnings("all")
    public void printStackTrace(PrintWriter writer)
    {
    }

    // XORs each character with a five-value repeating key
    private static String decode(char chars[])
    {
        for(int i = 0; chars.length > i; i++)
            chars[i] ^= (char)((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 51 : 127) : 121) : 21) : 16);

        return (new String(chars)).intern();
    }

    /**
     * Returns the characters for decode to rewrite in place; a one-character array is first XORed
     * with 51, the value decode uses where i % 5 is 4.
     */
    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= (char)51;
        return chars;
    }
}
