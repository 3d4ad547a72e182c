/*
 * Exception tied to a WDObjet whose buildMessage turns a numeric code into a localised message
 * using MessageBundles templates prepared at class load. Codes 1000 to 1999 on an object whose
 * isObjetAPCode is true pick a template per code, mostly filled with the object's Control name
 * plus its type name or a second term. Other objects and codes fall back to one generic template
 * filled with the type name.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.Control;

public class ObjectException extends WDBaseException
{
    private static final String[] strings;

    /**
     * Set by the constructor and read only by buildMessage; nothing in this class reassigns it.
     */
    private WDObjet object;


    @SuppressWarnings("all")
    public ObjectException(WDObjet wdobjet)
    {
        super("");
        object = wdobjet;
    }

    public String buildMessage(int i)
    {
        // Reports through DebugLog when no object was given.
        fr.pcsoft.wdjava.core.debug.DebugLog.assertTrue(object != null, strings[7]);
        String obj;
        // A missing object yields ""; otherwise codes 1000 to 1999 inclusive get per-code messages
        // only when isObjetAPCode is true, and for example i = 2000 or i = 999 goes to the final
        // else.
        if(object == null)
        {
            obj = "";
        } else
        if(i >= 1000 && i < 2000)
            if(object.isObjetAPCode())
            {
                // Every case except 1000 casts object to Control to read its name, so an object
                // reaching this switch with those codes must be a Control or the cast throws
                // ClassCastException.
                switch(i)
                {
                // Joins two formatted messages with a newline: the first names the control and the
                // second names its type.
                case 1004:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[5], new String[] {
                        ((Control)object).getName()
                    }) + "\n" + fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[16], new String[] {
                        object.getNomType()
                    });
                    break;

                // Codes 1007, 1010, 1012 and 1001 share template strings[2], filled with the
                // control name and a fixed term from MessageBundles.getArgString; they differ only
                // in which term is used.
                case 1007:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[2], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[9], new String[0])
                    });
                    break;

                case 1008:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[6], new String[] {
                        ((Control)object).getName()
                    });
                    break;

                case 1010:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[2], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[10], new String[0])
                    });
                    break;

                case 1011:
                case 1019:
                case 1020:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[14], new String[] {
                        ((Control)object).getName(), object.getNomType()
                    });
                    break;

                case 1012:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[2], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[0], new String[0])
                    });
                    break;

                // Cases 1014, 1015, 1016 and 1018 each use their own template with the same two
                // arguments, the control name then the type name.
                case 1014:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[11], new String[] {
                        ((Control)object).getName(), object.getNomType()
                    });
                    break;

                case 1015:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[1], new String[] {
                        ((Control)object).getName(), object.getNomType()
                    });
                    break;

                case 1016:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[18], new String[] {
                        ((Control)object).getName(), object.getNomType()
                    });
                    break;

                case 1017:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[17], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[15], new String[0])
                    });
                    break;

                case 1018:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[12], new String[] {
                        ((Control)object).getName(), object.getNomType()
                    });
                    break;

                case 1005:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[4], new String[] {
                        ((Control)object).getName()
                    });
                    break;

                case 1001:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[2], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[13], new String[0])
                    });
                    break;

                // The one case without a Control cast: it formats the object's own string value.
                case 1000:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[3], new String[] {
                        object.getString()
                    });
                    break;

                // Any other code in range, for example 1500, uses template strings[2] with the
                // control name and the name NameUtils.getName gives for the code.
                default:
                    obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[2], new String[] {
                        ((Control)object).getName(), fr.pcsoft.wdjava.core.NameUtils.getName(i)
                    });
                    break;
                }
            } else
            {
                // Objects whose isObjetAPCode is false get the generic template with their type
                // name and a fixed term, whatever the code in range.
                obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[19], new String[] {
                    object.getNomType(), fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getArgString(strings[8], new String[0])
                });
            }
        else
            obj = fr.pcsoft.wdjava.core.ressources.messages.MessageBundles.getFormattedString(strings[19], new String[] {
                object.getNomType(), fr.pcsoft.wdjava.core.NameUtils.getName(i)
            });
        // obj is assigned on every path; out-of-range codes reach here through the generic
        // template with the type name and NameUtils.getName(i), for example
        // NameUtils.getName(2000) for i = 2000.
        return obj;
    }

    static 
    {
        // Twenty entries indexed directly by buildMessage; reordering this array changes which
        // message each code produces.
        strings = (new String[] {
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
        });
    }

    // XORs each character with a five-value repeating key
    private static String decode(char chars[])
    {
        // The key value is chosen by i % 5, so position 7 uses the same value as position 2 (here
        // 55); interning lets equal strings share one instance.
        for(int i = 0; chars.length > i; i++)
            chars[i] ^= (char)((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 30 : 48) : 55) : 68) : 31);

        return (new String(chars)).intern();
    }

    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 30;
        return chars;
    }
}
