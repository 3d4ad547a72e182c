package fr.pcsoft.wdjava.core.application.executor;

import fr.pcsoft.wdjava.core.Procedure;

/** Exécute les procédures automatiques hors du thread principal. */
public class WDProcExecutorThread
{
	private static final WDProcExecutorThread ms_instance = new WDProcExecutorThread();

	public static WDProcExecutorThread getInstance()
	{
		return ms_instance;
	}

	/**
	 * Lance la procédure automatique de ce nom (corps dans fWD_xyz_autoWX, résolu comme un appel par nom)
	 * sur un thread à part : nNbExecutions fois, la première après nDelai centièmes de seconde.
	 * Les deux derniers paramètres sont acceptés sans effet.
	 */
	public void initExecAutoProcedure_GEN(String nom, final int nNbExecutions, final long nDelai, int n1, int n2)
	{
		final Procedure procedure = new Procedure(nom, "_autoWX");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					// nDelai is in hundredths of a second, so 50 waits 500 ms.
					Thread.sleep(nDelai * 10);
				}
				catch (InterruptedException e)
				{
					// An interrupt during the wait cancels every run.
					return;
				}
				// At least one run: 0 or a negative count still executes once. Runs follow one
				// another with no pause between them.
				for (int i = 0; i < Math.max(1, nNbExecutions); i++)
				{
					procedure.executer();
				}
			}
		}, nom);
		// As a daemon, the thread does not keep the process alive at exit.
		t.setDaemon(true);
		t.start();
	}
}
