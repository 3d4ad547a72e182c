package fr.pcsoft.wdjava.ui.animation2;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import fr.pcsoft.wdjava.threading.Handlers;

/**
 * Animation cadencée par un handler : chaque étape est postée toutes les
 * 16 ms tant que l'animation doit se poursuivre.
 */
public abstract class TimedAnimator
       extends LinearInterpolator
      implements Runnable
{

  private long    startTime=0L;
  private int     duration=0;
  private int     delay=0;
  private Handler handler=Handlers.getHandler();

  /**
   * Initialise une timeline avec une durée standard de 300.
   */
  public TimedAnimator()
  {
    this(AnimationTiming.DEFAULT_DURATION);
  }

  /**
   * Initialise une timeline avec une durée donnée.
   * 
   * @param initialDuration
   *          Durée de l'animation en millis-secondes.
   */
  public TimedAnimator(int initialDuration)
  {
    setDuration(initialDuration);
  }

  /**
   * Obtient la durée de l'animation en cours.
   * 
   * @return Le temps en millis-secondes pour la durée de l'animation prévue.
   */
  public final int getDuration()
  {
    return duration;
  }

  /**
   * Définit la durée d'une animation.
   * <p>
   * Une animation en cours est arrêtée.
   * </p>
   * 
   * @param duration
   *          La durée désirée de l'animation en millis-secondes.
   */
  public final void setDuration(int duration)
  {
    if(isRunning())
    {
      stop();
    }
    this.duration=AnimationDuration.normalize(duration);
  }
  
	/**
	 * Fonction à implémenter pour obtenir les étapes de l'animation.
	 * @param elapsedTime La progression interpolée de l'animation (inférieure à 1).
	 * @return <code>true</code> si l'animation doit se poursuivre et <code>false</code> pour arrêter l'animation en cours.
	 */
  protected abstract boolean onFrame(float elapsedTime);

  /**
   * Libère les objets gérés par l'interpolateur.
   */
  public void release()
  {
    stop();
    handler=null;
  }

  /**
   * Démarre une animation avec une valeur d'attente avant démarrage.
   * <p>
   * L'animation n'entame les étapes qu'à l'issue de l'attente. 
   * </p>
   * 
   * @param traceDelay
   *          Le délai d'attente après l'appel à la méthode et avant le
   *          déclenchement effectif de l'animation au bout des millis-secondes
   *          données.
   */
  public final void startDelayed(int traceDelay)
  {
    delay=traceDelay;
    if(!isRunning())
    {
      onStart();
      startTime=SystemClock.uptimeMillis();
      handler.postDelayed(this,delay);
    }
  }

  /**
   * Permet d'arrêter l'animation.
   */
  public final void stop()
  {
    if (isRunning())
    {
      handler.removeCallbacks(this);
      reset();
    }
  }
  
	/**
	 * Indique si le temps assigné à l'animation est supérieur à 0
	 * @return a value of true if the duration > 0.
	 */
	public final boolean hasDuration()
	{
	  return duration>0;
	}

  /**
   * Remet à zéro les temps internes de l'animation.
   */
  protected void reset()
  {
    delay=0;
    startTime=0L;
  }
  
  /**
	 * Fonction appelée au démarrage de l'animation.
	 */
  protected void onStart()
  {
  }


  /**
   * Permet de savoir si une animation est en cours.
   * <p>
   * Cette méthode ne peut être redéfinie pour modifier les tests.
   * </p>
   * 
   * @return <code>true</code> si une animation est en cours.
   */
  public final boolean isRunning()
  {
    return startTime>0L;
  }

  @Override
  public void run()
  {
    if (delay>0)
    {
      startTime=SystemClock.uptimeMillis()-16L;
      delay=0;
    }
    float time=(float)(SystemClock.uptimeMillis()-startTime)/duration;
    time=getInterpolation(time);
    if (time<1.0)
    {
      if(onFrame(time))
      {
        handler.postDelayed(this,16);
      }
      else
      {
        reset();
      }
    }
    else
    {
      reset();
    }
  }

}
