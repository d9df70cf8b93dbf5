/*
 * Opens a tag column's sort dialog inside a Robolectric MainActivity and checks which callbacks
 * reach the fragment that opened it. open() adds a view-less Host fragment and shows the dialog
 * through the host's child fragment manager, with "column-1" as the board and date added as the
 * current order. It returns the host and the MaterialDialog. The tests click a row and then the
 * positive button, and idle the main looper after each click so posted work has run before the
 * events are read.
 */
package app.sortdialog

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sort dialog of a tag column: the order tapped and confirmed goes to the screen that opened it. */
@RunWith(RobolectricTestRunner::class)
class SortByDialogTest {

    /**
     * Each listener callback is recorded as a string in call order, so a test checks both which
     * callbacks fired and in what order.
     */
    class Host : Fragment(), SortByDialogFragment.SortByDialogListener {
        val events = mutableListOf<String>()
        override fun onSortByOptionSelected(dialog: DialogFragment, boardId: String, sortByType: SortByType) {
            // Stores the board id and the numeric order, for example "selected column-1" followed
            // by the value of TYPE_ALPHABETICAL.
            events += "selected $boardId ${sortByType.type}"
        }
        override fun onCancelled(dialog: DialogFragment) { events += "cancelled" }
        override fun onDismissed(dialog: DialogFragment) { events += "dismissed" }
    }

    private fun open(): Pair<Host, MaterialDialog> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = Host()
        // commitNow attaches the host at once, so its child fragment manager can take the dialog
        // on the next line.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        SortByDialogFragment.show(host.childFragmentManager, "column-1", SortByType.TYPE_DATE_ADDED)
        // Runs the pending show transaction so the fragment and its dialog exist before the lookup
        // by tag.
        host.childFragmentManager.executePendingTransactions()
        val fragment = host.childFragmentManager.findFragmentByTag("SortByDialogFragment") as SortByDialogFragment
        return host to fragment.dialog as MaterialDialog
    }

    @Test
    fun theOrderTappedIsHandedToTheColumnOnDone() {
        val (host, dialog) = open()
        val list = dialog.findViewById<RecyclerView>(R.id.sort_by_list)
        // RecyclerView creates rows only during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(4, list.adapter!!.itemCount)
        // Row 0 is the alphabetical order, which differs from the current date-added order, so the
        // tap is a real change.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("selected column-1 ${SortByType.TYPE_ALPHABETICAL}", "dismissed"), host.events)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun doneWithoutATapChangesNothing() {
        val (host, dialog) = open()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no row tapped, Done reports only the dismissal and no selection.
        assertEquals(listOf("dismissed"), host.events)
    }
}
