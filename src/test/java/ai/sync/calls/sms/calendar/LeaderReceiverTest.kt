/*
 * Drives the receiver with the two broadcasts a calendar command takes. The first is the command,
 * which must ask the calendar app for confirmation carrying its code; the second is the
 * confirmation for that code. Only a confirmed code may end in the app's send-SMS broadcast, which
 * is read back with its message text and receiver numbers. The looper is idled after each
 * broadcast, so the receiver has handled it before the checks.
 */
package ai.sync.calls.sms.calendar

import ai.sync.calls.App
import android.Manifest
import android.content.Intent
import android.os.Looper
import app.rendatec.MessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The calendar app's SMS command: it goes out once the calendar app confirms its code, and not when it refuses. */
@RunWith(RobolectricTestRunner::class)
class LeaderReceiverTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Only broadcasts with the app's send-SMS action count as sent texts.
     */
    private fun sentBroadcasts() = shadowOf(app).broadcastIntents.filter { it.action == "ai.sync.calls.assistant.SEND_BROADCAST_SMS" }

    private fun command(code: String) {
        // Sent to the app's own package, with the command as a JSON string of phones, text and
        // code.
        app.sendBroadcast(Intent(LeaderReceiver.ACTION_SEND_SMS).setPackage(app.packageName)
            .putExtra(LeaderReceiver.EXTRA_COMMAND, """{"phones":["+14155550100"],"text":"Meeting at 10","code":"$code"}"""))
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation asked of the calendar app carries the command's code.
        assertEquals(code, shadowOf(app).broadcastIntents.last { it.action == LeaderReceiver.ACTION_CONFIRMATION_REQUEST }
            .getStringExtra(LeaderReceiver.EXTRA_CODE))
    }

    private fun confirm(code: String, confirmed: Boolean) {
        app.sendBroadcast(Intent(LeaderReceiver.ACTION_CONFIRM).setPackage(app.packageName)
            .putExtra(LeaderReceiver.EXTRA_CODE, code).putExtra(LeaderReceiver.EXTRA_CONFIRMED, confirmed))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConfirmedCommandsTextIsSentAndARefusedOneIsNot() {
        // The SMS permissions are granted first, so that only the refusal stands between the first
        // command and a send.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)

        command("refused")
        confirm("refused", false)
        // The refused code leaves no send broadcast.
        assertTrue(sentBroadcasts().isEmpty())

        command("c-1")
        confirm("c-1", true)
        // Using single also proves that the refused command was not sent later, on the second
        // confirmation.
        val sent = sentBroadcasts().single()
        assertEquals("Meeting at 10", sent.getStringExtra("message"))
        // The receiver's number comes back formatted: +14155550100 is read as +1 415-555-0100.
        assertEquals(listOf("+1 415-555-0100"), sent.getParcelableArrayListExtra<MessageReceiver>("receivers")!!.map { it.phoneNumber })
    }
}
