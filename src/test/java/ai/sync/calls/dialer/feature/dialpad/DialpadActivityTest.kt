package ai.sync.calls.dialer.feature.dialpad

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.dialer.feature.view.DialpadView
import android.Manifest
import android.content.Intent
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import dialer.ui.DialerFragment
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** The dialpad as the main screen opens it: it shows the number that it is given, and its call button calls it. */
@RunWith(RobolectricTestRunner::class)
class DialpadActivityTest {

    @Test
    fun theGivenNumberShowsAndTheCallButtonCallsIt() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS)
        val intent = DialpadActivity.createIntent(App.instance, DialerFragment.DialerArgs("2025550123"))
        val activity = Robolectric.buildActivity(DialpadActivity::class.java, intent).setup().get()
        val dialpad = activity.findViewById<DialpadView>(R.id.dialpad)
        idleUntil { dialpad.binding.numberInput.text.isNotEmpty() }
        assertEquals("2025550123", dialpad.binding.numberInput.text.toString())

        dialpad.binding.callButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:2025550123", call.action to call.dataString)
    }

    @Test
    fun theCallButtonOnAnEmptyNumberFillsInTheLastCallsNumber() {
        val io = Executors.newSingleThreadExecutor()
        io.submit { App.component.callRepository.insertCalls(listOf(CallInfo("", "+100", "+100", "+100", "c1", 42, 1_700_000_000L,
            CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait() }.get()
        val activity = Robolectric.buildActivity(DialpadActivity::class.java, DialpadActivity.createIntent(App.instance)).setup().get()
        val dialpad = activity.findViewById<DialpadView>(R.id.dialpad)

        dialpad.binding.callButton.performClick()
        idleUntil { dialpad.binding.numberInput.text.isNotEmpty() }
        io.submit { App.component.database.close() }.get()
        io.shutdown()
        assertEquals("+100", dialpad.binding.numberInput.text.toString())
    }
}
