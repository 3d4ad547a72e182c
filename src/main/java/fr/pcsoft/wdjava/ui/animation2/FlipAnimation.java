/*
 * Turns its view half a turn around the axes set in the owning FlipInterpolator's flags. At the
 * midpoint it swaps in the owner's drawable, so the new image shows once the view faces forward
 * again. The framework calls initialize before applyTransformation, which needs the camera and
 * pivot created there. The owner's onPrepare hook runs on every frame.
 */
package fr.pcsoft.wdjava.ui.animation2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

public class FlipAnimation
       extends Animation
{
  final FlipInterpolator owner;
	/**
	 * Caméra utilisée pour l'application des transformations matricielles.
	 */
	private Camera camera;
	
	/**
	 * Pivot horizontal de l'effet.
	 */
	private float pivotX;
	
	/**
	 * Pivot vertical de l'effet.
	 */
	private float pivotY;
	
	/**
	 * État permettant de savoir si l'image à afficher a déjà changé.
	 */
	private boolean swapped;

  public FlipAnimation(FlipInterpolator flipInterpolator)
  {
    owner =flipInterpolator;
    // Keeps the final transformation applied after the animation ends.
    setFillAfter(true);
  }

  @Override
  protected void applyTransformation(float interpolatedTime,Transformation t)
  {
    double alpha;
    float rotation;
    owner.onPrepare();
    // Maps interpolatedTime 0..1 to 0..180 degrees; 0.25 gives 45.
    alpha=(Math.PI*interpolatedTime);
    rotation=(float)((180.0*alpha)/Math.PI);
    boolean flipped=(owner.flags&FlipInterpolator.FLAG_FLIPPED)==FlipInterpolator.FLAG_FLIPPED;
    if (flipped)
    {
      rotation=-rotation;
    }
    // From halfway on, the angle shifts by 180 so the view reads face-on again. At 0.75 unflipped
    // this gives 135-180=-45; flipped it gives -135+180=45.
    if (interpolatedTime>=0.5f)
    {
      rotation=flipped?180f+rotation:rotation-180f;
      // The guard swaps the image once per run; initialize clears it for the next run.
      if (!swapped)
      {
        swapped=true;
        if (owner.view instanceof ImageView)
        {
          ((ImageView)owner.view).setImageDrawable(owner.drawable);
        }
        else if (owner.view instanceof CompoundButton)
        {
          ((CompoundButton)owner.view).setButtonDrawable(owner.drawable);
        }
        else if (owner.view instanceof ImageButton)
        {
          ((ImageButton)owner.view).setImageDrawable(owner.drawable);
        }
        else
        {
          // Views that are not image or compound buttons receive the drawable as their background.
          owner.view.setBackgroundDrawable(owner.drawable);
        }
      }
    }
    Matrix matrix=t.getMatrix();

    camera.save();
    // Pushes the view away along Z by 150*sin(alpha): 0 at the start and end, 150 at the midpoint.
    camera.translate(0, 0, (float)(150.0*Math.sin(alpha)));
    if ((owner.flags&FlipInterpolator.FLAG_ROTATE_X)==FlipInterpolator.FLAG_ROTATE_X)
    {
      camera.rotateX(rotation);
    }
    if ((owner.flags&FlipInterpolator.FLAG_ROTATE_Y)==FlipInterpolator.FLAG_ROTATE_Y)
    {
      camera.rotateY(rotation);
    }
    if ((owner.flags&FlipInterpolator.FLAG_ROTATE_Z)==FlipInterpolator.FLAG_ROTATE_Z)
    {
      camera.rotateZ(rotation);
    }
    camera.getMatrix(matrix);
    camera.restore();
    // Moves the pivot to the view's centre so the rotation turns around the middle rather than the
    // top-left corner.
    matrix.preTranslate(-pivotX, -pivotY);
    matrix.postTranslate(pivotX, pivotY);
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    swapped=false;
    camera=new Camera();
    // Integer division, so an odd width of 101 gives a pivot of 50.
    pivotX=width/2;
    pivotY=height/2;
  }
}
