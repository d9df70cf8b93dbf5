/*
 * Loads the business card for the current workspace and, on save, publishes it by syncing it with
 * the remote. Each step is turned into LiveData state and one-shot events for the screen. All Rx
 * subscriptions are created in init and added to the composite disposable, so save() only has to
 * push into saveSubject. The loaded card waits in cardSubject until a save reads it. A successful
 * publish passes the card mode to the listener.
 */
package app.core.providers

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.feature.preview.NotReadyForPublishing

import android.content.Context

import androidx.lifecycle.MutableLiveData

import app.account2.observeOnline
import app.assistant.AssistantMessageManager
import app.businesscard2.BusinessCard
import app.businesscard2.isReadyForPublish
import app.businesscard5.BusinessCardReader
import app.businesscard5.BusinessCardSaver
import app.di4.NetworkInterceptors
import app.livedata.UnitLiveEvent
import app.network.RxResult
import app.util2.hasActiveNetwork
import app.util2.materializeSingle
import app.util2.observeOnMainObservable
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import app.workspace2.WorkspacePreferences
import app.workspace2.observeCurrentWorkspaceId
import permission.PermissionChecker

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

import com.gojuno.koptional.None as Absent
import com.gojuno.koptional.Some as Failure

public class BusinessCardPreviewViewModel(
    private val context: Context,
    getUseCase: BusinessCardReader,
    private val createUseCase: BusinessCardSaver,
    private val assistantMessageUseCase: AssistantMessageManager,
    private val permissionUseCase: PermissionChecker,
    private val workspaceManager: WorkspacePreferences
) : BaseViewModel(), BusinessCardPreviewActions {

    /**
     * Receives the mode after a successful publish; while it is null, successful results are
     * dropped.
     */
    var listener: PreviewResultListener? = null
        private set

    override val createProgress: MutableLiveData<Boolean> = MutableLiveData()
    
    /**
     * Holds whether the loaded card passes isReadyForPublish, not whether a request is running.
     */
    override val showCreateProgress: MutableLiveData<Boolean> = MutableLiveData()

    override val showCreateError: UnitLiveEvent = UnitLiveEvent()

    override val showNoInternet: UnitLiveEvent = UnitLiveEvent()

    override val showSaveError: UnitLiveEvent = UnitLiveEvent()

    override val showNotReadyForPublishing: UnitLiveEvent = UnitLiveEvent()

    private val createdSubject = PublishSubject.create<Boolean>()

    private val createErrorSubject = PublishSubject.create<Unit>()

    private val noInternetSubject = PublishSubject.create<Unit>()

    private val saveSubject = PublishSubject.create<Unit>()

    /**
     * Keeps the latest loaded card so a later save still gets it; only the load in init fills it.
     */
    private val cardSubject = BehaviorSubject.create<BusinessCard>()

    /**
     * publish().refCount() shares one upstream subscription among subscribers, and
     * distinctUntilChanged passes only changes of the online state.
     */
    private val isOnline = context.observeOnline().distinctUntilChanged().publish().refCount()

    init {
        addToCompositeDisposable(
            isOnline.subscribe { NetworkInterceptors.DebugLogger.logDebug("Network", "Is connected: $it") }
        )

        // These are PublishSubjects, so the subscriptions must exist before anything emits; values
        // move to the main thread before LiveData is touched.
        addToCompositeDisposable(
            createdSubject.observeOnMainObservable()
                .subscribe {
                    createProgress.value = it
                }
        )

        addToCompositeDisposable(
            createErrorSubject.observeOnMainObservable()
                .subscribe { showCreateError.trigger() }
        )

        addToCompositeDisposable(
            noInternetSubject.observeOnMainObservable()
                .subscribe { showNoInternet.trigger() }
        )

        // Reads the card once for the current workspace id, delivered on the main thread because
        // the callbacks write LiveData.
        val singleCard = workspaceManager
            .observeCurrentWorkspaceId()
            .flatMap { workspaceId -> getUseCase.getBusinessCard(workspaceId) }
            .subscribeSingleOnIo()
            .observeOnMainSingle()

        addToCompositeDisposable(
            singleCard.subscribeBy(
                onSuccess = { card ->
                    when (card) {
                        is Failure -> {
                            cardSubject.onNext(card.value)
                            showCreateProgress.value = card.value.isReadyForPublish()
                        }
                        // An Absent result is reported the same way as a load error.
                        Absent -> {
                            showSaveError.trigger()
                        }
                    }
                },
                onError = {
                    showSaveError.trigger()
                }
            )
        )

        addToCompositeDisposable(
            saveSubject
                .switchMapSingle { cardSubject.take(1).singleOrError() }
                .switchMapSingle { card ->
                    if (card.isReadyForPublish()) {
                        // Only a ready card is synced, for its own workspace; progress and failure
                        // events come from withCreateState.
                        createUseCase
                            .syncCardWithRemoteForWorkspace(card.workspaceId)
                            .doOnSuccess { result ->
                                NetworkInterceptors.DebugLogger.logDebug("BC", "publish RESULT: $result")
                                // Turns on the business card link only when no assistant feature
                                // is on yet and SMS permission is granted.
                                if (!assistantMessageUseCase.isAnyAssistantFeatureEnabled && permissionUseCase.hasSmsPermissions()) {
                                    assistantMessageUseCase.enableBusinessCardLink()
                                }
                            }
                            .withCreateState()
                            .materializeSingle()
                    } else {
                        // A card that is not ready skips the sync and the progress updates and
                        // goes straight to the error branch below.
                        Single.just(RxResult.Error(NotReadyForPublishing))
                    }
                }
                .observeOnMainObservable()
                .subscribe { result ->
                    when (result) {
                        is RxResult.Value -> {
                            // An empty sync result notifies nobody.
                            result.value.toNullable()?.let { card ->
                                listener?.onResult(card.mode)
                            }
                        }
                        is RxResult.Error -> {
                            // Other errors are ignored here because withCreateState already raised
                            // the create or no-internet event.
                            if (result.error == NotReadyForPublishing) {
                                showNotReadyForPublishing.trigger()
                                showSaveError.trigger()
                            }
                        }
                        else -> {
                        }
                    }
                }
        )
    }

    // Shows progress while running; on failure reports either a create error or missing connectivity
    private fun <T> Single<T>.withCreateState() = this
        .doOnSubscribe { createdSubject.onNext(true) }
        .doOnSuccess { createdSubject.onNext(false) }
        .doOnError {
            createdSubject.onNext(false)
            // Connectivity is checked when the failure happens, so an offline failure shows
            // showNoInternet instead of showCreateError.
            if (context.hasActiveNetwork()) {
                createErrorSubject.onNext(Unit)
            } else {
                noInternetSubject.onNext(Unit)
            }
        }

    override fun save() {
        saveSubject.onNext(Unit)
    }

    /**
     * A retry runs the whole save path again, including the readiness check.
     */
    override fun onRetry() {
        save()
    }

    override fun setListener(listener: PreviewResultListener?) {
        this.listener = listener
    }
}
