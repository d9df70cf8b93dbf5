/*
 * Calls OnAppUpgradeBroadcastReceiver directly with MY_PACKAGE_REPLACED and reads back the sync
 * version it stores in the user storage. The second test changes the version name in Robolectric's
 * package info between two updates.
 */
package ai.sync.calls.upgrade

import ai.sync.calls.App
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own update (MY_PACKAGE_REPLACED) stores the installed version in the user's settings. */
@RunWith(RobolectricTestRunner::class)
class OnAppUpgradeBroadcastReceiverTest {

    @Test
    fun anUpdateStoresTheInstalledVersion() {
        val app = App.instance
        // 99 is set first, so the assertion shows that the receiver overwrote the stored value.
        app.appComponent.userStorage.setSyncVersionValue(99)

        OnAppUpgradeBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        // The manifest's version name, 1.0.0.
        assertEquals(10000, app.appComponent.userStorage.getSyncVersion())
    }

    @Test
    fun anUpdateToATwoDigitMinorVersionStoresTheNewerVersion() {
        val app = App.instance
        val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        packageInfo.versionName = "1.9.9"
        OnAppUpgradeBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val before = app.appComponent.userStorage.getSyncVersion()

        packageInfo.versionName = "1.10.2"
        OnAppUpgradeBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        // 1.10.2 must store a larger value than 1.9.9, so the minor part must be compared as a
        // number, where 10 is larger than 9.
        assertTrue(app.appComponent.userStorage.getSyncVersion() > before)
    }
}
