/*
 * Applies API 21 window and toolbar calls: setting a framework Toolbar's navigation icon,
 * colouring or releasing the status bar, and flattening the decor view's shadow.
 */
package fr.pcsoft.wdjava.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toolbar;

@TargetApi(21)
public class LollipopCompat extends JellyBeanMr1Compat {

	@Override
	public void setNavigationIcon(View toolbar, Drawable navigationIcon) {
		if (toolbar instanceof Toolbar) {
			((Toolbar) toolbar).setNavigationIcon(navigationIcon);
		}
	}

	@Override
	public void setStatusBarColor(Window window, int colorParam) {
		// -2 clears the flag so the system stops drawing the bar background. Any other value is
		// taken as a colour, which only shows while that flag is set.
		if (colorParam == -2) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(colorParam);
		}
	}

	@Override
	public void removeShadow(Activity activity) {
		View decorView = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
		if (decorView != null) {
			decorView.setElevation(0);
			decorView.setZ(0);
			decorView.setClipToOutline(false);
		}
	}
}
