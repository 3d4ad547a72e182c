/*
 * Exception that only passes its message text to WDBaseException.
 */
package fr.pcsoft.wdjava.amountwords;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

public class WordValue extends WDBaseException
{
    public WordValue(String texteDeErreur)
    {
        super(texteDeErreur);
    }
}
