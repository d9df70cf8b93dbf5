/*
 * Shows NoInternetDialog through NoInternetDialogController inside a bare Fragment that implements
 * its listener, then taps Try again. Host records each callback as a string, so the assertion pins
 * both the callbacks that fire and their order. The expected order is dismissed before retry, with
 * no cancelled, and the sheet must be gone afterwards.
 */
package app.dialog2

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The no-internet sheet of the business card editor: "Try again" closes it and asks the screen to retry. */
@RunWith(RobolectricTestRunner::class)
class NoInternetDialogTest {

    /**
     * The controller is given this fragment, and the sheet ends up in its childFragmentManager,
     * which is where findDialog looks for it.
     */
    class Host : Fragment(), NoInternetDialog.NoInternetDialogListener {
        val events = mutableListOf<String>()
        override fun onRetryRequested() { events += "retry" }
        override fun onCancelled(dialog: DialogFragment) { events += "cancelled" }
        override fun onDismissed(dialog: DialogFragment) { events += "dismissed" }
    }

    @Test
    fun tryAgainDismissesTheSheetAndAsksTheScreenToRetry() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = Host()
        // commitNow attaches the host synchronously, so its childFragmentManager is ready for the
        // controller on the next line.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        NoInternetDialogController(host).show()
        host.childFragmentManager.executePendingTransactions()

        val sheet = NoInternetDialog.findDialog(host.childFragmentManager)!!
        sheet.dialog!!.findViewById<View>(R.id.tryAgainBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.childFragmentManager.executePendingTransactions()

        assertEquals(listOf("dismissed", "retry"), host.events)
        assertNull(NoInternetDialog.findDialog(host.childFragmentManager))
    }
}
