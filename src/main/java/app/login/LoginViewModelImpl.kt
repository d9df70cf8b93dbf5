/*
 * Drives Google and Microsoft sign-in for the login screen. Each entry point checks connectivity,
 * shows progress and runs the provider's sign-in use case, and any failure goes to onLoginError,
 * which logs it and hides progress. On success it tracks an analytics event and calls
 * onSignInConnected. That method schedules periodic backup and integrity checks, notifies the
 * login notification handler, fires the one-shot success event and hides progress. Progress is one
 * shared LiveData set with postValue, so any thread can update it.
 */
package app.login

import ai.sync.base.ui.mvvm.BaseViewModel
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.backup.BackupScheduler
import app.di.helpers.GoogleAuthUseCase
import app.di.helpers.GoogleCodeType
import app.di.helpers.MicrosoftAuthUseCase
import app.di.purchases.PurchaseController
import app.livedata.UnitLiveEvent
import app.log.logSingle
import app.login.notification.LoginNotificationHandler
import app.util2.hasActiveNetwork
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import analytics.EventSink
import javax.inject.Provider
import errors.createNoInternetError
import integrity.check.IntegrityCheckScheduler
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.Logger.DebugLogger
import app.log.LogCategory

/**
 * The lint suppression covers keeping a Context in a view model field.
 */
@SuppressLint("StaticFieldLeak")
open class LoginViewModelImpl(
    open val context: Context,
    private val googleAuthUseCase: GoogleAuthUseCase,
    private val microsoftAuthUseCase: MicrosoftAuthUseCase,
    private val analyticsTracker: EventSink,
    private val backupManager: BackupScheduler,
    private val integrityCheckManager: IntegrityCheckScheduler,
    private val loginNotificationHandler: Provider<LoginNotificationHandler>,
    private val purchasesManager: PurchaseController,
) : BaseViewModel(), LoginContract {

    /**
     * True while a sign-in is running; screens read it through LoadingView.
     */
    override val progress = MutableLiveData<Boolean>()
    private val loginSuccess = UnitLiveEvent()

    /**
     * Same instance as loginSuccess, so triggering it through the contract name notifies the same
     * observers.
     */
    override val loginSuccessEvent = loginSuccess

    override fun loginWithCode(
        code: String,
        email: String,
        type: GoogleCodeType,
    ) {
        // Offline requests fail fast through onLoginError, so progress is never shown and the use
        // case never runs.
        if (!this.context.hasActiveNetwork()) {
            onLoginError(createNoInternetError(context))
            return
        }
        DebugLogger.logDebug(TAG, "signIn: start")
        showProgress()
        // The subscription joins the view model's composite so it can be disposed with it; both
        // callbacks end with progress hidden.
        addToCompositeDisposable(
            googleAuthUseCase.signIn(code, email, type)
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy(onError = ::onLoginError,
                    onSuccess = {
                        analyticsTracker.trackEvent("login_success", mapOf("provider" to "Google"))
                        onSignInConnected()
                    })
        )
    }

    override fun signInWithMicrosoft(code: String, email: String) {
        // Same offline short-circuit as the Google path, reported through the shared error
        // handler.
        if (!this.context.hasActiveNetwork()) {
            onLoginError(createNoInternetError(context))
            return
        }
        DebugLogger.logDebug(TAG, "signIn: start")
        showProgress()
        addToCompositeDisposable(
            microsoftAuthUseCase.signIn(code, email)
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy(onError = ::onLoginError,
                    onSuccess = {
                        analyticsTracker.trackEvent("login_success", mapOf("provider" to "Microsoft"))
                        onSignInConnected()
                    })
        )
    }

    /**
     * Runs only after a provider's sign-in succeeds. The notification handler is resolved from its
     * Provider only at this point, and the success event fires before progress is cleared.
     */
    private fun onSignInConnected() {
        DebugLogger.logDebug(TAG, "signIn: connect successful")
        backupManager.schedulePeriodicBackup()
        with(integrityCheckManager) {
            schedulePeriodic()
        }
        loginNotificationHandler.get().onLoggedIn()
        loginSuccessEvent.trigger()

        hideProgress()
        purchasesManager.observeServerPurchaseState()
            .subscribeOn(Schedulers.io())
            .logSingle(LogCategory.PURCHASES, "restorePurchases on login")
    }

    override fun onCancel() {
        DebugLogger.logInfo(TAG, "signIn: on canceled")
        hideProgress()
    }

    override fun hideProgress() {
        // postValue lets callbacks on any thread update progress; observers see the value later on
        // the main thread.
        progress.postValue(false)
    }

    open fun showProgress() {
        progress.postValue(true)
    }

    /**
     * Shared by both sign-in paths and the network checks; a null throwable is only logged.
     */
    override fun onLoginError(throwable: Throwable?) {
        DebugLogger.logError(TAG, "signIn: error on connect", throwable)
        hideProgress()
    }

    companion object {
        private const val TAG = "LoginFragment"
    }

}
