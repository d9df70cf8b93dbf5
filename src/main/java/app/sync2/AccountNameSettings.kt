/*
 * Keeps the account's full name in step with the server. changeAccountName records a pending name
 * in UserStorage and enqueues UpdateAccountNameWorker. syncAccountName reads that pending name,
 * sends it through AccountApi, and saves it as the profile name. It then runs the local-calls sync
 * once the chain completes.
 */
package app.sync2

import account.AccountApi
import account.FullName
import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker
import android.content.Context
import app.context.di.UserStorage
import app.context.di.setProfileName
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.util2.unwrapValue
import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Optional as OptionalFactory

class AccountNameSettings(
    private val context: Context,
    private val accountApi: AccountApi,
    private val userSettings: UserStorage,
    private val syncUseCase: SyncLocalCallsUseCase,
) {

    fun syncAccountName(): Completable {
        // The read happens at subscription time and is wrapped in an Optional, because Rx cannot
        // emit null.
        return Single.fromCallable { OptionalFactory.of(userSettings.getPendingProfileName()) }
            .flatMapCompletable(::applyNameChange)
            .syncOnComplete(syncUseCase)
    }

    // A pending name equal to the current profile name is dropped; otherwise it is sent to the server
    private fun applyNameChange(profileNameOpt: Optional<String>): Completable {
        // With no pending name, the chain completes without a request.
        val name = profileNameOpt.unwrapValue() ?: return Completable.complete()
        if (userSettings.getProfile()?.fullName == name) {
            userSettings.setPendingName(null)
            return Completable.complete()
        }
        // The profile name is saved only after updateAccount completes, so an error skips the
        // save.
        return accountApi.updateAccount(userSettings.sessionId, FullName(name))
            .andThen(Completable.fromAction { saveProfileName(name) })
    }

    fun changeAccountName(name: String) {
        // A name equal to the current one clears any pending change and enqueues no work.
        if (userSettings.getProfile()?.fullName == name) {
            userSettings.setPendingName(null)
            return
        }
        userSettings.setPendingName(name)
        UpdateAccountNameWorker.enqueue(context)
    }

    private fun saveProfileName(name: String) {
        userSettings.setProfileName(name)
    }
}
