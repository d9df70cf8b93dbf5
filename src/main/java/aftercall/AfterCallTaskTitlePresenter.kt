/*
 * Keeps the title typed after a call and turns it into a task linked to the call's contact. Call
 * info arrives on a stream and is held in callInfo. The first non-empty save creates the task and
 * marks the contact as having meetings, and later saves only rename it. Saves run on a switch to
 * the task tab, on the done action and on onDestroy, all through createOrUpdateTask, and the saved
 * task is then handed to the payload holder.
 */
package aftercall

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import analytics.EventSink
import app.lanvorix.CallFullInfo
import app.di.factory.NameCompleteSource
import app.di.factory.TabChangeSource
import app.holder.PayloadHolder
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent
import app.task.TaskManagerImpl
import app.task.model.Task
import app.task.model.TaskRelation
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import app.workspace2.WorkspaceState
import contact2.ContactRepository
import app.results.ResultSelection
import java.util.concurrent.TimeUnit
import tasktitle.TaskTitleViewModel
import aftercall2.CallCounter
import aftercall2.CallInfoSource

class AfterCallTaskTitlePresenter(
    private val loadInfoUseCase: CallInfoSource,
    private val tabChangeListener: TabChangeSource,
    private val taskUseCase: TaskManagerImpl,
    private val afterCallTaskUseCase: PayloadHolder,
    private val createTaskListener: NameCompleteSource,
    private val tabUseCase: CallCounter,
    private val contactInfoUseCase: ContactRepository,
    private val analyticsTracker: EventSink,
    private val workspaceManager: WorkspaceState,
) : BaseViewModel(), AfterCallTaskTitleViewModel {

    override val titleState = HolderLiveData<String>()
    override val doneVisible = MutableLiveData<Boolean>()
    override val saveEvent = UnitLiveEvent()
    /**
     * Null until the first save starts; after that every save renames this task instead of
     * creating another, and the copy tracks the last title that was saved.
     */
    var createdTask: Task? = null
    /**
     * Set by the call info stream; reading it before the first emission throws, so a create needs
     * that emission to have arrived.
     */
    private lateinit var callInfo: CallFullInfo

    init {
        observeCallInfo()
        doneVisible.value = false
        titleState.setHeldValue("")
        val disposable = tabChangeListener.tabChanged.subscribe { selection -> onTabChanged(selection) }
        addToCompositeDisposable(disposable)
    }

    private fun onTabChanged(selection: ResultSelection) {
        // Other tab selections are ignored; only choosing the task tab saves the current title.
        if (selection == ResultSelection.TASK) {
            createOrUpdateTask(titleState.getHeldValue()) {}
        }
    }

    private fun observeCallInfo() {
        // LATEST keeps only the newest call info if the main thread falls behind, which is all
        // callInfo holds.
        val callFlowable = loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)
        addToCompositeDisposable(subscribeFlowableOnMain(callFlowable) { callInfo = it })
    }

    /**
     * A null or empty title does nothing and onComplete is never called, so the done flow neither
     * hides the button nor shows the toast.
     */
    private fun createOrUpdateTask(title: String?, onComplete: () -> Unit) {
        if (title != null && title.isNotEmpty()) {
            if (createdTask == null) {
                // create
                val emptyTask = Task.empty()
                val copy = emptyTask.copy(title = title, relation = TaskRelation(callInfo.contact.uuid, "contact"))
                val createCompletable = taskUseCase.addTask(copy)
                // andThen runs updateHasMeetings only after addTask completes, so a failed add
                // never flags the contact.
                val completable = createCompletable.andThen(contactInfoUseCase.updateHasMeetings(callInfo.contact.uuid, true))
                // The task is recorded as its create starts, so a save that comes before the create
                // completes updates this task instead of creating another.
                createdTask = copy
                addToCompositeDisposable(
                    subscribeCompletableOnMain(completable) {
                        // The payload is set only once both calls have completed.
                        afterCallTaskUseCase.payload = createdTask
                        onComplete()

                        // Tracked only on create; renames send no event.
                        analyticsTracker.trackEvent("add_task", mapOf("screen" to "after_call"))
                    }
                )
            } else {
                // update
                addToCompositeDisposable(
                    subscribeCompletableOnMain(taskUseCase.updateTaskTitle(createdTask?.id.orEmpty(), title)) {
                        // The local copy is renamed only after the update succeeds, so a failed
                        // rename leaves the old title in createdTask and in the payload.
                        createdTask = createdTask?.copy(title = title)
                        afterCallTaskUseCase.payload = createdTask
                        onComplete()
                    }
                )
            }
        }
    }

    override fun onTextChanged(text: String) {
        titleState.updateValue(text)
        // Any non-empty text shows done, for example "a" shows it and clearing back to "" hides
        // it.
        doneVisible.value = text.isNotEmpty()
    }

    override fun onDoneClick() {
        createOrUpdateTask(titleState.getHeldValue()) {
            doneVisible.value = false
            saveEvent.trigger()

            // Waits 256 ms after the save before signalling name completion and counting the call
            // as answered; the timer is in the composite disposable, so clearing it earlier drops
            // both calls.
            val timerCompletable = Completable.timer(256, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = timerCompletable.doOnComplete {
                createTaskListener.emitNameComplete()
                tabUseCase.incrementAnswered()
            }.subscribe()
            addToCompositeDisposable(disposable)
        }
    }

    override fun onDestroy() {
        // Saves the held title one more time; if a task already exists, this sends a rename even
        // when the title is unchanged.
        createOrUpdateTask(titleState.getHeldValue()) {}
    }
}
