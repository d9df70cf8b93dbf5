/*
 * Runs the phonebook export end to end. A session and an export account are stored, and a
 * workspace, a tag and one contact on that tag are written to the database. TagAutoSaveController
 * then requests auto-save for the tag. The export runs through WorkManager's test setup and writes
 * rows into the AddressBook provider registered for the contacts authority, and the test polls
 * that provider's written list. The contacts permissions are granted beforehand so the
 * RxPermissions request succeeds.
 */
package app.contacts.device

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import androidx.work.testing.WorkManagerTestInitHelper
import app.tags.TagModel
import app.workspace.WorkspaceDC
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tag.autosave.TagAutoSaveController
import testing.idleUntil
import testing.onIo

/** The phonebook export: a tag set to auto-save has its contacts written to the address book account that the user chose. */
@RunWith(RobolectricTestRunner::class)
class PhonebookExportTest {

    /** The device's address book: empty to read, it keeps what is written to it. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns an empty cursor, so the export finds nothing already in the address
         * book.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection ?: arrayOf())
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            written += values!!
            // The returned id is the number of rows written so far, so each insert gets a distinct
            // id starting at 1.
            return ContentUris.withAppendedId(uri, written.size.toLong())
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /** Written from the export worker's thread while the test reads it. */
            val written = CopyOnWriteArrayList<ContentValues>()
        }
    }

    private val app = App.instance
    private val component = App.component

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        onIo { component.database.close() }
    }

    @Test
    fun anAutoSaveTagsContactsAreWrittenToTheChosenAccount() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The list is static, so it is cleared to drop rows left by an earlier test.
        AddressBook.written.clear()
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        component.userStorage.sessionId = "token-export"
        component.userStorage.setActive(true)
        // The written rows must carry this account's name.
        component.localSettingsRepository.setExportAccount(SystemContactsAccount("ann@example.com", "com.google"))
        component.appAnalytics
        // The setup touches the database, so it runs on io; it returns the created tag for the
        // request below.
        val leads = onIo {
            component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
            val leads = component.contactTagBoardUseCase.createTag(TagModel("Leads", "#6c04e4")).blockingGet()
            // The contact is inserted directly through the DAO, with the id of the stored
            // workspace.
            component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            component.collabTagRepository.addTagToContact("c-1", leads).blockingAwait()
            leads
        }
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        TagAutoSaveController(component.contactTagBoardUseCase, component.contactExportScheduler, component.appAnalytics)
            .requestAutoSave(RxPermissions(screen), null, leads, true) {}
        // Any written row with the contact's name among its values counts as the export having
        // happened.
        val exported = { AddressBook.written.any { it.valueSet().any { v -> v.value == "Ada Lovelace" } } }
        idleUntil { exported() }

        assertTrue(AddressBook.written.toString(), exported())
        // The message of each assertion prints all written rows if the assertion fails.
        assertTrue(AddressBook.written.toString(), AddressBook.written.any {
            // At least one row must name the chosen account and carry no group title.
            it.getAsString(ContactsContract.RawContacts.ACCOUNT_NAME) == "ann@example.com" && !it.containsKey(ContactsContract.Groups.TITLE) })
    }
}
