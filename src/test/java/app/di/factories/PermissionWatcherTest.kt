/*
 * Fills a fake address book provider with one person and launches MainActivity before the contacts
 * permission exists. It then grants the permission and pauses and resumes the activity. The import
 * runs in the background, so the test polls the contact repository on the io thread until names
 * appear.
 */
package app.di.factories

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.provider.ContactsContract
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The contacts permission, once given on the main screen, brings the address book's contacts into the app. */
@RunWith(RobolectricTestRunner::class)
class PermissionWatcherTest {

    private val component = App.component

    /**
     * The database is closed on the io thread after each test.
     */
    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun theAddressBookIsImportedWhenTheContactsPermissionIsGiven() {
        // One entry, keyed by id 7, with a name and a number; its name is the one expected back.
        AddressBook.people = mapOf(7L to ("Ann" to "+14155550100"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()

        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Pausing and resuming lets the activity see the permission that was granted while it ran.
        main.pause().resume()
        // A lambda, so each poll reads the repository again; onIo keeps the blocking read off the
        // main thread.
        val names = { onIo { component.contactRepository.getAllContacts().blockingGet().map { it.name } } }
        idleUntil { names().isNotEmpty() }

        assertEquals(listOf("Ann"), names())
    }
}
