/*
 * Implements the layer, layout-transition, bitmap-mutability and task-execution hooks with the
 * direct View, ViewGroup, Activity and AsyncTask calls available from API 11. These replace base
 * methods that did nothing or threw ContextException. The LAYER_TYPE constants re-export the View
 * values so callers need no View import.
 */
package fr.pcsoft.wdjava.compat;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.exception.ContextException;

@TargetApi(11)
public class HoneycombCompat extends GingerbreadCompat {

	public static final int LAYER_TYPE_SOFTWARE = View.LAYER_TYPE_SOFTWARE;
	public static final int LAYER_TYPE_HARDWARE = View.LAYER_TYPE_HARDWARE;
	public static final int LAYER_TYPE_NONE = View.LAYER_TYPE_NONE;

	@Override
	public int getLayerType(View v) throws ContextException {
		return v.getLayerType();
	}

	@Override
	public void setFinishOnTouchOutside(Activity activity, boolean finish) {
		activity.setFinishOnTouchOutside(finish);
	}

	@Override
	public void setInMutable(BitmapFactory.Options options, boolean inMutable) throws ContextException {
		options.inMutable = inMutable;
	}

	@Override
	public <T> void executeTask(AsyncTask asyncTask, T... objects) {
		// Sends tasks to the shared thread pool so several can run at once, instead of the plain
		// execute() used by the base class.
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
	}

	@Override
	public void setLayerType(View v, int layerType, Paint paint) throws ContextException {
		v.setLayerType(layerType, paint);
	}

	@Override
	public void enableLayoutTransition(ViewGroup viewGroup) {
		// An existing transition is kept along with its settings; only a ViewGroup without one
		// gets a new default LayoutTransition.
		if (viewGroup.getLayoutTransition() == null) {
			viewGroup.setLayoutTransition(new LayoutTransition());
		}
	}

	@Override
	public void enableHardwareLayer(View v) {
		v.setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	@Override
	public void disableLayoutTransition(ViewGroup viewGroup) {
		viewGroup.setLayoutTransition(null);
	}

	@Override
	public void enableSoftwareLayer(View v) {
		v.setLayerType(LAYER_TYPE_SOFTWARE, null);
	}
}
