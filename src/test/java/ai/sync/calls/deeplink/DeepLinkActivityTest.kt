package ai.sync.calls.deeplink

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.purchase.ui.PurchaseActivity
import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A deep link as the system hands it to DeepLinkActivity: the plans link opens the plans over the main screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {

    @After
    fun signOut() {
        App.component.userStorage.sessionId = ""
    }

    @Test
    fun thePlansLinkOfASignedInUserOpensThePlansOverTheMainScreen() {
        App.component.userStorage.sessionId = "token-link"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/plans"))
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).create().get()
        ShadowLooper.idleMainLooper()

        val shadow = shadowOf(activity)
        // The last started comes first: the plans, then the main screen under them.
        assertEquals(PurchaseActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
