/*
 * Plays an AnimationDrawable's frames forward or backward, can append the frames in reverse order
 * for a back-and-forth cycle, and reports start and end to an AnimationListener. Frame stepping
 * replaces the superclass logic: run() calls advanceFrame, which works out the next index and
 * hands it to a private superclass frame-selection method reached by reflection. It also writes
 * private running and finished fields the same way. These reflection handles are static, looked up
 * once by the static initializer and shared by all instances.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReversibleAnimationDrawable extends
		AnimationDrawable {
	
	/**
	 * reversed sets the play direction; framesMirrored records that the reversed copy has been
	 * appended, so it is never appended twice and fromDrawable knows the second half is a copy.
	 */
	private boolean reversed      = false , framesMirrored = false;	
	private AnimationListener listener = null;	
	
	/**
	 * Reflection handles filled by the static initializer; a failed lookup leaves one null, and
	 * the try blocks that use it catch the resulting exception and only log it.
	 */
	private static Field   frameIndexField = null;
	private static Method  selectFrameMethod     = null;	
	private static Field   runningField    = null;
	private static Field   finishedField   = null;

	/**
	 * Messages for DebugLog.logError: index 0 is used by getCurrentFrameIndex, 1 and 2 by
	 * setFrameInternal, 3 by start.
	 */
	private static final String[] strings = new String[] {
		decode( toKey( "" ) ) , decode( toKey( "" ) ) , decode( toKey( "" ) ) , decode( toKey( "" ) )
	};

	public ReversibleAnimationDrawable() {
		super();		
	}	
	
	public ReversibleAnimationDrawable( Drawable[] frames, int duration, boolean mirror, boolean reverse, boolean oneshot ) {

		super();
		int i,c = frames.length;
		for (i = 0; i < c; i++)
			addFrame(frames[i], duration);
		// setOneShot receives the negation of the oneshot argument, and it must run before
		// appendReversedFrames, which reads isOneShot.
		setOneShot(!oneshot);
		setReversed(reverse);
		if(mirror) appendReversedFrames();
		// Shows the last frame when reversed and the first otherwise, so the drawable displays the
		// starting frame before start().
		selectDrawable( (reverse)?getNumberOfFrames()-1:0  );
	}
	
	/**
	 * Selects the frame through the superclass method with the given flags; when animate is false
	 * it also clears the finished field. Errors are logged, not thrown.
	 */
	private void setFrameInternal( int frame , boolean unschedule , boolean animate ) {
		try {
			selectFrameMethod.invoke( this  , Integer.valueOf(frame) , Boolean.valueOf(unschedule) , Boolean.valueOf(animate) );
		}catch (Exception e) {
			DebugLog.logError( strings[2] , e);			
		}
		if( !animate ) {
			try {
				finishedField.set( this, false );			
			}catch (Exception e2) {
				DebugLog.logError( strings[1] , e2);
			}
		}
	}
	
	private void advanceFrame( boolean unschedule )
	{		
		// Example with 5 frames: forward from 3 gives 4, and one-shot stops because 4 >= 4;
		// looping from 4 gives 5, which wraps to 0; reversed looping from 0 gives -1, which wraps
		// to 4.
		int next = getCurrentFrameIndex()+(reversed?-1:1);
		int total = getNumberOfFrames();
		boolean mustStop = ( isOneShot() && ((reversed==false)?next>=total-1:next<=0) ) ;
		if( !isOneShot() ) {
		    if (next >= total)
		        next = 0;
		    else if (next < 0)
		        next = total-1;
		}		
		// On the stopping frame animate is false, so no further step is scheduled and
		// onAnimationEnd fires once.
		setFrameInternal( next , unschedule , !mustStop );	
		
		if( listener!=null && mustStop ) listener.onAnimationEnd(this);
	}
	
	
	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		// Always passes restart=false, so showing the drawable again never rewinds it to its first
		// frame.
		return super.setVisible( visible , false );
	}	

	@Override
	public void start()
	{
		try {			
	        if( isRunning() ) stop();		    
	        try {
	        	runningField.set( this , true );
	        }catch (Exception e) {
				DebugLog.logError( strings[3] , e);
			}	        
	        // The listener is notified and the first frame selected only when isRunning reports
	        // false and the drawable is visible.
	        if( !isRunning() && isVisible() ) {
	        	if( listener!=null ) listener.onAnimationStart(this);
	        	
	        	int i = (reversed)?getNumberOfFrames()-1:0;
	        	boolean animate = true;
	        	// With one frame or none in one-shot mode, there is nothing to step through, so
	        	// the frame is selected without scheduling.
	        	if( getNumberOfFrames()<=1 && isOneShot() ) animate = false;
	        	
				setFrameInternal( i , false , animate );
	        }		    
	    }catch (Exception e) {
			throw e;
		}
	}		
	
    @Override
	public void run()
	{		
		// Runnable callback; each call advances one step without unscheduling.
		advanceFrame( false );
	}

	public void appendReversedFrames() {
		if( !framesMirrored ) {
			int i,c = getNumberOfFrames()-2;
			// Starts at count-2 so the last frame is not doubled; looping stops at 1 because
			// wrapping returns to frame 0. Example A B C D looping gives A B C D C B; one-shot
			// gives A B C D C B A.
			for(i=c;i>=((isOneShot())?0:1);i--) {
				addFrame( getFrame(i) , getDuration(i) );
			}
			framesMirrored = true;
		}		
	}	
	
	public void setListener( AnimationListener l ) {
		listener = l;
	}
	
	public final AnimationListener getListener() {
		return listener;
	}
	
	public void setReversed(boolean reverse) {		
		// A running animation is stopped and restarted so that it begins again from the end
		// matching the new direction.
		if( reversed!=reverse ) {
			boolean running = isRunning();
			if( running ) stop();
			reversed = reverse ;			
			if( running ) start();
		}	            
	}
	
	public boolean isFramesMirrored() {
		return framesMirrored;
	}
	
    public boolean isReversed()
    {
        return reversed;
    }
    
	public static final ReversibleAnimationDrawable fromDrawable( AnimationDrawable animation , int frameDuration , boolean mirror , boolean reverse , boolean oneshot ) {
		ReversibleAnimationDrawable racourci = new ReversibleAnimationDrawable();		
		int i,c = animation.getNumberOfFrames();
		int ds;
		if( animation instanceof ReversibleAnimationDrawable ) {
			// A mirrored source either keeps its copy (mirror requested, no second append) or is
			// cut to its first half: 6 frames A B C D C B give 6/2+1 = 4, and 7 frames give 7/2+1
			// = 4.
			if(((ReversibleAnimationDrawable)animation).framesMirrored) {
				if( mirror ) {
					racourci.framesMirrored = true;
					mirror  = false;
				}else {
					c = c / 2 + 1 ;
				}
			}
		}
		for (i = 0; i < c; i++) {
			// A negative frameDuration keeps each source frame's own duration.
			ds = ((frameDuration >= 0) ? frameDuration : animation
					.getDuration(i));
			racourci.addFrame(animation.getFrame(i), ds);
		}
		racourci.setOneShot(!oneshot);
		racourci.setReversed(reverse);
		if(mirror) racourci.appendReversedFrames();				
		racourci.selectDrawable( (reverse)?racourci.getNumberOfFrames()-1:0 );		
		return racourci;
	}    
	
    public int getCurrentFrameIndex()
    {	    	
		try {
			// Reads the private frame index of DrawableContainer; returns 0 after logging if the
			// read fails.
			return ((Integer)frameIndexField.get(this)).intValue();
		} catch (Exception ex) {
			DebugLog.logError(strings[0], ex);
		}
        return 0;
    }    	
    
    // Accès par réflexion aux membres internes de DrawableContainer et AnimationDrawable
    static {
		// Each lookup has its own try, so one failure does not block the others; setAccessible is
		// required because these members are private.
		try {
			frameIndexField = DrawableContainer.class.getDeclaredField(decode(toKey("")));
			frameIndexField.setAccessible(true);
		} catch (Exception ex) {
			DebugLog.logError(decode(toKey("")), ex);
		}
    	try {
    		// The parameter types (int, boolean, boolean) must match the three arguments passed by
    		// setFrameInternal.
    		selectFrameMethod = AnimationDrawable.class.getDeclaredMethod( decode(toKey("")) , new Class[]{int.class, boolean.class, boolean.class } );
    		selectFrameMethod.setAccessible(true);
		}catch (Exception e) {
			DebugLog.logError(decode(toKey("")) , e);
		}		
    	try {
    		runningField = AnimationDrawable.class.getDeclaredField(decode(toKey("")));
    		runningField.setAccessible(true);
		}catch (Exception e) {
			DebugLog.logError( decode(toKey("")) , e);
		}
    	try {
    		finishedField = AnimationDrawable.class.getDeclaredField( decode(toKey("")) );
    		finishedField.setAccessible(true);
		}catch (Exception e) {
			DebugLog.logError(decode(toKey("")) , e);
		}    	    	    	
    }

    /**
     * Returns the characters of the string, XORing the first one when the string is shorter than
     * two characters.
     */
    private static char[] toKey(String s){
        char[] helper = s.toCharArray();
        if(helper.length<2){
            helper[0]^=103;
        }

        return helper;
    }

    /**
     * XORs each character in place with a key that repeats every five positions, then returns the
     * interned string.
     */
    private static String decode(char[] chaine) {
        int p;
        char y;
        int t = chaine.length;

        for ( int i = 0 ; t > i ; i++ )
        {
            y = chaine[i];
            p = i % 5;
            switch (p) {
            case 0:
                p = 69;
                break;
            case 1:
                p = 76;
                break;
            case 2:
                p = 118;
                break;
            case 3:
                p = 60;
                break;
            default:
                p = 103;
                break;
            }
            y =(char)(y ^ p);
            chaine[i] = y;
        }
        return new String( chaine ).intern();
    }


}
