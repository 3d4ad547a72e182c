/*
 * Sets window transition animations and prepares a one-shot zoom of a captured screen area.
 * applyActivityTransition maps a transition code to an opening and a closing animation code. It
 * resolves the opening one into enter and exit resource ids through getAnimationId and applies
 * them with overridePendingTransition. It then registers an ActivityCloseListener that holds the
 * closing code. startZoomAnimation stores an AnimatedImageView in the static activeAnimator, and
 * runTimedAnimation must be called later to play it and clear the field. The strings table is
 * built once in the static block and supplies resource names, suffixes, the resource type, and log
 * and error keys.
 */
package fr.pcsoft.wdjava.ui.animation2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.activite.ActivityWrapper;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.SlidingMenuControl;
import fr.pcsoft.wdjava.ui.champs.zml.ZmlControl;
import fr.pcsoft.wdjava.ui.champs.zr.ZrControl;

/**
 * Transitions d'animation entre activités et animation d'une zone capturée.
 */
public class AnimationTransitions
{
  /**
   * Pas d'identifiant.
   */
  private static final int       NO_ID                   = -1;

  /**
   * Fondu (animations système fade_in / fade_out).
   */
  private static final int       ANIM_FADE               = 1;

  /**
   * Animation codes for getAnimationId. Codes 10 to 14 (the zoom codes, ANIM_SLIDE_DOWN_OUT and
   * ANIM_ROTATE) have no case there, so they go through its default branch.
   */
  private static final int       ANIM_SLIDE_DOWN         = 2;

  private static final int       ANIM_SLIDE_UP           = 3;

  private static final int       ANIM_SLIDE_LEFT         = 4;

  private static final int       ANIM_SLIDE_RIGHT        = 5;
  private static final int       ANIM_SLIDE_UP_IN  = 6;

  private static final int       ANIM_SLIDE_OUT_DOWN     = 7;

  private static final int       ANIM_SLIDE_RIGHT_OUT    = 8;

  private static final int       ANIM_SLIDE_LEFT_OUT     = 9;

  private static final int       ANIM_ZOOM_OUT_IN        = 10;

  private static final int       ANIM_ZOOM_IN            = 11;
  private static final int       ANIM_ZOOM_OUT           = 12;

  private static final int ANIM_SLIDE_DOWN_OUT     = 14;
  
  private static final int       ANIM_SCALE_DOWN         = 15;
  private static final int       ANIM_SCALE_UP           = 16;
  private static final int ANIM_ROTATE              = 13;
  
  /**
   * Transition par défaut.
   */
  public static final int        NONE                    = 0;
  
  /**
   * Transition codes accepted by applyActivityTransition besides NONE and NO_TRANSITION. Each one
   * selects an opening animation code and a closing animation code.
   */
  public static final int FLAG_TRANSITION_ZOOM  = 0x20000;
  public static final int       FLAG_TRANSITION_FLIP_OUT   = 0x30000;

  public static final int          FLAG_TRANSITION_SLIDE = 0x10000;

  /**
   * Aucune animation de transition.
   */
  public static final int       NO_TRANSITION           = -1;
  /**
   * Static state shared by startZoomAnimation and runTimedAnimation: it holds the animator
   * prepared by the first until the second plays it, and is null otherwise. Only one zoom can
   * therefore be pending at a time.
   */
  private static AnimatedImageView activeAnimator        = null;

  static
  {
    // Filled once at class load. Index 0 is logged for unknown codes, 1 and 2 are error keys, 11
    // and 9 are the enter and exit suffixes, 13 is the resource type, and the rest are base
    // animation names.
    strings = new String[]{// 0
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          // 3

          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          // 6

          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          // 9

          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          // 12

          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          decodeText(prepareKey("")),
          // 15

          decodeText(prepareKey(""))};
  }
  
  private static final String[] strings;

  /**
   * Copies the literal into a mutable array for decodeText. A one-character literal first has its
   * char XORed with 0x6D, the same value decodeText applies at index 4.
   */
  private static char[] prepareKey(String source)
  {
    char[] key=source.toCharArray();
    if (key.length<2)
    {
      key[0]=(char)(key[0]^0x6D);
    }
    return key;
  }
  
  /**
   * ANIM_FADE returns the platform fade_in or fade_out id directly. Other known codes pick a base
   * name from strings, append the enter or exit suffix, and look the result up with
   * Resources.getIdentifier in the project's root package. getIdentifier returns 0 when nothing
   * matches, and callers pass that 0 on as no animation.
   */
  static final int getAnimationId(Resources resources,int type, boolean enter)
  {
    String name="";
    
    switch(type){
      case ANIM_FADE:{
        return enter?android.R.anim.fade_in:android.R.anim.fade_out;
      }
      case ANIM_SLIDE_DOWN:{
        name=strings[12];
        break;
      }
      case ANIM_SLIDE_OUT_DOWN:{
        name=strings[10];
        break;
      }
      case ANIM_SLIDE_RIGHT:{
        name=strings[14];
        break;
      }
      case ANIM_SLIDE_LEFT:{
        name=strings[5];
        break;
      }
      case ANIM_SLIDE_UP_IN:{
        name=strings[4];
        break;
      }
      case ANIM_SLIDE_UP:{
        name=strings[15];
        break;
      }
      case ANIM_SLIDE_LEFT_OUT:{
        name=strings[6];
        break;
      }
      case ANIM_SLIDE_RIGHT_OUT:{
        name=strings[3];
        break;
      }
      case ANIM_SCALE_DOWN:{
        name= strings[8];
        break;
      }
      case ANIM_SCALE_UP:{
        name=strings[7];
        break;
      }
      default:{
        name="";
        // An unknown code is logged, and only the suffix is looked up.
        DebugLog.log(strings[0]);
      }
    }
    // For example, ANIM_SLIDE_UP with enter=true looks up strings[15]+strings[11].
    return resources.getIdentifier(name+(enter?strings[11]:strings[9]),strings[13],WDProjet.getInstance().getPackageRacine());
  }

  /**
   * Déclenche l'animation préparée avec {@link
   * #startZoomAnimation(WDChamp, int, int, int, int)}.
   * 
   * @param animType
   *          Type de l'animation à jouer.
   * @param duration
   *          Durée de l'animation (multipliée par 10 avant utilisation).
   * @see #startZoomAnimation(WDChamp, int, int, int, int)
   */
  public static final void runTimedAnimation(int animType, int duration)
  {
    if (activeAnimator == null) // Aucune animation n'a été préparée
    {
      WDErreurManager.reportError(MessageBundles.normalizeKey(strings[2]));
    }
    try
    {
      // The duration is multiplied by 10 and negative values clamp to 0, so 30 becomes 300 and -5
      // becomes 0.
      activeAnimator.play(animType, Math.max(0, duration *=10), true);
    }
    finally
    {
      // Runs whether play returns or throws: the view is detached if it is still attached and the
      // field is cleared, so the next startZoomAnimation sees no pending animator.
      if (activeAnimator.getParent()!=null)
      {
        activeAnimator.remove();
      }
      activeAnimator = null;
    }
  }
  
  /**
   * Chooses the opening code `anim` and the closing code `close` from the transition.
   * NO_TRANSITION sets both to -1, which later forces ids of 0 and suppresses the system animation
   * on open and on close. FLAG_TRANSITION_ZOOM opens with ANIM_SLIDE_RIGHT_OUT and closes with
   * ANIM_SCALE_DOWN. FLAG_TRANSITION_FLIP_OUT uses ANIM_SCALE_UP for both. FLAG_TRANSITION_SLIDE
   * opens sliding up and closes sliding down.
   */
  public static final void applyActivityTransition(ActivityWrapper activity,int transition)
  {
    int anim = 0;
    int close=NONE;
    switch(transition){
      case NO_TRANSITION:{
        anim=NO_ID;
        close=NO_ID;
        break;
      }
      case FLAG_TRANSITION_ZOOM:{
        anim=ANIM_SLIDE_RIGHT_OUT;
        close=ANIM_SCALE_DOWN;
        break;
      }
      case FLAG_TRANSITION_FLIP_OUT:{
        close=ANIM_SCALE_UP;
        anim=ANIM_SCALE_UP;
        break;
      }
      case FLAG_TRANSITION_SLIDE:{
        anim=ANIM_SLIDE_UP;
        close=ANIM_SLIDE_DOWN;
        break;
      }
      // There is no break here, so after logging, an unknown code runs the NONE case.
      default:{
        DebugLog.log(strings[0]);
      }
      // Une valeur inconnue est traitée comme la transition par défaut
      case NONE:{
        // A vertical slide is chosen only when the window is maximised and the current UI element
        // is a WDChamp. That control must be, or sit inside, a ZrControl or ZmlControl, and must
        // not sit inside a SlidingMenuControl. In every other case the method returns early, so
        // the system default plays on open and no close listener is registered.
        boolean maximiseCache=true;
        // Si l'activité est prévue maximisée, on peut avoir une transition verticale
        if (activity.getFenetre()!=null&&activity.getFenetre().isMaximisee())
        {
          WDObjet cf=WDAppelContexte.getContexte().getUiElement();
          if (cf!=null)
          {
            WDChamp mc=cf.checkType(WDChamp.class);
            if (mc!=null)
            {
              maximiseCache=mc.checkType(ZrControl.class)==null
                       &&mc.checkType(ZmlControl.class)==null
                       &&mc.getChampParent(ZrControl.class)==null
                       &&mc.getChampParent(ZmlControl.class)==null;
              maximiseCache=maximiseCache||mc.getChampParent(SlidingMenuControl.class)!=null;
            }
          }
        }
        if (!maximiseCache)
        {
          anim = ANIM_SLIDE_UP;
          close = ANIM_SLIDE_DOWN;
        }
        else
        {
          return;
        }
        break;
      }
    }
    // A negative opening code yields ids of 0, so overridePendingTransition(0,0) cancels the
    // default animation instead of leaving it in place.
    int enterAnim = anim >= 0 ? getAnimationId(activity.getActivity().getResources(), anim , true):0;
    int exitAnim = anim >= 0 ? getAnimationId(activity.getActivity().getResources(), anim,false):0;
    if (enterAnim>=0&&exitAnim>=0)
    {
      activity.getActivity().overridePendingTransition(enterAnim, exitAnim);
    }
    if (activity.getFenetre()!=null)
    {
      // The window keeps the listener until its activity finishes, at which point the closing code
      // is applied and the listener removes itself.
      activity.getFenetre().ajouterEcouteurActivite(new ActivityCloseListener(close,activity));
    }
  }

  /**
   * When any of x, y, width or height differs from -1, the area is taken relative to the container
   * of the window: the capture itself if it is a WDFenetre, otherwise its parent window. The area
   * is clamped to the container's size. With all four at -1, the whole main component of the
   * capture is used. For example, in a 400x300 container, x=350, y=-20, width=100, height=50 gives
   * left 350, top 0, right min(450,400)=400 and bottom 50.
   */
  public static final void startZoomAnimation(WDChamp capture, int x,int y, int width, int height)
  {
    if (activeAnimator != null) // Une animation est déjà en cours de préparation
    {
      WDErreurManager.reportError(MessageBundles.normalizeKey(strings[1]));
    }
    Rect rect=new Rect();
    View sourceComponent;
    if (x!=-1||y!=-1||width!=-1||height!=-1)
    {
      WDFenetre fenetre=capture.checkType(WDFenetre.class);
      if (fenetre==null)
      {
        fenetre=(WDFenetre)capture.getFenetreMere();
      }
      sourceComponent=fenetre.getCompConteneur();
      int componentWidth=sourceComponent.getWidth();
      int componentHeight=sourceComponent.getHeight();
      rect.left=Math.min(Math.max(0,x),componentWidth);
      rect.top=Math.min(Math.max(0,y),componentHeight);
      rect.right=rect.left+width;
      rect.right=Math.min(Math.max(0,rect.right),componentWidth);
      rect.bottom=rect.top+height;
      rect.bottom=Math.min(Math.max(0,rect.bottom),componentHeight);
    }
    else
    {
      sourceComponent=capture.getCompPrincipal();
      rect.right=sourceComponent.getWidth();
      rect.bottom=sourceComponent.getHeight();
    }
    // Shifts the rectangle from component coordinates to window coordinates. For example, a
    // component located at (0,80) moves every edge down by 80.
    int[] coord=new int[2];
    sourceComponent.getLocationInWindow(coord);
    rect.left+=coord[0];
    rect.top+=coord[1];
    rect.right+=coord[0];
    rect.bottom+=coord[1];
    // The animator is only created here; nothing plays until runTimedAnimation is called.
    activeAnimator=new AnimatedImageView(ActivityTracker.getCurrentActivity(),rect);
  }
  
  /**
   * Decodes in place by XORing each char with a key chosen by its index mod 5 (0x53, 0x44, 6,
   * 0x4e, 0x6d), so index 7 uses 6. The result is interned.
   */
  private static String decodeText(char[] text)
  {
    char currentChar;
    for(int counter=0,i=text.length;i>counter;counter++)
    {
      currentChar=text[counter];
      switch(counter%5){
        case 0:{
          currentChar=(char)(0x53^currentChar);
          break;
        }
        case 1:{
          currentChar=(char)(0x44^currentChar);
          break;
        }
        case 2:{
          currentChar=(char)(6^currentChar);
          break;
        }
        case 3:{
          currentChar=(char)(0x4e^currentChar);
          break;
        }
        default:{
          currentChar=(char)(0x6d^currentChar);
          break;
        }
      }
      text[counter]=currentChar;
    }
    return new String(text).intern();
  }
}
