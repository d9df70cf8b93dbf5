/*
 * Holds the during-call task's text and save state, and turns typed text into a task linked to the
 * caller's contact. Call info arrives on a stream and is cached in callInfo. A save needs
 * non-empty text: the first one creates the task and syncs the contact, and later ones update its
 * title. Saves are started by the Done action, by switching to the task tab and by onDestroy.
 * Every completed save publishes savedTask to duringCallTaskUseCase. Done then hides the button,
 * fires saveEvent, and after a short delay completes the name and bumps the contact tab badge.
 */
package app.valnolix

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.EventSink
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.di.objects.ValueHolder
import app.di.singletons.NameCompletionSource
import app.di.singletons.TabChangeSource
import app.duringcall.tabs.TabType
import app.inject.presenter.DuringCallInfoSource
import app.inject.presenter.TabBadgeCounter
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.UnitLiveEvent
import app.log.DebugLog
import app.log.LogCategory
import app.task.TaskManagerImpl as TaskUseCase
import app.task.model.Task
import app.task.model.TaskRelation
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import app.workspace2.WorkspaceState
import contact2.ContactRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DuringCallTaskViewModel(
    private val loadInfoUseCase: DuringCallInfoSource,
    private val tabChangeListener: TabChangeSource,
    private val taskUseCase: TaskUseCase,
    private val duringCallTaskUseCase: ValueHolder,
    private val createTaskListener: NameCompletionSource,
    private val tabUseCase: TabBadgeCounter,
    private val contactInfoUseCase: ContactRepository,
    private val analyticsTracker: EventSink,
    private val workspaceManager: WorkspaceState,
) : BaseViewModel(), DuringCallTaskContract {

    /**
     * Must have received a value from the stream before a first save builds a task, because the
     * task's relation reads callInfo.contact.uuid.
     */
    private lateinit var callInfo: CallFullInfo

    /**
     * Stays null until the first save with text. After that, any save with text updates this
     * task's title instead of creating another task.
     */
    var savedTask: Task? = null

    override val suggestedText = HolderLiveData<String>()

    override val doneVisibility = MutableLiveData<Boolean>()

    /**
     * Exposed to the UI only as saveEvent.
     */
    private val undoHistory = UnitLiveEvent()

    override val saveEvent: UnitLiveEvent
        get() = undoHistory

    /**
     * The call info subscription starts before any save can run. The text is seeded with "" so the
     * first read of heldValue has a value.
     */
    init {
        subscribeCallInfo()
        doneVisibility.value = false
        suggestedText.heldValue = ""
        // The no-op action means a tab switch stores the text without the Done follow-ups.
        addToCompositeDisposable(tabChangeListener.tabChanges().subscribe {
            // save the text when the task tab is selected
            if (it == TabType.TASK) {
                saveTask(suggestedText.heldValue) {}
            }
        })
    }

    private fun subscribeCallInfo() {
        // LATEST keeps only the newest call info if delivery on the main thread falls behind.
        val flowable = loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)
        addToCompositeDisposable(
            flowable.subscribeFlowableOnMain { callerFullInfo -> callInfo = callerFullInfo }
        )
    }

    /**
     * Null or empty text does nothing and action is not run. For example, "Call back" creates a
     * task, then "Call back Monday" updates its title.
     */
    private fun saveTask(text: String?, action: () -> Unit) {
        DebugLog.logDebug(LogCategory.DEBUG, { "During call saveTask $text" })
        if (!text.isNullOrEmpty()) {
            if (savedTask == null) {
                // Create & save the task
                val task = Task.empty().copy(
                    title = text,
                    relation = TaskRelation(
                        relationId = callInfo.contact.uuid,
                        relationType = "contact"
                    )
                )
                // savedTask is set when the save starts, so a save that comes before this chain
                // completes updates this task instead of creating another.
                this.savedTask = task
                // The contact sync starts only after addTask completes. Publishing, the caller's
                // action and the add_task event all wait for both steps to finish.
                addToCompositeDisposable(
                    taskUseCase.addTask(task)
                        .andThen(contactInfoUseCase.syncContact(callInfo.contact.uuid))
                        .subscribeCompletableOnMain {
                            duringCallTaskUseCase.value = savedTask
                            action()
                            analyticsTracker.trackEvent("add_task", mapOf("screen" to "after_call"))
                        }
                )
            } else {
                // The title change is stored locally only after the update completes.
                addToCompositeDisposable(
                    taskUseCase.updateTaskTitle(
                        savedTask?.id ?: "", text
                    ).subscribeCompletableOnMain {
                        savedTask = savedTask?.copy(title = text)
                        duringCallTaskUseCase.value = savedTask
                        action()
                    }
                )
            }
        }
    }

    /**
     * The Done button is visible only while there is text, for example hidden for "" and shown for
     * "a".
     */
    override fun onTextChanged(text: String) {
        suggestedText.updateValue(text)
        doneVisibility.value = text.isNotEmpty()
    }

    /**
     * The follow-ups run only once the save succeeds, so empty text leaves the Done button as it
     * was and fires no event.
     */
    override fun onDoneClicked() {
        this@DuringCallTaskViewModel.saveTask(suggestedText.heldValue) {
            doneVisibility.value = false
            saveEvent.trigger()
            // Runs 256 ms after the save event, on the main thread. It is kept in the composite so
            // it is cleared along with the other subscriptions.
            addToCompositeDisposable(
                Completable.timer(256L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        createTaskListener.completeName()
                        tabUseCase.incrementContactTabCount()
                    }.subscribe()
            )
        }
    }

    /**
     * Once a task exists, this sends another title update even when the text has not changed since
     * the last save.
     */
    override fun onDestroy() {
        DebugLog.logDebug(LogCategory.DEBUG, { "During call Task onDestroy" })
        // save the task if it is not empty
        this.saveTask(suggestedText.heldValue) {}
    }
}
