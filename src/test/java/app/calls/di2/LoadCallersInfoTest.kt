/*
 * Posts a contact with a name, job title and number to the server's contacts endpoint, then stores
 * a local contact that holds only that number with needLoadInfo = true. It runs
 * loadCallersInfoUseCase.loadCallersInfo(null) and expects the local row to hold the server's name
 * and job title, with needLoadInfo cleared. Database work runs on Schedulers.io with blocking
 * waits.
 */
package app.calls.di2

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule

/** A contact stored with no more than a number gets its caller's name and job from the server. */
@RunWith(RobolectricTestRunner::class)
class LoadCallersInfoTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aContactThatNeedsItsInfoTakesItFromTheServersCaller() {
        // The session id set here is the same value sent as Authorization when posting the server
        // contact.
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-info"
        // The response is closed only to release the connection; its body is not read.
        OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v1/contacts").header("Authorization", "token-info")
            .post("""[{"uuid":"srv-1","name":"Grace Hopper","job_title":"Admiral","phones":[{"phone":"+15550002","normalized_phone":"+15550002"}],"created_at":1,"updated_at":1}]"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val contacts = component.database.contactDao()
        Completable.fromAction {
            // needLoadInfo = true with no name or job title is the state the use case is expected
            // to fill in.
            contacts.insertContact(ContactDTO(uuid = "c-1", needLoadInfo = true, createdAt = 1, updatedAt = 1))
            // The local number equals the server contact's normalized_phone exactly.
            component.database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", "+15550002")))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        component.loadCallersInfoUseCase.loadCallersInfo(null).subscribeOn(Schedulers.io()).blockingAwait()

        // single fails the test unless exactly one stored row has uuid "c-1".
        val stored = io.reactivex.Single.fromCallable { contacts.getAll() }.subscribeOn(Schedulers.io()).blockingGet()
            .single { it.uuid == "c-1" }
        assertEquals("Grace Hopper" to "Admiral", stored.name to stored.jobTitle)
        assertEquals(false, stored.needLoadInfo)
    }
}
