/*
 * Gives the API 16 direct calls for reading a SeekBar thumb and for enabling or disabling one
 * transition type of a LayoutTransition, replacing the base reflective read and no-ops.
 */
package fr.pcsoft.wdjava.compat;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

@TargetApi(16)
public class JellyBeanCompat extends IceCreamSandwichCompat {

	@Override
	public Drawable getSeekBarThumb(SeekBar seekBar) {
		return seekBar.getThumb();
	}

	@Override
	public void disableTransition(LayoutTransition layoutTransition, int layoutTransitionType) {
		layoutTransition.disableTransitionType(layoutTransitionType);
	}

	@Override
	public void enableTransition(LayoutTransition layoutTransition, int layoutTransitionType) {

		layoutTransition.enableTransitionType(layoutTransitionType);
	}
}
