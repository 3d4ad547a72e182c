package fr.pcsoft.wdjava.ui.animation2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class FlipInterpolator
       extends LinearInterpolator
{
  static final int FLAG_ROTATE_Y = 0x02;
  static final int FLAG_ROTATE_Z = 0x04;
  static final int FLAG_FLIPPED  = 0x08;
  
  static final int FLAG_ROTATE_X = 0x01;

  private Animation animation; 
  
  protected void onPrepare()
  {
  }
  
  /**
   * Vue à animer.
   */
  View view=null;
  
	/**
	 * Image à afficher dans la vue avec l'animation de flip.
	 */
	Drawable drawable;
	
	/**
	 * Objets gérant les flags de gestion de l'effet Flip.
	 */
	int flags=0;
	
	/**
	 * Constructeur de la classe.
	 * @param duration Durée de l'effet (au minimum 10).
	 * @param viewToFlip La vue Android sur laquelle appliquer l'effet.
	 */
	public FlipInterpolator(int duration, View viewToFlip)
	{
    view=viewToFlip;
    animation=new FlipAnimation(this);
    animation.setDuration(Math.max(10,duration));
    animation.setInterpolator(this);
    flags=FLAG_ROTATE_Y;
	}
	
  /**
   * Interrompt l'animation en cours.
   */
  public void cancelAnimation()
  {
    if (animation!=null)
    {
      animation.cancel();
    }
  }
	
  public final void setDuration(int duration)
  {
    animation.setDuration(duration);
  }
	/**
	 * Définit l'image à animer.
	 * <br>
	 * Cela lance automatiquement l'animation.
	 * @param newDrawable L'image à animer.
	 */
	public final void showDrawable(Drawable newDrawable)
	{
	  drawable=newDrawable;
	  if (view!=null)
	  {
	    view.startAnimation(animation);
	  }
	}

	/**
	 * Associe un écouteur à l'animation.
	 * @param listener L'écouteur à associer à l'animation.
	 */
	public final void setAnimationListener(Animation.AnimationListener listener)
	{
	  if (animation!=null)
	  {
	    animation.setAnimationListener(listener);
	  }
	}
	
	/**
	 * Précise si la rotation se fait dans le sens inverse.
	 * @param flip <code>true</code> pour inverser le sens de rotation.
	 */
	public final void setFlipped(boolean flip)
	{
	  if(flip)
	  {
	    flags|=FLAG_FLIPPED;
	  }
	  else
	  {
	    flags&=~FLAG_FLIPPED;
	  }
	}
	
	/**
	 * Indique si le temps assigné à l'animation est supérieur à 0
	 * @return a value of true if the duration > 0.
	 */
	public final boolean hasDuration()
	{
	  return animation.getDuration()>0;
	}
	
	/**
	 * Libère les objets gérés par l'interpolateur.
	 * <br>
	 * L'interpolateur ne doit plus être utilisé.
	 */
	public void release()
	{
	  drawable=null;
	  animation=null;
	  view=null;
	}
}
