package fr.pcsoft.wdjava.ui.animation2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import fr.pcsoft.wdjava.threading.Handlers;

/**
 * Implémentation de l'effet de pliage de l'élément sélectionné dans une liste
 * dérivée de {@link android.widget.AbsListView AbsListView}.
 * <p/>
 * L'effet de pliage est réalisé en partant de la hauteur de l'élément en cours
 * (si visible) et en allant vers une hauteur de 0, en 300 ms.
 */
public class ListItemCollapseAnimator
       extends ValueAnimator
      implements ValueAnimator.AnimatorUpdateListener,
                 CollapsibleItem
{


  /**
   * Liste contenant l'item à plier.
   */
  private AbsListView listView;

  /**
   * La vue associée à l'effet.
   */
  private View itemView;

  /**
   * Indice dans la liste de l'item à animer.
   */
  private int position=-1;

  /**
   * Hauteur initiale de la vue à plier.
   */
  int initialHeight=0;
  
	/**
	 * Indicateur d'annulation de l'effet. 
	 */
	private boolean cancelled=false;

  /**
   * Constructeur de la classe précisant la liste et la position de la vue à
   * plier.
   * 
   * @param target
   *          La liste des items dont un est à plier.
   * @param initialPosition
   *          La position de l'item visible à plier.
   */
  public ListItemCollapseAnimator(AbsListView target, int initialPosition)
  {
    listView=target;
    itemView=target.getChildAt(initialPosition-target.getFirstVisiblePosition());
    if (itemView!=null)
    {
      initialHeight=itemView.getHeight();
    }
    position=initialPosition;

    setDuration(300L);
    addUpdateListener(this);
    setIntValues(initialHeight,0);
  }

  /**
   * Fixe la hauteur de la vue en cours.
   * 
   * @param height La hauteur en pixels réels.
   */
  final void applyHeight(int height)
  {
    if (itemView!=null&&itemView.getParent()!=null)
    {
			ViewGroup.LayoutParams lp=itemView.getLayoutParams();
			lp.height=height;
      itemView.setLayoutParams(lp);
    }
  }
  
  @Override
  public final int getPosition()
  {
    return position;
  }

	
	/**
	 * Indique si l'animation de pliage a été interrompue.
	 * @return <code>true</code> si l'objet de pliage a été interrompu.
	 */
	@Override
  public boolean isCancelled()
	{
	  return cancelled;
	}


  public final void reset()
  {
    itemView=null;
    listView=null;
  }

	/**
	 * Permet d'interrompre brusquement l'effet de pliage.
	 */
  @Override
  public void cancel()
	{
		cancelled=true;
		end();
	}
  
	/**
	 * Applique la hauteur en cours de l'animation à la vue.
	 */
	@Override
  public void onAnimationUpdate(ValueAnimator animation)
	{
		int newValue=(Integer)animation.getAnimatedValue();
	  applyHeight(newValue);
		if (newValue==0)
		{
		  Handlers.getHandler().post(new CollapseEndTask(this));
		}
	}

  @Override
  public void start()
  {
    if (itemView==null||(position==listView.getCount()-1))
    {
      end();
    }
    else
    {
      super.start();
    }
  }
}
