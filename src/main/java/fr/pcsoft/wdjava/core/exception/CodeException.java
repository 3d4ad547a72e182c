/*
 * Exception that carries an integer code with its message, exposed by getCode, which overrides the
 * base version that always returns 0.
 */
package fr.pcsoft.wdjava.core.exception;

public class CodeException extends WDBaseException
{
    private int code;

    @SuppressWarnings("all")
    public CodeException()
    {
        super("");
        code = 0;
    }

    public CodeException(String s)
    {
        super(s);
        code = 0;
    }

    public CodeException(String s, String detail)
    {
        super(s, detail);
        code = 0;
    }

    /**
     * This is the only constructor that sets a code other than 0.
     */
    public CodeException(String s, int i)
    {
        super(s);
        code = i;
    }

    public int getCode()
    {
        return code;
    }
}
