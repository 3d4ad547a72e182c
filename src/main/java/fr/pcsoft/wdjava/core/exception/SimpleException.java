/*
 * Exception holding only a message, with null turned into "" by WDBaseException.
 */
package fr.pcsoft.wdjava.core.exception;

public class SimpleException extends WDBaseException
{

    public SimpleException(String s)
    {
        super(s);
    }
}
