/*
 * Tests AccountDeletionRepository with AccountApi and UserStorage built as java.lang.reflect.Proxy
 * doubles, so no network call or storage access takes place. Any interface method the test did not
 * plan for throws UnsupportedOperationException, which turns an unexpected call into a test
 * failure. Errors come as Retrofit HttpExceptions with a chosen status code.
 */
package app.account

import account.AccountApi
import account.AccountEmail
import app.context.di.UserStorage
import io.reactivex.Completable
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Proxy

/** Deleting an account on the server: what counts as already deleted, and what reaches the caller. */
class AccountDeletionRepositoryTest {

    /**
     * Response.error needs a body, and an empty one is enough for the status code to be read.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Unit>(code, "".toResponseBody()))

    /** An AccountApi whose delete calls answer with [answer]; it records the session ids it is given. */
    private fun api(answer: Completable, sessions: MutableList<String> = mutableListOf()): AccountApi =
        Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, args ->
            when (method.name) {
                "deleteAccount" -> answer.also { sessions += args[0] as String }
                "debugDeleteAccount" -> answer.also { assertEquals(AccountEmail("a@b.example"), args[0]) }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AccountApi

    private fun storage(sessionId: () -> String): UserStorage =
        Proxy.newProxyInstance(UserStorage::class.java.classLoader, arrayOf(UserStorage::class.java)) { _, method, _ ->
            if (method.name == "getSessionId") sessionId() else throw UnsupportedOperationException(method.name)
        } as UserStorage

    @Test
    fun aMissingOrInvalidDebugAccountCountsAsDeletedAndOtherErrorsPassOn() {
        // This storage throws if it is read, which shows that the debug path never asks for a
        // session.
        val noSession = storage { error("not read") }
        AccountDeletionRepository(api(Completable.error(httpError(400))), noSession)
            .deleteDebugAccount("a@b.example").test().assertComplete()
        AccountDeletionRepository(api(Completable.error(httpError(404))), noSession)
            .deleteDebugAccount("a@b.example").test().assertComplete()
        // Codes 400 and 404 complete normally, while 500 reaches the caller as an HttpException.
        AccountDeletionRepository(api(Completable.error(httpError(500))), noSession)
            .deleteDebugAccount("a@b.example").test().assertError(HttpException::class.java)
    }

    @Test
    fun deletionSendsTheSessionReadAtSubscriptionAndAGoneAccountCountsAsDeleted() {
        var session = "first"
        val sessions = mutableListOf<String>()
        val deletion = AccountDeletionRepository(api(Completable.complete(), sessions), storage { session })
            .requestDeletion()
        // The session changes after requestDeletion() returns but before subscription; the
        // recorded second value shows that the session is read when the Completable is subscribed.
        session = "second"
        deletion.test().assertComplete()
        assertEquals(listOf("second"), sessions)

        // A 404 counts as already deleted, while a 401 passes on to the caller.
        AccountDeletionRepository(api(Completable.error(httpError(404))), storage { "s" })
            .requestDeletion().test().assertComplete()
        AccountDeletionRepository(api(Completable.error(httpError(401))), storage { "s" })
            .requestDeletion().test().assertError(HttpException::class.java)
    }
}
