/*
 * Returns the app's native library directory from the current context's ApplicationInfo, or an
 * empty string when that info is null.
 */
package fr.pcsoft.wdjava.compat;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.exception.ContextException;

public class GingerbreadCompat extends FroyoCompat {

	@Override
	public String getNativeLibraryDir() throws ContextException {
		String libraryDir = "";
		ApplicationInfo applicationInfo = WDAppManager.getContext().getApplicationInfo();
		if (applicationInfo != null) {
			libraryDir = applicationInfo.nativeLibraryDir;
		}
		return libraryDir;
	}
}
