package app.call.dialog

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.os.Looper
import android.widget.TextView
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

/** The incoming call's dialog shows who calls, from the stored contacts. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallDialogTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val io = Executors.newSingleThreadExecutor()
    private val database = App.component.database

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @After
    fun tearDown() {
        onIo { database.close() }
        io.shutdown()
    }

    @Test
    fun theDialogShowsTheStoredCallersName() {
        val app = App.instance
        val phone = "+12025550123"
        onIo {
            database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ann Caller"))
            database.m().insertAll(listOf(ContactNumberDTO("c-1", App.component.phoneFormatter.normalizeNumber(phone))))
        }

        // The call's start looks the number up (DefaultICEManager.onCallStarted); the dialog shows what it finds.
        App.component.phoneLookupService.refreshPhone(phone)
        val dialog = IncomingCallDialog(app)
        dialog.setPhoneNumber(phone)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val subtitle = dialog.window!!.decorView.findViewById<TextView>(R.id.contact_position_text)
        val end = System.currentTimeMillis() + 10_000
        while (!subtitle.text.startsWith("Ann Caller") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        dialog.dismiss()

        assertEquals(true, subtitle.text.startsWith("Ann Caller"))
    }
}
