/*
 * Error that holds the Control which should receive focus. takeFocus gives focus to that control
 * either at once or through a FocusTask queued with UIUtils.runLater. clearFocus drops the
 * control, so a later takeFocus does nothing. Its message and printed trace come from two strings
 * prepared at class load, with getMessage returning the first and printStackTrace(PrintStream)
 * printing the second.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.Control;
import fr.pcsoft.wdjava.ui.utils.UIUtils;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error
{
    private static final String[] strings;

    private Control control;


    public FocusError(Control control)
    {
        this.control = control;
    }

    public void clearFocus()
    {
        control = null;
    }

    public void takeFocus()
    {
        // When WDAppelContexte reports the ETAT_HORS_THREAD_UI state for this control, focus goes
        // through a FocusTask run later; otherwise prendreFocus is called directly on the current
        // thread.
        if(control != null)
            if(WDAppelContexte.getContexte().isInState(WDAppelContexte.ETAT_HORS_THREAD_UI, control) || WDAppelContexte.getContexte().isInState(WDAppelContexte.ETAT_HORS_THREAD_UI, control))
            {
            	// Focus cannot be taken right now, so it is deferred
            	UIUtils.runLater(new FocusTask(this, control));
            } else
            {
                control.prendreFocus();
            }
    }

    public String getMessage()
    {
        return strings[0];
    }

    @SuppressWarnings("all")
    public void printStackTrace(PrintStream writer)
    {
        writer.println(strings[1]);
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
            chars[i] ^= (char)((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 104 : 90) : 98) : 14) : 59);

        return (new String(chars)).intern();
    }

    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= (char)104;
        return chars;
    }

    static 
    {
        strings = new String[]{
                decode(toChars("")), decode(toChars(""))
        };
    }
}
