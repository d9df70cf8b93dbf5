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
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The import of the address book's contacts into the app's own, as the component makes it. */
@RunWith(RobolectricTestRunner::class)
class ImportContactsUseCaseTest {

    /** An address book with one contact, Ann, and her one number. */
    class AddressBook : ContentProvider() {
        private val rows = mapOf(
            ContactsContract.Contacts.CONTENT_URI to mapOf(
                ContactsContract.Contacts._ID to 7L, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY to "Ann",
                ContactsContract.Contacts.LOOKUP_KEY to "key-ann", ContactsContract.Contacts.STARRED to 0),
            Phone.CONTENT_URI to mapOf(
                Phone.CONTACT_ID to 7L, Phone.NUMBER to "+14155550100", Phone.NORMALIZED_NUMBER to "+14155550100",
                Phone.TYPE to Phone.TYPE_MOBILE),
        )

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val columns = projection ?: arrayOf()
            return MatrixCursor(columns).apply { rows[uri]?.let { row -> addRow(columns.map { row[it] }) } }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val io = Executors.newSingleThreadExecutor()
    private val component = App.component

    @After
    fun tearDown() {
        io.submit { component.database.close() }.get()
        io.shutdown()
    }

    @Test
    fun theAddressBooksContactsAreImportedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)

        val stored = io.submit<List<String>> {
            component.importContactsUseCase.importContacts().blockingAwait()
            // The address book did not change: a second import adds no copy.
            component.importContactsUseCase.importContacts().blockingAwait()
            component.database.j().getAll().map { it.name }
        }.get()

        assertEquals(listOf("Ann"), stored)
    }
}
