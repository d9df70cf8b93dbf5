/*
 * Checks that TaskNetworkRepository sends a POST for a task made here and a PATCH for a changed
 * one. It does this by recording each request's HTTP method in an OkHttp interceptor while the
 * stub server answers. StubServerRule points the app's server setting at the stub before the test
 * runs.
 */
package task.data

import ai.sync.calls.App
import app.contacts.sync.TaskNetworkRepository
import app.di.providers2.ApiModule
import app.task.di.AuthTokenProvider
import java.util.Collections
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** The task sync asks the server to create the tasks made here and to update the ones changed here. */
@RunWith(RobolectricTestRunner::class)
class TaskServerCallsTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun newTasksGoAsCreatesAndChangedOnesAsUpdates() {
        val methods = Collections.synchronizedList(mutableListOf<String>())
        // Records each method and passes the request on unchanged. The list is synchronized
        // because OkHttp may call the interceptor from another thread.
        val client = OkHttpClient.Builder().addInterceptor { chain -> methods += chain.request().method; chain.proceed(chain.request()) }.build()
        val api = ApiModule().provideCallsApiV1Retrofit(client).create(TaskRemoteApi::class.java)
        val tasks = TaskNetworkRepository(App.component.userStorage, api, object : AuthTokenProvider {
            override val token = "token-1"
        })
        val task = TaskDC("t1", "Call back", null, "new", false, null, 1_700_000_000L, 1_700_000_000L,
            null, null, null, null, null, null)

        // syncEntities must send the create and resolveEntities the update. The expected list
        // fixes both the count and the order.
        tasks.syncEntities(listOf(task), "w1").blockingGet()
        tasks.resolveEntities(listOf(task), "w1").blockingGet()
        assertEquals(listOf("POST", "PATCH"), methods)
    }
}
