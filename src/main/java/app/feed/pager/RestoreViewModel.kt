/*
 * ViewModel for a restore screen. onDismiss loads the profile to build the welcome header and
 * mirrors PagerController's loading and error streams into LiveData. It starts RestoreWorker if it
 * is not already running and waits for a SUCCEEDED state, then clears the restore state and sets
 * the completion flag. onRetry completes, reports a logged-out state, or requests account deletion
 * and then reports logged out. Both entry points first check isSyncPending and complete
 * immediately when it is set.
 */
package app.feed.pager

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.calls.sync.RestoreWorker
import syvifen.ProfileRepository
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.AccountDeletionGateway
import app.auth.model.Profile
import app.lanvorix.FailureReason
import app.context.di.UserStorage
import app.core.CrashLogger
import app.di4.DebugLogger
import app.network.WorkInfoObserver
import app.util2.observeOnMain
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingleOnMain
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The lint suppression covers the held Context, which is used to start RestoreWorker and to
 * resolve strings.
 */
@SuppressLint("StaticFieldLeak")
class RestoreViewModel(
    private val context: Context,
    private val userSettings: UserStorage,
    private val profileUseCase: ProfileRepository,
    private val restoreState: PagerController,
    private val logoutUseCase: AccountDeletionGateway
) : BaseViewModel(), FeedViewStateSource {

    /**
     * Each LiveData here reaches the view through a FeedViewStateSource getter with a different
     * name: completed via getIsLoadingMore, loggedOut via getSnackbarMessage, pauseProgress via
     * getIsEmptyVisible.
     */
    private val welcomeText = MutableLiveData<String>()
    private val restoringText = MutableLiveData<String>()
    private val error = MutableLiveData<FailureReason>()
    private val pendingEvent = MutableLiveData<Any>()
    private val pauseProgress = MutableLiveData<Boolean>()
    private val completed = MutableLiveData<Boolean>()
    private val loggedOut = MutableLiveData<Unit>()

    /**
     * Separate containers let onDismiss and onRetry each drop their own earlier subscriptions
     * without cancelling the other's.
     */
    private val disposables = CompositeDisposable()
    private val logoutDisposables = CompositeDisposable()

    // Starts the restore worker unless it is already running, then waits for it to succeed
    private fun waitForRestore(inProgress: Boolean): Completable {
        // skip(1) ignores the first state emitted after subscribing, so a SUCCEEDED already
        // present is not taken as this run finishing. distinctUntilChanged drops repeats, and
        // take(1) completes on the first later SUCCEEDED. Any other state, failures included,
        // keeps the Completable waiting.
        return restoreState.getState()
            .skip(1)
            .doOnSubscribe {
                if (!inProgress) {
                    RestoreWorker.start(context)
                }
            }
            .distinctUntilChanged()
            .filter { it == WorkInfoObserver.WorkState.SUCCEEDED }
            .take(1)
            .ignoreElements()
    }

    /**
     * Reads only the first state. single(false) yields false when the stream completes without
     * emitting.
     */
    private fun isInProgress(): Single<Boolean> {
        return restoreState.getState()
            .take(1)
            .map { state -> state.isRunning() }
            .single(false)
    }

    /**
     * Uses the named greeting when fullName is non-null and formatting does not throw. Otherwise
     * hasFeed true gives welcome_back, and null or false gives welcome.
     */
    private fun buildWelcomeMessage(profileDC: Profile): String {
        return runCatching {
            profileDC.fullName?.let {
                StringResources.getString(context, R.string.welcome_with_name, profileDC.fullName)
            }
        }.getOrNull() ?: StringResources.getString(
            context,
            when (profileDC.hasFeed) {
                true -> R.string.welcome_back
                null, false -> R.string.welcome
            }
        )
    }

    /**
     * Setting completed to true is the success signal the view reads through getIsLoadingMore.
     */
    private fun onComplete() {
        DebugLogger.instance.logDebug("restore", "restore onComplete")
        restoreState.clear()
        getIsLoadingMore().value = true
    }

    /**
     * Emits Unit on loggedOut as a one-shot logged-out signal, read through getSnackbarMessage.
     */
    private fun onRestoreLoggedOut() {
        DebugLogger.instance.logDebug("restore", "restore onLoggedOut")
        restoreState.clear()
        getSnackbarMessage().value = Unit
    }

    override fun getIsLoadingMore(): MutableLiveData<Boolean> = completed

    override fun getError() = error

    override fun getSubtitle() = restoringText

    override fun getSnackbarMessage(): MutableLiveData<Unit> = loggedOut

    override fun onRetry() {
        if (userSettings.isSyncPending()) {
            onComplete()
        } else if (!userSettings.isLoggedIn()) {
            onRestoreLoggedOut()
        } else {
            // Drops any earlier deletion subscription, so repeated retries do not stack requests.
            logoutDisposables.clear()
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    logoutUseCase.requestDeletion(),
                ) { onRestoreLoggedOut() }
            ).addTo(logoutDisposables)
        }
    }

    override fun onDismiss() {
        if (userSettings.isSyncPending()) {
            onComplete()
        } else {
            // Clearing first makes a repeated onDismiss replace the earlier profile, loading,
            // error and restore subscriptions instead of adding to them.
            disposables.clear()
            addToCompositeDisposable(
                subscribeSingleOnMain(
                    profileUseCase.getProfile(),
                ) { profile ->
                    getHeader().value = buildWelcomeMessage(profile)
                    getSubtitle().value = StringResources.getString(context, R.string.restoring_text)
                }
            ).addTo(disposables)
            // The loading flag is stored in pauseProgress and exposed as getIsEmptyVisible.
            addToCompositeDisposable(
                restoreState.observeLoading()
                    .distinctUntilChanged()
                    .observeOnMain()
                    .subscribe { getIsEmptyVisible().value = it }
            ).addTo(disposables)
            addToCompositeDisposable(
                restoreState.getError()
                    .distinctUntilChanged()
                    .observeOnMain()
                    .subscribe { getError().value = it }
            ).addTo(disposables)
            // The in-progress check decides whether waitForRestore launches the worker. Errors are
            // logged and recorded without calling onComplete, so completed stays unset.
            addToCompositeDisposable(
                isInProgress()
                    .flatMapCompletable { inProgress ->
                        waitForRestore(inProgress)
                    }
                    .observeOnMain()
                    .doOnComplete {
                        DebugLogger.instance.logWarning("restore", "RESTORE END")
                    }.doOnDispose {
                        DebugLogger.instance.logDebug("restore", "restore OnDispose")
                    }.subscribeBy(
                        onError = {
                            DebugLogger.instance.logError("restore", "restore Error", it)
                            CrashLogger.instance.recordException(it)
                        },
                        onComplete = ::onComplete,
                    )
            ).addTo(disposables)
        }
    }

    override fun getIsEmptyVisible(): MutableLiveData<Boolean> = pauseProgress

    override fun getHeader(): MutableLiveData<String> = welcomeText
}
