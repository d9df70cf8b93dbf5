/*
 * Wraps the account API in Rx calls that delete the signed-in user's account, or a debug account
 * by email, and treat chosen HTTP error codes as success. Reads of the stored profile and session
 * id sit inside fromCallable, so they happen when the chain is subscribed rather than when it is
 * built.
 */
package app.account

import account.AccountApi
import account.AccountEmail
import app.context.di.UserStorage
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional

class AccountDeletionRepository(
    private val accountApi: AccountApi,
    private val userSettings: UserStorage,
) {
    fun deleteCurrentDebugAccount(): Completable =
        Single.fromCallable {
            // A null profile fails the Single through the force-unwrap, while a null email becomes
            // None and the delete is skipped with a plain completion.
            val userEmail = Optional.toOptional(userSettings.getProfile()!!.email)
            userEmail
        }.flatMapCompletable { email ->
            if (email != None) deleteDebugAccount(email.toNullable()!!) else Completable.complete()
        }


    fun deleteDebugAccount(email: String): Completable =
        accountApi.debugDeleteAccount(AccountEmail(email)).onErrorResumeNext { e ->
            // A missing or invalid debug account counts as already deleted
            if (
                (e is HttpException && e.code() == 400) ||
                (e is HttpException && e.code() == 404)
            ) {
                Completable.complete()
            } else {
                Completable.error(e)
            }
        }

    fun requestDeletion(): Completable {
        val getUserId = Single.fromCallable {
            userSettings.sessionId
        }
        // The error handler wraps the whole chain, so a failure while reading the session id is
        // passed on as an error too; only an HTTP 404 from the delete, meaning the account is
        // already gone, completes.
        return getUserId.flatMapCompletable { userId ->
            accountApi.deleteAccount(userId)
        }.onErrorResumeNext { e ->
            if (e is HttpException && e.code() == 404) {
                Completable.complete()
            } else {
                Completable.error(e)
            }
        }
    }

    /**
     * Each read of this property calls debugUnauthorized() again and returns a new Single.
     */
    val accountDeletedAction: Single<Unit>
        get() = accountApi.debugUnauthorized()
}
