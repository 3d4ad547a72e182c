/*
 * Shows an Android toast from a message and three codes fixed at construction. run() must execute
 * on the UI thread, which is why Toaster posts it there. It removes every occurrence of
 * placeholderArg from the message, turns the duration code into a toast length, maps the two
 * alignment codes to gravity flags, and shows the toast.
 */
package fr.pcsoft.wdjava.toast;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * POPUP windev.<br>
 */
final class ToastRunnable implements Runnable {
   private static final String placeholderArg = decrypt(toChars(""));

   final String strMessage;

   final int    nDureeAffichage;

   final int    nCadrageVertical;

   final int    nCadrageHorizontal;

   ToastRunnable(String strMessage, int nDureeAffichage, int nCadrageVertical, int nCadrageHorizontal) {
      this.strMessage = strMessage;
      this.nDureeAffichage = nDureeAffichage;
      this.nCadrageVertical = nCadrageVertical;
      this.nCadrageHorizontal = nCadrageHorizontal;
   }

   /**
    * XORs each char in place with a key that repeats every five positions and returns the interned
    * string. The array passed in is overwritten.
    */
   private static String decrypt(char[] data) {
      int length = data.length;
      for (int index = 0; length > index; index++) {
         int cle;
         switch (index % 5) {
         case 0: {
            cle = 72;
            break;
         }
         case 1: {
            cle = 52;
            break;
         }
         case 2: {
            cle = 94;
            break;
         }
         case 3: {
            cle = 73;
            break;
         }
         default: {
            cle = 43;
         }
         }
         data[index] = (char) (data[index] ^ cle);
      }
      return new String(data).intern();
   }

   private static char[] toChars(String rawData) {
      char[] chars = rawData.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char) (chars[0] ^ 43);
      }
      return chars;
   }

   @Override
   public void run() {
      // Duration code 1 selects LENGTH_LONG; any other value gives LENGTH_SHORT.
      Toast toast = Toast.makeText(WDAppManager.getContext(), StringUtils.replace(strMessage, placeholderArg, ""), nDureeAffichage == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

      // Keeps the toast's default offsets so that edge alignments keep the platform's margin.
      int xOffset = toast.getXOffset();
      int yOffset = toast.getYOffset();

      int horizontalGravity = Gravity.CENTER_HORIZONTAL;
      int verticalGravity = Gravity.CENTER_VERTICAL;

      // Code 0 means top and 2 means bottom. Any other value, for example 1, centers the toast and
      // zeroes yOffset.
      switch (nCadrageVertical) {
      default: {
         verticalGravity = Gravity.CENTER_VERTICAL;
         yOffset = 0;
         break;
      }
      case 0: {
         verticalGravity = Gravity.TOP;
         break;
      }
      case 2: {
         verticalGravity = Gravity.BOTTOM;
         break;
      }
      }

      // Code 0 means left and 2 means right. Any other value centers the toast and zeroes xOffset.
      switch (nCadrageHorizontal) {
      default: {
         horizontalGravity = Gravity.CENTER_HORIZONTAL;
         xOffset = 0;
         break;
      }
      case 0: {
         horizontalGravity = Gravity.LEFT;
         break;
      }
      case 2: {
         horizontalGravity = Gravity.RIGHT;
         break;
      }
      }

      toast.setGravity(verticalGravity | horizontalGravity, xOffset, yOffset);
      toast.show();
   }
}
