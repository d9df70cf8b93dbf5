package ai.sync.calls.fcm

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.app.NotificationManager
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.database.DaoFactory10
import app.database.DatabaseModule
import app.sync.workspaceScopeName
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.schedulers.Schedulers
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
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import testing.signInWithWorkspace

/** A new push token of the device is sent to the server; a push from the server sends the card or runs the sync. */
@RunWith(RobolectricTestRunner::class)
class CallsFirebaseMessagingServiceTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** Hands [data] to the service as Android hands it a push. */
    private fun deliverPush(vararg data: Pair<String, String>) {
        val controller = Robolectric.buildService(CallsFirebaseMessagingService::class.java).create()
        controller.get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        controller.destroy()
    }

    @Test
    fun aNewTokenSchedulesItsUpload() {
        val controller = Robolectric.buildService(CallsFirebaseMessagingService::class.java).create()
        controller.get().onNewToken("token-1")
        controller.destroy()

        val upload = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("PushTokenWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, upload.state)
    }

    @Test
    fun aPushNamingAStoredContactsPhoneStoresTheMessageAndSendsTheCard() {
        signInWithWorkspace()
        val database = App.component.database
        val workspaceId = App.component.workspacePreferences.getCurrentActiveWorkspaceId()
        onIo {
            database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ann", workspaceId = workspaceId))
            database.m().insertAll(listOf(ContactNumberDTO("c-1", App.component.phoneFormatter.normalizeNumber("+12025550123"))))
        }

        shadowOf(App.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        deliverPush("phone" to "+12025550123", "msg" to "Send me your card")

        val messages = DaoFactory10.provideDao10(DatabaseModule(), database)
        assertEquals(listOf("Send me your card"), onIo { messages.getMessagesForContact("c-1", 10).blockingGet().map { it.message } })
        val notifications = shadowOf(App.instance.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("Send me your card", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun aPushWithoutAPhoneRunsTheSyncThatBringsInTheContactsOfACsvImport() {
        signInWithWorkspace()
        val csv = Uri.parse("content://files/contacts.csv")
        shadowOf(App.instance.contentResolver).registerInputStreamSupplier(csv) {
            "Name,Phone\nAda Lovelace,+100\nAlan Turing,+200\nGrace Hopper,+300\n".byteInputStream()
        }
        val importer = App.component.csvFileImporter
        val upload = importer.importFile(csv).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(3, importer.submitUpload(upload).subscribeOn(Schedulers.io()).blockingGet().imported)

        deliverPush()

        val workspaceId = App.component.workspacePreferences.getCurrentActiveWorkspaceId()
        val workManager = WorkManager.getInstance(App.instance)
        var sync: WorkInfo? = null
        idleUntil { workManager.getWorkInfosByTag(workspaceScopeName(workspaceId)).get().firstOrNull().also { sync = it } != null }
        onIo { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(sync!!.id) }
        val names = { onIo { App.component.database.j().getAll().mapNotNull { it.name }.sorted() } }
        idleUntil { names().size == 3 }
        assertEquals(listOf("Ada Lovelace", "Alan Turing", "Grace Hopper"), names())
    }
}
