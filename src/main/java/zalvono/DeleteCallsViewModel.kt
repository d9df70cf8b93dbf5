/*
 * Runs the delete-calls debug actions as Rx Completables subscribed on the io helper and observed
 * on the main helper. Results are reported through LiveData: completeMessage on success,
 * errorMessage on failure, and loadingState fires only after a full delete. Each subscription is
 * handed to the base view model's addToCompositeDisposable.
 */
package zalvono

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.database.DatabaseMaintenanceDao
import app.database.CallDao as LocalCallRepository
import io.reactivex.rxkotlin.subscribeBy
import app.livedata.UnitLiveEvent
import app.contacts.lookup.ContactCleaner as ClearDataUseCase
import app.contacts.remote.ContactApi
import app.context.di.UserStorage
import app.util2.observeOnMainCompletable
import app.util2.subscribeCompletableOnIo

class DeleteCallsViewModel(private val userSettings: UserStorage,
                           private val remoteCallRepository: DatabaseMaintenanceDao,
                           private val localCallRepository: LocalCallRepository,
                           private val contactApi: ContactApi,
                           private val clearUseCase: ClearDataUseCase) : BaseViewModel(), DeleteCallsView {
    private val loadingState = UnitLiveEvent()
    private val completeMessage = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()

    override fun getLoadingState(): UnitLiveEvent = loadingState

    override fun getError(): MutableLiveData<String> = errorMessage

    override fun getCompleteMessage() = completeMessage

    /**
     * Wipes local data through ContactCleaner. It is called only from deleteAllCalls, after the
     * remote clear completes.
     */
    private fun clearLocalCalls() {
        clearUseCase.clearAllData()
    }

    /**
     * Only marks the user as onboarded; it starts no deletion.
     */
    override fun enableRemoteDelete() {
        userSettings.setOnboarded(true)
    }

    /**
     * The remote clear runs first, and the local wipe runs only if it completes. An exception from
     * the wipe inside doOnComplete turns the chain into an error, so error runs and loadingState
     * is not triggered.
     */
    override fun deleteAllCalls() {
        addToCompositeDisposable(remoteCallRepository.clearAll(true)
                .doOnComplete { clearLocalCalls() }
                .subscribeCompletableOnIo()
                .observeOnMainCompletable()
                .subscribeBy(
                        onComplete = {
                            complete()
                            loadingState.trigger()
                        },
                        onError = ::error
                ))
    }

    /**
     * Deletes all contacts remotely for the current session id. No local data is cleared and
     * loadingState is not triggered.
     */
    override fun syncContacts() {
        addToCompositeDisposable(contactApi.deleteAllContacts(userSettings.sessionId)
                .subscribeCompletableOnIo()
                .observeOnMainCompletable()
                .subscribeBy(
                        onComplete = ::complete,
                        onError = ::error
                ))
    }

    fun complete() {
        // Clearing the error before posting success keeps an earlier failure from staying on
        // screen.
        errorMessage.value = ""
        completeMessage.value = "Complete request"
    }

    fun error(t: Throwable) {
        // A throwable without a message sets the error to null.
        errorMessage.value = t.message
    }
}
