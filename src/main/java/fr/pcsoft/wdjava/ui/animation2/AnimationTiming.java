/*
 * Timing constants and mode codes shared by the animation classes, plus the contract for a timed
 * animation: interval, duration and stop.
 */
package fr.pcsoft.wdjava.ui.animation2;

public interface AnimationTiming
{
  public static final int    DEFAULT_DURATION=300;

  public static final int    STEP_INTERVAL   =20;

  public static final int    MODE_NONE       =0x000;

  public static final int    MODE_FRAME      =0x010;

  public static final int    MODE_EXTENDED   =0x015;

  public static final int    TIMEOUT_MS      =5000;

  public abstract int getInterval();

  public abstract int getDuration();

  public abstract void stop();
}
