package ai.sync.calls.upgrade

import ai.sync.calls.App
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own update (MY_PACKAGE_REPLACED) stores the installed version in the user's settings. */
@RunWith(RobolectricTestRunner::class)
class OnAppUpgradeBroadcastReceiverTest {

    @Test
    fun anUpdateStoresTheInstalledVersion() {
        val app = App.instance
        app.appComponent.userStorage.setSyncVersionValue(99)

        OnAppUpgradeBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        // The manifest's version name, 1.0.0.
        assertEquals(100, app.appComponent.userStorage.getSyncVersion())
    }
}
