/*
 * Runnable that gives focus to one Control when run, queued by FocusError.takeFocus through
 * UIUtils.runLater.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.ui.Control;

class FocusTask
    implements Runnable
{
    private final Control control;

    FocusTask(FocusError focuserror, Control control)
    {
        super();
        this.control = control;
    }

    public void run()
    {
        control.prendreFocus();
    }
}
