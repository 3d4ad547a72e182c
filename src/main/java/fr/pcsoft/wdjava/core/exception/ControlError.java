/*
 * Error that carries a Control and reports fixed messages prepared at class load: getMessage
 * returns the second prepared string, printStackTrace(PrintStream) prints only the first, and the
 * other printStackTrace overloads print nothing.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.ui.Control;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ControlError extends Error
{
    private static final String[] strings;

    private Control control;


    public ControlError(Control control)
    {
        this.control = control;
    }

    public final Control getControl()
    {
        return control;
    }

    public String getMessage()
    {
        return strings[1];
    }

    /**
     * Runs once when the class initialises, so both entries exist before any instance can call
     * getMessage or printStackTrace.
     */
    static 
    {
        strings = new String[]{
                decode(toChars("")), decode(toChars(""))
        };
    }

    @SuppressWarnings("all")
    public void printStackTrace(PrintStream writer)
    {
        writer.println(strings[0]);
    }

    /**
     * Left empty, so the usual trace to System.err is not produced.
     */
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
            chars[i] ^= (char)((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 72 : 24) : 38) : 47) : 120);

        return (new String(chars)).intern();
    }

    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= (char)72;
        return chars;
    }
}
