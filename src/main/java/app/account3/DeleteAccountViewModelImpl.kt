/*
 * Runs account deletion for the confirmation screen. It checks connectivity, asks the deletion
 * repository to delete, records an analytics event, runs the logout step, then restarts to the
 * welcome screen through the current navigator. Progress is pushed through a subject observed on
 * the main thread and copied into the progress LiveData. At construction it loads the profile, if
 * the user is logged in, to fill the account LiveData.
 */
package app.account3

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.AnalyticsTracker
import syvifen.ProfileRepository
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.AccountDeletionGateway
import app.account.AccountDeletionRepository
import app.account2.postToMainThread
import app.account2.showMessageToastOptional
import app.account2.showToastOptional
import app.auth.model.Profile
import app.context.di.UserStorage
import app.core.submitCompletable
import app.ui.navigation.Navigator
import app.util2.hasActiveNetwork
import app.util2.observeOnMainObservable
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingleOnMain
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The held context is used for connectivity checks and toasts for as long as this view model
 * lives.
 */
@SuppressLint("StaticFieldLeak")
class DeleteAccountViewModelImpl(
    val context: Context,
    private val userSettings: UserStorage,
    userProfileUseCase: ProfileRepository,
    private val logoutUseCase: AccountDeletionGateway,
    private val deleteAccountUseCase: AccountDeletionRepository,
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel(), DeleteAccountViewModel {

    private var navigation: Navigator? = null

    override val progress = MutableLiveData<Boolean>()

    override val account = MutableLiveData<AccountInfo>()

    private val onShowProgress = PublishSubject.create<Boolean>()

    init {
        if (userSettings.isLoggedIn()) {
            // A null name or email becomes an empty string in the mapping below; when not logged
            // in, account never gets a value.
            addToCompositeDisposable(userProfileUseCase.getProfile()
                .map { p -> p.toAccountInfo }.subscribeSingleOnMain { p ->
                    account.value = p
                })
        }

        addToCompositeDisposable(onShowProgress.observeOnMainObservable()
            .subscribe { progress.value = it })
    }

    private val Profile.toAccountInfo: AccountInfo
        get() = AccountInfo(fullName ?: "", email ?: "")

    private fun trackDeleteAccount() {
        analyticsTracker.trackEvent("delete_account")
    }

    private fun onDeleteStarted(disposable: Disposable?) {
        onShowProgress.onNext(true)
    }

    private fun onDeleteError(it: Throwable) {
        // Posting to the main thread keeps the progress update and the toast, which names the
        // exception class, off whatever thread the error arrives on.
        postToMainThread {
            onShowProgress.onNext(false)
            context.showMessageToastOptional(
                "Error:" + it::class.java.simpleName
            )
        }
    }

    /**
     * Deletes the account, then logs out
     */
    override fun deleteAccount() {
        if (!context.hasActiveNetwork()) {
            context.showToastOptional(R.string.text_error_no_internet)
        } else {
            // Steps run in order; if the deletion request fails, tracking and logout are skipped
            // and only onDeleteError runs. Progress turns on at subscription and off on completion
            // or error.
            addToCompositeDisposable(deleteAccountUseCase.requestDeletion()
                .doOnComplete(::trackDeleteAccount)
                .andThen(logoutUseCase.requestDeletion())
                .submitCompletable()
                .doOnSubscribe(::onDeleteStarted)
                .doOnError(::onDeleteError)
                .subscribeCompletableOnMain {
                    onShowProgress.onNext(false)
                    navigation?.restartToWelcome()
                })
        }
    }

    override fun setNavigation(navigation: Navigator?) {
        this.navigation = navigation
    }
}
