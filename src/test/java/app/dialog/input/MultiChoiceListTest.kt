/*
 * Drives a multi-choice list dialog under Robolectric through its adapter, reached by casting the
 * dialog's recyclerAdapter, rather than through row clicks. The test checks that the positive
 * button is enabled only while at least one item is toggled. It also checks that the selection
 * callback stays silent until notifySelectionChanged is called.
 */
package app.dialog.input

import ai.sync.calls.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiChoiceListTest {

    @Test
    fun thePositiveButtonFollowsTheChoiceAndConfirmingHandsOverTheItemsInTheOrderChosen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var chosen: List<String>? = null
        val dialog = MaterialDialog(activity)
            .positiveButton(text = "OK")
            .listItems(items = listOf("Work", "Family", "Friends"), selection = { _, _, items -> chosen = items })
        val adapter = dialog.recyclerAdapter as MultiChoiceAdapter<String>

        assertFalse(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)
        // Toggling index 2 before index 0 is why the list comes back as Friends then Work: the
        // order follows the toggling, not the item positions.
        adapter.toggleSelection(2)
        adapter.toggleSelection(0)
        assertTrue(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)
        assertEquals(null, chosen)

        adapter.notifySelectionChanged()
        assertEquals(listOf("Friends", "Work"), chosen)

        adapter.toggleSelection(2)
        adapter.toggleSelection(0)
        assertFalse(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)
    }
}
