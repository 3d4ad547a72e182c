/*
 * Holds the base implementation of Android calls that differ across API levels. getInstance picks
 * the most specific subclass for the running SDK once and caches it. Base methods return neutral
 * defaults, do nothing, throw ContextException naming the level required, or reach older APIs by
 * reflection through names held in encodedStrings. Each subclass overrides what its level supports
 * and inherits the rest down the chain.
 */
package fr.pcsoft.wdjava.compat;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.exception.ContextException;
import fr.pcsoft.wdjava.core.utils.PathUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PlatformCompat {

	private static PlatformCompat instance = null;

	protected PlatformCompat() {
	}

	// Choisit l'implémentation adaptée à la version d'Android courante.
	public final static PlatformCompat getInstance() {
		// Created on the first call and reused afterwards. Levels are tested from newest down, so
		// the first one not above sdkVersion wins: a device at the LOLLIPOP number but below
		// NOUGAT gets LollipopCompat, and anything below ECLAIR gets this base class.
		if (instance == null) {
			int sdkVersion = PathUtils.getSdkVersion();
			if (sdkVersion >= AndroidVersion.NOUGAT.getNumero()) {
				instance = new NougatCompat();
			} else if (sdkVersion >= AndroidVersion.LOLLIPOP.getNumero()) {
				instance = new LollipopCompat();
			} else if (sdkVersion >= AndroidVersion.JELLY_BEAN_MR1.getNumero()) {
				instance = new JellyBeanMr1Compat();
			} else if (sdkVersion >= AndroidVersion.JELLY_BEAN.getNumero()) {
				instance = new JellyBeanCompat();
			} else if (sdkVersion >= AndroidVersion.ICE_CREAM_SANDWICH.getNumero()) {
				instance = new IceCreamSandwichCompat();
			} else if (sdkVersion >= AndroidVersion.HONEYCOMB.getNumero()) {
				instance = new HoneycombCompat();
			} else if (sdkVersion >= AndroidVersion.GINGERBREAD.getNumero()) {
				instance = new GingerbreadCompat();
			} else if (sdkVersion >= AndroidVersion.FROYO.getNumero()) {
				instance = new FroyoCompat();
			} else if (sdkVersion >= AndroidVersion.ECLAIR.getNumero()) {
				instance = new EclairCompat();
			} else {
				instance = new PlatformCompat();
			}
		}
		return instance;
	}

	/**
	 * This is the default when the platform offers no way to ask; NougatCompat overrides it.
	 */
	public boolean isTranslucent(Activity activity) {
		return false;
	}

	/**
	 * The exception names GINGERBREAD as the level needed; GingerbreadCompat and its subclasses
	 * return the real path.
	 */
	public String getNativeLibraryDir() throws ContextException {
		throw new ContextException(AndroidVersion.GINGERBREAD);
	}

	public File getExternalFilesDir(Context context) {
		return null;
	}

	public void setFinishOnTouchOutside(Activity activity, boolean finish) {
		// Ne fait rien.
	}

	public int getPointerMode(MotionEvent event) {
		return 1;
	}

	public void removeShadow(Activity activity) {
		// Ne fait rien.
	}

	/********************************************* Applications ***************************************************/
	public void startForegroundNotification(Service service, int notificationId, Notification notification) {
		// The Service method taking one boolean is found by name at run time. If lookup or call
		// fails, the error is logged and no notification is posted.
		try {
			Method setForegroundMethod = Service.class.getMethod(encodedStrings[0], Boolean.TYPE);
			setForegroundMethod.invoke(service, Boolean.TRUE);
		} catch (Exception e) {
			// Impossible de passer le mode foreground...
			DebugLog.logException(encodedStrings[2], e);
			return;
		}
		NotificationManager notificationManager = (NotificationManager) WDAppManager.getContext().getSystemService(encodedStrings[1]);
		if (notificationManager != null) {
			try {
				// FLAG_NO_CLEAR keeps the notification from being removed by a clear-all. Posting
				// under notificationId lets stopForegroundNotification cancel the same one.
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notificationManager.notify(notificationId, notification);
			} catch (Exception e) {
				throw e;
			}
		}
	}

	public void stopForegroundNotification(Service service, int notificationId) {
		// Mirrors startForegroundNotification with false. The notification is cancelled only if
		// leaving foreground succeeds, so pass the notificationId used to start.
		try {
			Method setForegroundMethod = Service.class.getMethod(encodedStrings[0], Boolean.TYPE);
			setForegroundMethod.invoke(service, Boolean.FALSE);
		} catch (Exception e) {
			// Impossible de de sortir du mode foreground...
			DebugLog.logException(encodedStrings[2], e);
			return;
		}
		NotificationManager notificationManager = (NotificationManager) WDAppManager.getContext().getSystemService(encodedStrings[1]);
		if (notificationManager != null) {
			try {
				notificationManager.cancel(notificationId);
			} catch (Exception e) {
				throw e;
			}
		}
	}

	public void setNavigationIcon(View toolbar, Drawable navigationIcon) {
		// rien à faire
	}

	/****************************************************** UI ***********************************************************/

	public void disableTransition(LayoutTransition layoutTransition, int layoutTransitionType) {
		// rien à faire
	}

	public void enableTransition(LayoutTransition layoutTransition, int layoutTransitionType) {
		// rien à faire
	}

	public boolean canScrollVertically(View v, int direction) {
		// Valeur par défaut avant ICE_CREAM_SANDWICH
		return false;
	}

	public boolean canScrollHorizontally(View v, int direction) {
		// Valeur par défaut avant ICE_CREAM_SANDWICH
		return false;
	}

	public void disableLayoutTransition(ViewGroup viewGroup) {
		// rien à faire
	}

	public void enableLayoutTransition(ViewGroup viewGroup) {
		// rien à faire
	}

	public void enableHardwareLayer(View v) {
		// rien à faire
	}

	public void enableSoftwareLayer(View v) {
		// rien à faire
	}

	/**
	 * Layer APIs start at HONEYCOMB. Below it getLayerType and setLayerType throw ContextException
	 * naming that level, while enableHardwareLayer and enableSoftwareLayer simply do nothing.
	 */
	public int getLayerType(View v) throws ContextException {
		throw new ContextException(AndroidVersion.HONEYCOMB);
	}

	/**
	 * Plain execute(); HoneycombCompat switches to the thread-pool executor.
	 */
	@SuppressWarnings("rawtypes")
	public <T> void executeTask(AsyncTask asyncTask, T... objects) {
		asyncTask.execute(objects);
	}

	public void setLayerType(View v, int layerType, Paint paint) throws ContextException {
		throw new ContextException(AndroidVersion.HONEYCOMB);
	}

	/************************************************ UI SUPPORT ************************************************************/
	public Point getDisplaySize(boolean useRealSize) {
		// Reads DisplayMetrics of the current activity's display, so useRealSize is ignored here.
		// Without a current activity the size stays 0×0.
		Point size = new Point();

		Activity activity = ActivityTracker.getCurrentActivity();
		if (activity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			size.x = metrics.widthPixels;
			size.y = metrics.heightPixels;
		}
		return size;
	}

	public void setStatusBarColor(Window window, int colorParam) {
		// rien à faire
	}

	/**
	 * Returns true when the secure setting, read as a string, is neither null nor empty;
	 * SecureSettingCompat reads it as an integer instead.
	 */
	public boolean hasSecureSetting() {
		return !TextUtils.isEmpty(Settings.Secure.getString(WDAppManager.getContentResolver(), encodedStrings[3]));
	}

	/**
	 * resources is not used at this level; the drawable comes from the constant state alone.
	 */
	public Drawable cloneDrawable(Drawable.ConstantState constantState, Resources resources) {
		return constantState.newDrawable();
	}

	// SeekBar former methods
	public Drawable getSeekBarThumb(SeekBar seekBar) {
		// Reads the AbsSeekBar field named by encodedStrings[5] through reflection, after making
		// it accessible. Any failure is logged and null is returned.
		Drawable thumb = null;
		try {
			Field mThumb = AbsSeekBar.class.getDeclaredField(encodedStrings[5]);
			mThumb.setAccessible(true);
			thumb = (Drawable) mThumb.get(seekBar);
		} catch (Exception e) {
			DebugLog.logException(encodedStrings[4], e);
		}
		return thumb;
	}

	/**
	 * The output format is set first because MediaRecorder requires it before the encoders. The
	 * video encoder is set only when audioOnly is false, and every choice is a platform default.
	 */
	public void configureRecorder(MediaRecorder recorder, boolean audioOnly) {
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		if (!audioOnly) recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
	}

	public void setHomeButtonEnabled(Activity activity, boolean homeButtonEnabled) {
		// rien à faire
	}

	/**
	 * Calls a boolean WebSettings setter found by name. If the method is absent or the call fails,
	 * the error is logged and the setting is left as it was.
	 */
	@SuppressWarnings("deprecation")
	public void setWebBooleanOption(WebSettings webSettings, boolean pluginOption) {
		try {
			Method setPluginMethod = WebSettings.class.getMethod(encodedStrings[7], Boolean.TYPE);
			setPluginMethod.invoke(webSettings, pluginOption);
		} catch (Exception e) {
			DebugLog.logException(encodedStrings[6], e);
		}
	}

	/**
	 * HoneycombCompat sets inMutable directly; here the call throws ContextException naming that
	 * level.
	 */
	public void setInMutable(BitmapFactory.Options options, boolean inMutable) throws ContextException {
		throw new ContextException(AndroidVersion.HONEYCOMB);
	}

	/**
	 * For a source shorter than two characters, first XORs its first character with a fixed value,
	 * then the array goes to decode.
	 */
	private final static char[] prepare(final String _source) {
		char[] source = _source.toCharArray();
		if (source.length < 2) {
			source[0] ^= 108;
		}
		return source;
	}

	/**
	 * XORs each character in place with one of five masks chosen by index mod 5 (index 7 → 7 % 5 =
	 * 2 → the third mask). The result is then interned, so equal names share one String.
	 */
	private static final String decode(final char[] decoded) {
		for (int i = 0, n = decoded.length; n > i; i++) {
			final int mask;
			switch (i % 5) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 15;
					break;
				case 2:
					mask = 108;
					break;
				case 3:
					mask = 22;
					break;
				default:
					mask = 108;
					break;
			}
			decoded[i] ^= mask;
		}
		return new String(decoded).intern();
	}

	/**
	 * Filled while the class loads. Entries are read by position: 0 the Service method, 1 the
	 * system service name, 3 the secure setting key, 5 the AbsSeekBar field, 7 the WebSettings
	 * method, and 2, 4 and 6 log messages.
	 */
	private final static String[] encodedStrings = { //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare("")), //
			decode(prepare(""))//
	};
}
