/*
 * Drives the push service as the system would. A new token handed to onNewToken must leave unique
 * work queued. Each push delivered through the test helpers must either store a message for the
 * contact whose number it names and post a notification, or run the sync that brings CSV-imported
 * contacts into the local database. Each test gets a test WorkManager first and has its work
 * database closed afterwards. The push tests sign in before they write to or read from the app
 * component's database.
 */
package ai.sync.calls.fcm

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.app.NotificationManager
import ai.sync.call.R
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.context.di.AppPreferences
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permission.CallPermissions
import stubserver.StubServerRule
import testing.deliverPush
import testing.deliverPushAndRunItsSync
import testing.idleUntil
import testing.importCsv
import testing.onIo
import testing.ringingCallStartsTheService
import testing.signInWithWorkspace
import testing.telephony

/** A new push token of the device is sent to the server; a push from the server sends the card or runs the sync. */
@RunWith(RobolectricTestRunner::class)
class CallsFirebaseMessagingServiceTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * The test WorkManager has to exist before the service is built, since the token's upload is
     * enqueued on it.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aNewTokenSchedulesItsUpload() {
        val controller = Robolectric.buildService(CallsFirebaseMessagingService::class.java).create()
        controller.get().onNewToken("token-1")
        controller.destroy()

        // Unique work is looked up by its name, and single() fails if the token left no upload or
        // more than one.
        val upload = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("PushTokenWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, upload.state)
    }

    @Test
    fun aPushNamingAStoredContactsPhoneStoresTheMessageAndSendsTheCard() {
        signInWithWorkspace()
        val database = App.component.database
        val workspaceId = App.component.workspacePreferences.getCurrentActiveWorkspaceId()
        onIo {
            database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ann", workspaceId = workspaceId))
            // The stored number is the normalized form, while the push below names it raw, and the
            // lookup must still find Ann.
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", App.component.phoneFormatter.normalizeNumber("+12025550123"))))
        }

        // Granted before the push, so the message's notification may be posted.
        shadowOf(App.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        deliverPush("phone" to "+12025550123", "msg" to "Send me your card")

        val messages = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), database)
        assertEquals(listOf("Send me your card"), onIo { messages.getMessagesForContact("c-1", 10).blockingGet().map { it.message } })
        val notifications = shadowOf(App.instance.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        // single() also checks that the push posted exactly one notification.
        assertEquals("Send me your card", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun aPushWithoutAPhoneRunsTheSyncThatBringsInTheContactsOfACsvImport() {
        signInWithWorkspace()
        // There are three data rows under the header, so three contacts are imported.
        assertEquals(3, importCsv("Name,Phone\nAda Lovelace,+100\nAlan Turing,+200\nGrace Hopper,+300\n"))

        deliverPushAndRunItsSync()

        // A lambda, so each poll queries anew. Null names are dropped and the list is sorted, so
        // row order doesn't matter.
        val names = { onIo { App.component.database.contactDao().getAll().mapNotNull { it.name }.sorted() } }
        idleUntil { names().size == 3 }
        assertEquals(listOf("Ada Lovelace", "Alan Turing", "Grace Hopper"), names())
    }

    @Test
    fun aContactOfACsvImportThatThePushBroughtDownIsNamedWhenItRings() {
        signInWithWorkspace()
        shadowOf(App.instance).grantPermissions(*CallPermissions.callPermissions)
        AppPreferences(App.instance).callerIdPermission = true // caller id asked for without the call-screening role
        // Set before the import, for the sake of the second row's number, which has no country
        // code.
        telephony.setSimCountryIso("us")
        assertEquals(2, importCsv("Name,Phone\nAda Lovelace,+12025550143\nBob Baker,2025550177\n"))
        deliverPushAndRunItsSync()
        val numbers = { onIo { App.component.database.contactNumberDao().getAllNumbers().map { it.phone }.sorted() } }
        idleUntil { numbers().size == 2 }
        // Each number is stored in the one form, whichever form the file gave it.
        assertEquals(listOf("(202) 555-0143", "(202) 555-0177"), numbers())

        val phone = "+12025550143"
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        // Reads the caller line of the latest dialog, or an empty string while no dialog is shown,
        // so polling can begin before the dialog appears.
        val caller = { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.contact_position_text)?.text ?: "").toString() }
        idleUntil { caller().startsWith("Ada Lovelace") }
        assertEquals(true, caller().startsWith("Ada Lovelace"))
        // Destroys the service that ringingCallStartsTheService started.
        service.destroy()
    }
}
