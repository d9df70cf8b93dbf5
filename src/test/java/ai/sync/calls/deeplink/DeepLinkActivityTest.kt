package ai.sync.calls.deeplink

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.purchase.ui.PurchaseActivity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** A link into the app (its manifest entry): the plans link opens the plans over the main screen for a signed-in user, the main screen alone for a signed-out one. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {

    /** The screens that the link started, the last (the one in front) first. */
    private fun opened(link: String): List<String?> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(App.instance.packageName)
        val resolved = App.instance.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(resolved) as Class<DeepLinkActivity>, intent).setup().get()
        idleUntil { activity.isFinishing }
        return generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
    }

    @Test
    fun thePlansLinkOpensThePlansOverTheMainScreen() {
        App.component.userStorage.sessionId = "token-link"
        assertEquals(listOf(PurchaseActivity::class.java.name, MainActivity::class.java.name), opened("https://app.example/plans"))
    }

    @Test
    fun aSignedOutUserIsShownTheMainScreen() {
        assertEquals(listOf(MainActivity::class.java.name), opened("https://app.example/plans"))
    }
}
