/*
 * Exception that records an AndroidVersion context. When no message is supplied, it substitutes a
 * default one, formatted through MessageBundles from a key built when the class loads.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.core.utils.StringUtils;

public class ContextException extends WDBaseException
{
    /**
     * Built once by decode(toChars(...)) during class initialisation and used as the
     * MessageBundles key whenever the message is empty.
     */
    private static final String DEFAULT_TEXT = decode(toChars(""));
    private AndroidVersion context;


    @SuppressWarnings("all")
    public ContextException(AndroidVersion context)
    {
        this("", context);
    }

    public ContextException(String s, AndroidVersion context)
    {
        // An empty s, as judged by StringUtils.isEmpty, is replaced by the default text formatted
        // with no arguments; the context-only constructor passes "" so it always takes this
        // branch.
        super(StringUtils.isEmpty(s) ? MessageBundles.getFormattedString(DEFAULT_TEXT, new String[0]) : s);
        this.context = context;
    }

    public final AndroidVersion getContext()
    {
        return context;
    }

    // XORs each character with a five-value repeating key
    private static String decode(char chars[])
    {
        for(int i = 0; chars.length > i; i++)
            chars[i] ^= (char)((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 35 : 69) : 13) : 63) : 85);

        return (new String(chars)).intern();
    }

    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= (char)35;
        return chars;
    }


}
