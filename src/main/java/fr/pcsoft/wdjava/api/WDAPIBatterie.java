package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/**
 * SysMiseEnVeille : empêche (mode 0) ou permet à nouveau (mode 1) la mise en veille de l'écran (type 1)
 * ou du processeur (type 2).
 */
public class WDAPIBatterie
{
	private static final int VEILLE_ECRAN = 1;
	private static final int VEILLE_PROCESSEUR = 2;
	/**
	 * The single lock for processor mode. It is null while sleep is allowed.
	 */
	private static PowerManager.WakeLock ms_verrou;

	public static void sysMiseEnVeille(int nType, int nMode)
	{
		// Any mode other than 0 allows sleep again.
		final boolean bEmpecher = nMode == 0;
		if (nType == VEILLE_ECRAN)
		{
			final Activity activite = ActivityTracker.getCurrentActivity();
			if (activite != null)
				ThreadUtils.runOnUiThread(() -> {
					if (bEmpecher)
						activite.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					else
						activite.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				});
		}
		else if (nType == VEILLE_PROCESSEUR)
		{
			// Un verrou neuf, du contexte en cours, est tenu tant que la veille est empêchée.
			if (ms_verrou != null)
				ms_verrou.release();
			ms_verrou = null;
			if (bEmpecher)
			{
				PowerManager pm = (PowerManager) WDAppManager.getContext().getSystemService(Context.POWER_SERVICE);
				ms_verrou = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WDAPIBatterie:veille");
				// Acquired with no timeout, so it is held until the next type-2 call releases it.
				ms_verrou.acquire();
			}
		}
	}
}
