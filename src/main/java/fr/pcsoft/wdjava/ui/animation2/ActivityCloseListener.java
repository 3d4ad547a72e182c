/*
 * Applies a window's closing transition when its activity finishes, then unregisters itself, so
 * each registration fires at most once. applyActivityTransition creates it with the closing
 * animation code and the activity wrapper.
 */
package fr.pcsoft.wdjava.ui.animation2;

import android.app.Activity;
import android.content.res.Resources;

import fr.pcsoft.wdjava.ui.activite.ActivityWrapper;
import fr.pcsoft.wdjava.ui.activite.WDActivityListener;

final class ActivityCloseListener
      extends WDActivityListener
{
  final int        closeAnimation;
  final ActivityWrapper activite;

  ActivityCloseListener(int closeAnimation,ActivityWrapper activite)
  {
    this.closeAnimation=closeAnimation;
    this.activite=activite;
  }

  @Override
  public void onFinish(Activity activity)
  {
    try
    {
      int enterAnim = 0;
      int exitAnim = 0;
      Resources r = activity.getResources();
      // -1 : aucune animation de fermeture
      if (closeAnimation != -1) {
        enterAnim = AnimationTransitions.getAnimationId(r, closeAnimation, true);
        exitAnim = AnimationTransitions.getAnimationId(r, closeAnimation, false);
      }
      // With -1, both ids stay 0, and overridePendingTransition(0,0) replaces the system default
      // with no animation; an unmatched resource name also resolves to 0.
      if (enterAnim >= 0 && exitAnim >= 0) {
        activity.overridePendingTransition(enterAnim, exitAnim);
      }
    }
    finally
    {
      // The listener is removed in the finally block, so it is detached even if resolving the
      // animation throws.
      if (activite!=null&&activite.getFenetre()!=null)
      {
        activite.getFenetre().supprimerEcouteurActivite(this);
      }
    }
  }
}
