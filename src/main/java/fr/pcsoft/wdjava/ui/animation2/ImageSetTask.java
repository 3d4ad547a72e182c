/*
 * Task that, when performed, sets its owning AnimatedImageView's image to that view's drawable
 * field.
 */
package fr.pcsoft.wdjava.ui.animation2;

import fr.pcsoft.wdjava.core.utils.Task;

class ImageSetTask
      extends Task<Void>
{
  final AnimatedImageView owner;

  ImageSetTask(AnimatedImageView animatedImageView)
  {
    owner=animatedImageView;
  }

  @Override
  protected void perform()
  {
    owner.setImageDrawable(owner.drawable);
  }
}
