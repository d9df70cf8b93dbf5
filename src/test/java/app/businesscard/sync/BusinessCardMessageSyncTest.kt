package app.businesscard.sync

import ai.sync.calls.App
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import app.businesscard2.BusinessCardMessageApi
import app.database.ProvideBusinessCardMessageDaoFactory
import app.database.DatabaseModule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule

/** A card message written on the device goes to the server when the workspace syncs. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardMessageSyncTest {

    @get:Rule
    val stubServer = StubServerRule()
    private val server get() = stubServer.server

    @Test
    fun aCardMessageIsSentToTheServer() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-msg"
        val dao = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), component.database)
        // As the message repository stores a new message: marked to be created on the server.
        Completable.fromAction {
            dao.insertIgnore(BusinessCardMessageDTO("m-1", "w1", null, "Call me back", "+15550100", "contact-1",
                1000L, 1000L, 1000L, false, false, "create"))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        // The sync runs off the main thread, as the app's sync worker runs it.
        component.businessCardMessageSync.sync("w1", null).subscribeOn(Schedulers.io()).blockingAwait()

        val onServer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/business-card/messages")
            .header("Authorization", "token-msg").header("x-syncai-workspace-id", "w1").build()).execute().body!!.string()
        assertEquals(true, onServer.contains("Call me back"))
        // The local row now holds the server's id and waits for nothing more.
        val stored = dao.getMessage("m-1").subscribeOn(Schedulers.io()).blockingGet()
        assertNotNull(stored.serverId)
        assertEquals(emptyList<BusinessCardMessageDTO>(), dao.getPendingMessages("w1").subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun aRemovedMessageGoesFromTheServerAndThenFromTheDevice() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-msg"
        val dao = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), component.database)
        Completable.fromAction {
            dao.insertIgnore(BusinessCardMessageDTO("m-2", "w1", null, "Hello", "+15550100", "contact-1",
                1000L, 1000L, 1000L, false, false, "create"))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        component.businessCardMessageSync.sync("w1", null).subscribeOn(Schedulers.io()).blockingAwait()
        // A message that the server never had (no server id) is left alone; one that it has is removed there first.
        Completable.fromAction {
            dao.insertIgnore(BusinessCardMessageDTO("m-3", "w1", null, "Local only", "+15550101", "contact-2",
                2000L, 2000L, 2000L, false, false, "remove"))
        }.andThen(dao.markRemoved("m-2")).subscribeOn(Schedulers.io()).blockingAwait()

        component.businessCardMessageSync.sync("w1", null).subscribeOn(Schedulers.io()).blockingAwait()

        val onServer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/business-card/messages")
            .header("Authorization", "token-msg").header("x-syncai-workspace-id", "w1").build()).execute().body!!.string()
        assertEquals(false, onServer.contains("Hello"))
        assertEquals(listOf("m-3"), dao.getPendingMessages("w1").subscribeOn(Schedulers.io()).blockingGet().map { it.uuid })
    }
}
