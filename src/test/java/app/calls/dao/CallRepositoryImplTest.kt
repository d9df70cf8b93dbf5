/*
 * Works against the app component's CallRepositoryImpl and database, closing the database after
 * each test. One case stores a contact and calls, reads them back in full, by contact and as
 * counts, then deletes one. Another registers an address-book provider and checks the name that a
 * page of calls shows with hidden contacts filtered out. The last opens CallLogActivity for a
 * contact and counts its adapter's items once the calls have loaded.
 */
package app.calls.dao

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.calls.info.log.full.CallLogActivity
import ai.sync.calls.calls.info.log.full.FullCallLogInfoFragment
import android.Manifest
import android.provider.ContactsContract
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The call log's stored calls as the app's component hands them out (CallRepositoryImpl). */
@RunWith(RobolectricTestRunner::class)
class CallRepositoryImplTest {

    /**
     * The component and repository come from the running App, so every test shares one database.
     */
    private val component = App.component
    private val calls = component.callRepository

    @After
    fun tearDown() = onIo { component.database.close() }

    /**
     * Builds a CallInfo with the phone in all three number fields, a fixed sync status, and a date
     * given in seconds.
     */
    private fun call(uuid: String, phone: String, dateSeconds: Long, type: CallType) = CallInfo(
        "", phone, phone, phone, uuid, 42, dateSeconds, type, "", "", false, null, null,
        syncStatus = SyncStatus.create(1L, 1L, 0, false))

    @Test
    fun callsAreStoredReadBackAndMatchedToTheContactOfTheirNumber() {
        // The repository calls block, so they run inside onIo.
        onIo {
            val ada = Contact.createEmpty().copy(uuid = "ada", name = "Ada", phones = listOf("+100"))
            component.contactRepository.saveContact(ada, false, null).blockingAwait()
            // c1 is on the contact's number; c2 is on a number no stored contact has.
            calls.insertCalls(listOf(call("c1", "+100", 1_700_000_000L, CallType.INCOMING),
                call("c2", "+200", 1_700_000_100L, CallType.MISSED))).blockingAwait()

            val stored = calls.getAllCalls().blockingGet().associateBy { it.uuid }
            assertEquals(setOf("c1", "c2"), stored.keys)
            assertEquals(CallType.MISSED, stored.getValue("c2").callType)
            // getAllCalls returns callDate in seconds, as inserted, unlike the contact query
            // below.
            assertEquals(1_700_000_100L, stored.getValue("c2").callDate)

            val adaCalls = calls.getContactCallsLimited(10, "ada").blockingGet()
            assertEquals(listOf("c1"), adaCalls.map { it.uuid })
            assertEquals("ada", adaCalls[0].contactUuid)
            // Stored in seconds, shown in milliseconds.
            assertEquals(1_700_000_000_000L, adaCalls[0].callDate)
            assertEquals(1, calls.countCallsByContact("ada").blockingGet())

            // After deletion, c1 no longer shows for the contact, yet countCallsByPhones still
            // counts 2.
            calls.deleteCalls(listOf("c1")).blockingAwait()
            assertTrue(calls.getContactCallsLimited(10, "ada").blockingGet().isEmpty())
            // A deleted call stays stored, marked, until the server has it.
            assertEquals(2, calls.countCallsByPhones(listOf("+100", "+200")).blockingGet())
        }
    }

    @Test
    fun withHiddenContactsFilteredOutACallOfAnOrdinaryContactKeepsItsAddressBookName() {
        // Uses the address-book provider from ImportContactsUseCaseTest with one person under id
        // 7. It is registered for ContactsContract.AUTHORITY with READ_CONTACTS granted.
        AddressBook.people = mapOf(7L to ("Ann Archer" to "+14155550100"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The saved number is written differently from the address book's +14155550100. The page
        // is expected to show the address-book name rather than the saved contact's name.
        val phone = "+1 415-555-0100"
        val page = onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ann", name = "Ann", phones = listOf(phone)), false, null).blockingAwait()
            calls.insertCalls(listOf(call("c1", phone, 1_700_000_000L, CallType.INCOMING))).blockingAwait()
            calls.getCallsPage(0L, 10, 0, filterOutDoNotShowContacts = true).blockingGet()
        }

        assertEquals(listOf("Ann Archer"), page.map { it.contactName })
    }

    @Test
    fun theCallLogScreenOfAContactListsItsCallsEachBetweenDividers() {
        onIo {
            // This contact gets c1 and c2; c3 is on +200, which is not its number.
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", phones = listOf("+100")), false, null).blockingAwait()
            calls.insertCalls(listOf(call("c1", "+100", 1_700_000_000L, CallType.INCOMING), call("c2", "+100", 1_700_000_500L, CallType.OUTGOING),
                call("c3", "+200", 1_700_000_900L, CallType.MISSED))).blockingAwait()
        }
        val intent = CallLogActivity.createIntent(RuntimeEnvironment.getApplication(), "ada")
        val activity = Robolectric.buildActivity(CallLogActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as FullCallLogInfoFragment

        // The calls load on the IO scheduler and arrive on the main thread.
        idleUntil { fragment.adapter.itemCount > 0 }
        // Six is the adapter's item count for this contact's calls together with their dividers.
        assertEquals(6, fragment.adapter.itemCount)
    }
}
