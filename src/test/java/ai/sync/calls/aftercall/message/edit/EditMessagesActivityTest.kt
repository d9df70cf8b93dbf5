/*
 * Seeds the quick-message store through the app component's editor, then opens the editor screen
 * and reads the order its RecyclerView shows. The editor calls are chained into one Completable
 * and awaited before the activity is built, so the list loads with both messages already stored.
 */
package ai.sync.calls.aftercall.message.edit

import ai.sync.call.R
import ai.sync.calls.App
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** The quick messages editor lists the stored messages, the most used first. */
@RunWith(RobolectricTestRunner::class)
class EditMessagesActivityTest {

    @Test
    fun theStoredMessagesAreListedMostUsedFirst() {
        val editor = (RuntimeEnvironment.getApplication() as App).appComponent.messageEditor
        // "On my way" is added second but incremented once, so the expected order tests the usage
        // count and not the order of adding.
        editor.add("Call you back").andThen(editor.add("On my way")).andThen(editor.increment("On my way")).blockingAwait()

        val activity = Robolectric.buildActivity(EditMessagesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric does not lay views out by itself, so each poll measures the list and lays it
        // out in a 1000 by 2000 box; only then does the adapter bind rows and childCount grow.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount >= 2 }

        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.message_text).text.toString() }
        assertEquals(listOf("On my way", "Call you back"), texts)
    }
}
