/*
 * Shows SimCardSelectionDialog from a host fragment and checks the rows it draws and the cards it
 * hands back on Done. Because the dialog is shown through the host's child fragment manager, the
 * host receives the result as its SelectionListener. A tick changed by clicking a row counts in
 * what Done returns.
 */
package app.simcard

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.input.ItemSelectDialog
import app.sim.SimCard
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SIM cards chooser of the call settings: rows name each card, and Done hands back the cards ticked. */
@RunWith(RobolectricTestRunner::class)
class SimCardSelectionDialogTest {

    class Host : Fragment(), ItemSelectDialog.SelectionListener<SimCard> {
        /**
         * Stays null until onConfirmed runs, then holds the ticked cards' display names.
         */
        var chosen: List<String?>? = null
        override fun onConfirmed(dialog: DialogFragment, allItems: List<SimCard>, selectedItems: List<SimCard>) {
            chosen = selectedItems.map { it.displayName }
        }
        override fun onCancelled(dialog: DialogFragment) {}
        override fun onDismissed(dialog: DialogFragment) {}
    }

    /**
     * The second field is set one below the id.
     */
    private fun sim(id: Int, name: String) = SimCard(id, id - 1, null, name, 0, null, null, "us")

    @Test
    fun rowsNameTheCardsAndDoneReturnsTheTickedOnes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        SimCardSelectionDialog.newInstance(listOf(CardState(sim(1, "Alpha"), true), CardState(sim(2, "Beta"), false)))
            .show(host.childFragmentManager, "sims")
        // Runs the show transaction now so the dialog fragment can be found by its tag.
        host.childFragmentManager.executePendingTransactions()
        val dialog = (host.childFragmentManager.findFragmentByTag("sims") as DialogFragment).dialog as MaterialDialog

        val list = dialog.findViewById<RecyclerView>(R.id.md_recyclerview_content)
        // Measuring and laying out makes the list create its rows, so the view holder at position
        // 1 exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("SIM 2", second.findViewById<TextView>(R.id.sim_card_title).text.toString())
        assertEquals("Beta", second.findViewById<TextView>(R.id.sim_card_provider).text.toString())

        // Beta starts unticked and this click ticks it, so Done returns both cards. Idling the
        // main looper delivers the result before it is read.
        second.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Alpha", "Beta"), host.chosen)
    }
}
