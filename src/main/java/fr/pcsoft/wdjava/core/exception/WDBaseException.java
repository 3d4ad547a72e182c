/*
 * Abstract root of the checked exceptions here: it keeps a message and an optional detail, and
 * supplies neutral defaults (null, 0, false, "") for accessors that subclasses such as
 * CodeException override.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.WDObjet;

public abstract class WDBaseException extends Exception
{
    private String detail;


    public WDBaseException(String s)
    {
        // A null message becomes "", so getMessage never returns null for this constructor; detail
        // stays null and getDetail reports it as "".
        super(s == null ? "" : s);
        detail = null;
    }

    @SuppressWarnings("all")
    public WDObjet getObjet()
    {
        return null;
    }

    @SuppressWarnings("all")
    public double getDoubleValue()
    {
        return 0.0D;
    }

    @SuppressWarnings("all")
    public int getCode()
    {
        return 0;
    }

    public String getDetail()
    {
        if(detail != null)
            return detail;
        else
            return "";
    }

    @SuppressWarnings("all")
    public long getLongValue()
    {
        return 0L;
    }

    @SuppressWarnings("all")
    public int getIntValue()
    {
        return 0;
    }

    @SuppressWarnings("all")
    public boolean hasSpecialFlag()
    {
        return false;
    }

    @SuppressWarnings("all")
    public String getText()
    {
        return "";
    }

    @SuppressWarnings("all")
    public boolean isFatal()
    {
        return false;
    }

    @SuppressWarnings("all")
    public String getTitle()
    {
        return "";
    }

    public WDBaseException(String s, String detail)
    {
        // Unlike the one-argument constructor, s is passed on unchanged, so a null message stays
        // null here.
        super(s);
        this.detail = detail;
    }
}
