/*
 * Drives DialpadActivity under Robolectric in two cases. Given a number, the activity must show it
 * in the input and turn the call button into an ACTION_CALL intent for it. Opened with no number
 * after one incoming call has been stored, the activity's call button must fill the input with
 * that call's number.
 */
package dialer.ui

import ai.sync.call.R
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import android.Manifest
import android.content.Intent
import android.widget.EditText
import ai.sync.calls.App
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The dialpad (the main screen's dialpad button) starts with the number it is given and calls it. */
@RunWith(RobolectricTestRunner::class)
class DialerFragmentTest {

    @Test
    fun theGivenNumberIsCalled() {
        val app = RuntimeEnvironment.getApplication()
        // The phone permissions are granted on the shadow application before the activity is
        // built, so they are already in place during setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS)
        val activity = Robolectric.buildActivity(DialpadActivity::class.java,
            DialpadActivity.createIntent(app, DialerFragment.DialerArgs("+15550001"))).setup().get()
        val field = activity.findViewById<EditText>(R.id.numberInput)
        // The number reaches the field asynchronously, so the test waits until it is non-empty
        // before comparing.
        idleUntil { field.text.isNotEmpty() }
        assertEquals("+15550001", field.text.toString())

        activity.findViewById<android.view.View>(R.id.callButton).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // peekNextStartedActivity only looks at the recorded intent, while nextStartedActivity
        // takes it. schemeSpecificPart drops the URI scheme, so the number is compared on its own.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("+15550001", call.data?.schemeSpecificPart)
    }

    @Test
    fun theCallButtonOnAnEmptyNumberFillsInTheLastCallsNumber() {
        // The stored call carries "+100" in its three number fields, and that is the value the
        // empty input should receive.
        onIo { App.component.callRepository.insertCalls(listOf(CallInfo("", "+100", "+100", "+100", "c1", 42, 1_700_000_000L,
            CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait() }
        val activity = Robolectric.buildActivity(DialpadActivity::class.java, DialpadActivity.createIntent(App.instance)).setup().get()
        val field = activity.findViewById<EditText>(R.id.numberInput)

        activity.findViewById<android.view.View>(R.id.callButton).performClick()
        idleUntil { field.text.isNotEmpty() }
        // The database is closed only after the field has been filled, so closing it cannot cut
        // short the read of the call.
        onIo { App.component.database.close() }
        assertEquals("+100", field.text.toString())
    }
}
