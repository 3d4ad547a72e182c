/*
 * Lets callers on any thread show a toast by wrapping the arguments in a ToastRunnable run on the
 * UI thread.
 */
package fr.pcsoft.wdjava.toast;

import fr.pcsoft.wdjava.thread.ThreadUtils;

public class Toaster {
   public static final void show(String strMessage, int nDureeAffichage, int nCadrageVertical, int nCadrageHorizontal) {
      ThreadUtils.runOnUiThread(new ToastRunnable(strMessage, nDureeAffichage, nCadrageVertical, nCadrageHorizontal));
   }
}
