/*
 * Builds a RestoreWorkflow by hand from the app component's real parts, with inline objects whose
 * steps complete at once. It runs a restore against fake contacts and call-log providers and a
 * stub server. The real parts include ClearUserDataUseCase, the contact import, the device call
 * sync and the local calls sync. The test waits on the returned Completable for at most 60
 * seconds, then reads back contact names and stored call numbers.
 */
package app.di.repository

import ai.sync.calls.App
import android.Manifest
import android.provider.CallLog
import android.provider.ContactsContract
import app.calllog.CallLogDataSourceTest.DeviceCallLog
import app.contacts.meetings.HasMeetingsRefresher
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import app.updates.PersonalUpdateToken
import app.velnetec.VelneTecApi
import app.velnetec.VelneTecDeps
import app.velnetec.VelneTecHandler
import gardator.BoardSyncRepository
import gardator.SyncTrigger
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.onIo
import testing.storedCalls
import java.util.concurrent.TimeUnit

/** A restore wipes the user's data and loads it again, the device's address book and call log included. */
@RunWith(RobolectricTestRunner::class)
class RestoreWorkflowTest {

    /**
     * Runs a stub server for the length of each test.
     */
    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component

    /**
     * The shared database is closed on the io thread after each test.
     */
    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun aRestoreImportsTheAddressBookAndSyncsTheDeviceCalls() {
        // A session id is stored first, so the restore runs as a signed-in user.
        component.userStorage.sessionId = "token-restore"
        // One address book entry, keyed by id 7; only its name is expected among the named
        // contacts afterwards.
        AddressBook.people = mapOf(7L to ("Ann" to "+14155550100"))
        // Both permissions are granted before the restore starts, so the contact import and the
        // call sync can read the providers.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        // The fakes are registered under the real authorities, so the app's queries for contacts
        // and the call log resolve to them.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        // One database instance backs every DAO passed to ClearUserDataUseCase and
        // HasMeetingsRefresher, so the clearing and the later reads act on the same store.
        val db = component.database
        // The steps that load business cards, notes and boards have no part in this and complete at once.
        val restore = RestoreWorkflow(App.instance,
            object : WorkspaceClearer { override fun restore(workspaceId: String) = Completable.complete() },
            object : MessageLoader { override fun loadMessages(workspaceId: String) = Completable.complete() },
            object : DataRefresher { override fun refresh() = Completable.complete() },
            object : BoardSyncRepository { override fun syncWorkspace(workspaceId: String) = Completable.complete() },
            object : SyncTrigger { override fun sync() = Completable.complete() },
            ClearUserDataUseCase(db, db.contactDao(), db.contactNumberDao(), db.contactEmailDao(), db.contactAddressDao(),
                db.contactUrlDao(), db.callDao(), db.contactNoteDao(), db.personalNoteDao(), db.missedCallDao(),
                db.disableCallerDao(), db.disabledCallerDao(), db.businessCardDao(), db.businessCardMessageDao(),
                db.enrichmentDao(), db.collabTagBoardDao(), db.collabTagBoardColumnDao(), db.collabTagBoardItemDao(),
                db.reminderDao(), db.taskDao(), db.selectedPhoneDao(), db.smsSendTimeDao(), db.disabledLookupKeyDao(),
                db.workspaceDao(), db.tokenDao(), db.notificationDao(), db.customFieldDao(), db.customFieldValueDao()),
            component.userStorage, component.taskManager, db, component.settingsSyncUseCase,
            component.importContactsUseCase, component.deviceCallsSyncUseCase,
            HasMeetingsRefresher(db.contactDao(), db.hasMeetingsDao()), component.workspaceUseCase, component.workspaceState,
            PersonalUpdateToken(component.userStorage),
            VelneTecHandler(VelneTecDeps(component.workspaceState, object : VelneTecApi {}, component.userStorage)),
            component.syncLocalCallsUseCase)

        // blockingAwait with a timeout returns false if the restore has not completed in 60
        // seconds. If the restore fails, it throws instead.
        val done = restore.restore({}, {}, Observable.just(true)).blockingAwait(60, TimeUnit.SECONDS)

        // done is false only on timeout, since an error would already have been thrown above.
        assertTrue(done)
        // The calls' numbers become contacts too, with no name.
        assertEquals(listOf("Ann"), onIo { component.contactRepository.getAllContacts().blockingGet().map { it.name }.filter { it.isNotEmpty() } })
        // This call log answers every query with all its calls, the later ones since the last stored call too.
        assertEquals(setOf("+15550001", "+15550002", "+15550003"), storedCalls().map { it.phoneNumber }.toSet())
    }
}
