/*
 * End-to-end checks that one address-book contact, imported with a formatted number, is matched by
 * every path that meets the same number written another way. The paths are a ringing call's
 * dialog, an incoming SMS carrying a card link, the device call log shown on the contact's
 * details, and the dialpad's redial. Each test starts from importAnn, which signs in, sets the SIM
 * country, serves the contact from an address-book provider, imports it and records its uuid.
 * tearDown closes the WorkManager and app databases. Content providers registered with Robolectric
 * serve the platform's contacts and call log.
 */
package app.calls2

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.assistant.IncomingSmsBroadcastReceiverTest
import ai.sync.calls.assistant.IncomingSmsBroadcastReceiver
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.model.Profile
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import app.database.ProvideBusinessCardMessageDaoFactory
import app.database.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import testing.idleUntil
import testing.listedTexts
import testing.onIo
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.storedCalls
import testing.texts
import testing.telephony

/** A contact imported from the address book is found by every lookup of its number: the numbers are stored and looked up in one form. */
@RunWith(RobolectricTestRunner::class)
class OnePhoneFormTest {

    /** The device's call log: [calls] as number to date in milliseconds, all incoming. */
    class DeviceCallLog : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds a cursor with only the requested columns. Each call becomes a row with its number
         * and date, type 1 and a duration of 30, laid out in projection order; the projection must
         * not be null.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                calls.forEach { (number, date) ->
                    val row = mapOf(CallLog.Calls.NUMBER to number, CallLog.Calls.DATE to date, CallLog.Calls.TYPE to 1, CallLog.Calls.DURATION to 30)
                    // Any requested column the row map does not fill is added as null.
                    addRow(projection!!.map { row[it] })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric creates the provider instance itself; a
             * test sets the list before registering the provider.
             */
            var calls = listOf<Pair<String, Long>>()
        }
    }

    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component
    private val phone = "+12025550123"
    /**
     * Set in importAnn from the imported contact, for tests that look messages up by contact uuid.
     */
    private lateinit var annUuid: String

    @Before
    fun importAnn() {
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        signInForCalls()
        // The SIM country decides how national-form numbers are read, so the formatted form and
        // the bare ten-digit form can resolve to the same number.
        telephony.setSimCountryIso("us")
        // Id 7 maps to a name and a number written with spaces, parentheses and a dash, unlike the
        // plain forms the tests use later.
        AddressBook.people = mapOf(7L to ("Ann Caller" to "+1 (202) 555-0123"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        // onIo runs the blocking import and the read-back off the main thread.
        onIo { component.importContactsUseCase.importContacts().blockingAwait() }
        annUuid = onIo { component.contactRepository.getAllContacts().blockingGet().single { it.name == "Ann Caller" }.uuid }
    }

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        onIo { component.database.close() }
    }

    @Test
    fun aRingingCallFromTheContactShowsItsNameInTheDialog() {
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        // Waits for the subtitle because the contact lookup finishes asynchronously; startsWith
        // allows extra text after the name.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.contact_position_text)?.text?.startsWith("Ann Caller") == true }

        val subtitle = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.contact_position_text).text.toString()
        assertEquals(true, subtitle.startsWith("Ann Caller"))
        // The service is destroyed at the end so later tests start without it.
        service.destroy()
    }

    @Test
    fun aCardLinkSmsFromTheContactIsKeptAsItsCardMessage() {
        // The DAO comes straight from the module factory over the shared database, so this test
        // can read what the receiver stored.
        val messages = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), component.database)
        // The sender is the contact's number with no plus, and the text is a greeting followed by
        // a card link.
        IncomingSmsBroadcastReceiver().onReceive(App.instance, IncomingSmsBroadcastReceiverTest().smsReceived("12025550123", "Hi https://cards.example/bc/ann-1"))

        val stored = { onIo { messages.getMessagesForContact(annUuid, 10).blockingGet().map { it.message } } }
        idleUntil { stored().isNotEmpty() }
        // Only the text before the link, "Hi", is kept as the message stored under the contact's
        // uuid.
        assertEquals(listOf("Hi"), stored())
    }

    @Test
    fun theDetailsCallLogListsTheContactsCallsFromTheCallLog() {
        // Three incoming calls: two are the contact's number in international and national form,
        // and the third differs in its last digits. Only the first two belong to the contact.
        DeviceCallLog.calls = listOf(phone to 1_700_000_000_000L, "2025550123" to 1_700_000_100_000L, "+12025550199" to 1_700_000_200_000L)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        // The call log is imported once the open app is granted its permission.
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // The permission is denied while the activity is set up and granted before the pause and
        // resume, so the call-log import runs on resume.
        shadowOf(App.instance).denyPermissions(Manifest.permission.READ_CALL_LOG)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CALL_LOG)
        main.pause().resume()
        // All three calls are stored, including the one from the other number.
        idleUntil { storedCalls().size == 3 }
        main.get().navigator.showContacts()
        val contacts = { main.get().navigator.getContactListFragment()?.view?.findViewById<RecyclerView>(R.id.rvContacts) }
        idleUntil { contacts()?.let { texts(it).contains("Ann Caller") } == true }
        // Clicks the first row whose texts include the contact's name; the details Intent it
        // starts is then caught from the activity's started activities.
        contacts()!!.let { rows -> (0 until rows.childCount).map(rows::getChildAt) }.first { texts(it).contains("Ann Caller") }.performClick()
        var details: Intent? = null
        idleUntil { shadowOf(main.get()).nextStartedActivity?.also { details = it } != null }

        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java, details).setup().get()
        val log = activity.findViewById<ViewGroup>(R.id.fragment_log_holder)
        // The counter reaches 2: both calls whose numbers differ only in form are counted, and the
        // third number is not.
        idleUntil { log.findViewById<TextView>(R.id.counter)?.text?.toString() == "2" }
        assertEquals("2", log.findViewById<TextView>(R.id.counter).text.toString())
        // Each call is a row of the call history, with the 30 s that the call log gives it.
        val rows = listedTexts(log.findViewById(R.id.list)) { it.count { text -> text == "30 sec" } == 2 }
        assertEquals(2, rows.count { it == "30 sec" })
    }

    @Test
    fun theCallButtonOnAnEmptyDialFillsInTheLastCallsNumber() {
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        // Waits until the ringing call is stored, which gives the dialpad a last call to fall back
        // on.
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        service.destroy()

        val activity = Robolectric.buildActivity(DialpadActivity::class.java, DialpadActivity.createIntent(App.instance)).setup().get()
        val field = activity.findViewById<EditText>(R.id.numberInput)
        // Pressing call while the field is empty fills it with the last call's number, formatted
        // by the app's phone formatter.
        activity.findViewById<View>(R.id.callButton).performClick()
        idleUntil { field.text.isNotEmpty() }
        assertEquals(component.phoneFormatter.formatNumber(phone), field.text.toString())
    }
}
