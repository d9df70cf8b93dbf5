package ai.sync.calls.main

import ai.sync.calls.App
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The main screen's tags tab (TagListFragment), as the component makes it. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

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

    private fun settle() = repeat(20) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTagsTabOpensInTheMainScreen() {
        // The analytics' debug settings inflate preferences: made on the main thread, as the app's start does.
        component.appAnalytics
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.navigator.showTags()
        settle()
        val tags = texts(activity.navigator.tabs.fragmentManager.findFragmentByTag("TagListFragment")!!.requireView())
        assertTrue(tags.toString(), tags.contains("Add tag"))
    }
}
