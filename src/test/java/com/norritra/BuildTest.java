/*
 * Checks under Robolectric that the running application has the expected package name, the
 * expected app_name string, and a manifest that requests the MAPS_RECEIVE permission.
 */
package com.norritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources and manifest that aapt packs are the ones Robolectric runs the app with. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appRunsWithItsManifestAndResources() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.norritra", app.getPackageName());
        assertEquals("Vide greniers", app.getString(R.string.app_name));
        // GET_PERMISSIONS is what makes requestedPermissions get filled in; without that flag the
        // array stays null and asList would throw instead of failing the assertion.
        PackageInfo info = app.getPackageManager().getPackageInfo("com.norritra", PackageManager.GET_PERMISSIONS);
        assertTrue(java.util.Arrays.asList(info.requestedPermissions).contains(Manifest.permission.MAPS_RECEIVE));
    }
}
