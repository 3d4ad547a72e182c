package fr.pcsoft.wdjava.api;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * ToastAffiche : message bref affiché par-dessus l'application.
 */
public class WDAPIToast
{
	/** Durée courte, en bas, centré. */
	public static void toastAffiche(String strMessage)
	{
		// 0, 2, 1 means short duration, bottom, horizontally centred.
		toastAffiche(strMessage, 0, 2, 1);
	}

	/**
	 * @param nDuree 1 : longue, sinon courte
	 * @param nCadrageVertical 0 : haut, 2 : bas, sinon centré
	 * @param nCadrageHorizontal 0 : gauche, 2 : droite, sinon centré
	 */
	public static void toastAffiche(final String strMessage, final int nDuree, final int nCadrageVertical, final int nCadrageHorizontal)
	{
		// The Toast is built and shown on the UI thread, so this may be called from any thread.
		ThreadUtils.runOnUiThread(() -> {
			Toast toast = Toast.makeText(WDAppManager.getContext(), strMessage, nDuree == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			int x = toast.getXOffset(), y = toast.getYOffset();
			int v = nCadrageVertical == 0 ? Gravity.TOP : nCadrageVertical == 2 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
			int h = nCadrageHorizontal == 0 ? Gravity.LEFT : nCadrageHorizontal == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
			// A centred axis takes offset 0 so the toast is exactly centred. An edge keeps the
			// default offset.
			if (v == Gravity.CENTER_VERTICAL)
				y = 0;
			if (h == Gravity.CENTER_HORIZONTAL)
				x = 0;
			toast.setGravity(v | h, x, y);
			toast.show();
		});
	}
}
