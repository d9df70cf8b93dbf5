/*
 * Exercises the import of device contacts and the watch on the address book, using the app's real
 * component. A fake contacts provider is registered under the contacts authority. Before each
 * test, setUp fills the provider with Ann, grants READ_CONTACTS and registers it. The tests then
 * import twice, import through a forced write failure, or change the provider's data and send a
 * change notification.
 */
package app.contacts4

import ai.sync.calls.App
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The address book reaching the app: its contacts imported, its changes watched, as the component makes them. */
@RunWith(RobolectricTestRunner::class)
class ImportContactsUseCaseTest {

    /** An address book of [people]: contact id to name and number. */
    class AddressBook : ContentProvider() {
        /**
         * Ignores selection, arguments and order, so every query returns every person. Only the
         * contacts and phone URIs give rows; any other URI gets an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val columns = projection ?: arrayOf()
            val rows = people.map { (id, person) ->
                when (uri) {
                    ContactsContract.Contacts.CONTENT_URI -> mapOf(ContactsContract.Contacts._ID to id,
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY to person.first, ContactsContract.Contacts.LOOKUP_KEY to "key-$id",
                        ContactsContract.Contacts.STARRED to 0)
                    Phone.CONTENT_URI -> mapOf(Phone.CONTACT_ID to id, Phone.NUMBER to person.second,
                        Phone.NORMALIZED_NUMBER to person.second, Phone.TYPE to Phone.TYPE_MOBILE)
                    else -> null
                }
            }
            // Each row lists values in projection order, with null for a column the row map lacks;
            // a null projection gives a cursor with no columns.
            return MatrixCursor(columns).apply { rows.filterNotNull().forEach { row -> addRow(columns.map { row[it] }) } }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Shared by every provider instance and read at query time, so a test changes the
             * address book by assigning here.
             */
            var people = mapOf<Long, Pair<String, String>>()
        }
    }

    private val component = App.component

    @Before
    fun setUp() {
        AddressBook.people = mapOf(7L to ("Ann" to "+14155550100"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
    }

    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun theAddressBooksContactsAreImportedOnce() {
        val stored = onIo {
            component.importContactsUseCase.importContacts().blockingAwait()
            // The address book did not change: a second import adds no copy.
            component.importContactsUseCase.importContacts().blockingAwait()
            component.contactRepository.getAllContacts().blockingGet().map { it.name }
        }

        assertEquals(listOf("Ann"), stored)
    }

    @Test
    fun anImportThatFailsIsMadeAgainWithTheSameAddressBook() {
        val stored = onIo {
            val db = component.database.openHelper.writableDatabase
            // The first import cannot write its contacts, as with a full disk.
            db.execSQL("CREATE TRIGGER no_room BEFORE INSERT ON contact BEGIN SELECT RAISE(ABORT, 'disk is full'); END")
            // Completable.blockingGet returns the error instead of throwing, so the failure can be
            // kept and checked after the second import.
            val failure = component.importContactsUseCase.importContacts().blockingGet()
            // The trigger must be dropped before the retry, or the second import would fail the
            // same way.
            db.execSQL("DROP TRIGGER no_room")
            component.importContactsUseCase.importContacts().blockingAwait()
            failure to component.contactRepository.getAllContacts().blockingGet().map { it.name }
        }

        assertEquals(true, stored.first != null)
        // The retry stores Ann although the address book did not change, so a failed import must
        // not count as done.
        assertEquals(listOf("Ann"), stored.second)
    }

    @Test
    fun aChangeToTheAddressBookReloadsTheDeviceContacts() {
        val seen = component.deviceContactRepository.observeDeviceContacts().map { list -> list.map { it.name } }.test()
        // The App's start begins the watching, the permission given before.
        idleUntil { seen.valueCount() >= 1 }

        AddressBook.people = AddressBook.people + (8L to ("Bob" to "+14155550101"))
        // The test expects this notification on the contacts URI to produce a second emission that
        // includes Bob.
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)
        idleUntil { seen.valueCount() >= 2 }
        // Sorted because the order of the emitted list is not checked.
        assertEquals(listOf("Ann", "Bob"), seen.values().last().sorted())
    }
}
