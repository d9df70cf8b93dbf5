package app.feed.di

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The calls tab of the main screen (the feed, SylaNoFragment) as the component makes it. */
@RunWith(RobolectricTestRunner::class)
class SylaNoFragmentTest {

    private val io = Executors.newSingleThreadExecutor()
    private val component = App.component

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @After
    fun tearDown() {
        onIo { component.database.close() }
        io.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCallsTabListsTheStoredCallsWithTheirContact() {
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace", phones = listOf("+100")), false, null).blockingAwait()
            component.callRepository.insertCalls(listOf(CallInfo("", "+100", "+100", "+100", "c1", 42, System.currentTimeMillis() / 1000,
                CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showCalls()
        repeat(20) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val feed = activity.navigator.getFeedFragment()!!
        val shown = texts(feed.requireView())
        println("FEED: $shown")
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })
    }
}
