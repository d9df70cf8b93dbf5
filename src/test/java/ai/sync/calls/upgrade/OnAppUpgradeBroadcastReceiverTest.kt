package ai.sync.calls.upgrade

import ai.sync.calls.App
import android.content.Intent
import org.junit.Assert.assertEquals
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
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.3.4"
        app.appComponent.userStorage.setSyncVersionValue(123)

        OnAppUpgradeBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        assertEquals(234, app.appComponent.userStorage.getSyncVersion())
    }
}
