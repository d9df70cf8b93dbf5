/*
 * Shows IncomingCallDialog for a phone number and reads its text views after running the main
 * looper. In the first case, a contact and its normalized number are written to the database and
 * phoneLookupService.refreshPhone is called. The test then waits until the subtitle starts with
 * the contact's name. In the second case, a number with no match must leave the location text
 * empty.
 */
package app.call.dialog

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo

/** The incoming call's dialog shows who calls, from the stored contacts. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallDialogTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * The app component's database is closed through onIo after each test.
     */
    private val database = App.component.database

    @After
    fun tearDown() = onIo { database.close() }

    @Test
    fun theDialogShowsTheStoredCallersName() {
        val app = App.instance
        val phone = "+12025550123"
        onIo {
            database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ann Caller"))
            // The number is stored in the form the app's phoneFormatter normalizes it to, while
            // the dialog gets the raw number.
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", App.component.phoneFormatter.normalizeNumber(phone))))
        }

        // The call's start looks the number up (DefaultICEManager.onCallStarted); the dialog shows what it finds.
        App.component.phoneLookupService.refreshPhone(phone)
        val dialog = IncomingCallDialog(app)
        dialog.setPhoneNumber(phone)
        dialog.show()
        // Running the main looper lets the dialog's posted work run before its views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val subtitle = dialog.window!!.decorView.findViewById<TextView>(R.id.contact_position_text)
        // The name is not there right after show, so the test polls with idleUntil until it
        // appears.
        idleUntil { subtitle.text.startsWith("Ann Caller") }
        dialog.dismiss()

        assertEquals(true, subtitle.text.startsWith("Ann Caller"))
    }

    @Test
    fun anUnknownCallerWithNoPlaceShowsNoPlaceholderWords() {
        val dialog = IncomingCallDialog(App.instance)
        // No contact is stored for "12345", and the location view must be empty, not filled with
        // placeholder text.
        dialog.setPhoneNumber("12345")
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val location = dialog.window!!.decorView.findViewById<TextView>(R.id.contact_location_text).text.toString()
        dialog.dismiss()

        assertEquals("", location)
    }
}
