/*
 * Loads the task list for the chosen sort mode, attaches contact details to each task and
 * publishes the result through LiveData for the screen. reloadTasks disposes the previous stream
 * and picks a repository stream by sortType. On the io scheduler each emission goes through
 * fetchTasksWithCallers, mergeCallerInfo and obtainTaskCallerInfo. On the main thread the result
 * is written to taskLiveData and cached in taskList. User actions such as toggling importance,
 * completing, archiving and reordering run a repository Completable and then reload. taskList is
 * shared by the drag handlers: updateItemRange swaps entries in it, and removeItemRange then
 * persists the new indices.
 */
package app.tasklist

import ai.sync.base.ui.localizedString as getLocalizedString
import ai.sync.base.ui.getResourceString as getStringResource
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.App
import android.content.Context
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsTracker
import app.calls.sync.LocalCallsSyncManager
import app.calls.sync.SyncStateSource
import app.livedata.SingleLiveEvent
import app.log.DebugLog
import app.log.LogCategory
import app.task.TaskCallerInfo
import app.task.TaskRepository
import app.task.TaskWithCaller
import app.task.model.Task
import app.task.model.TaskStatus
import app.task.navigation.TaskListNavigation
import app.task.navigation.TaskNavigator
import app.tasksettings.TaskSortStore
import app.util2.completableWithDelay
import app.util2.subscribeCompletableLogged
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import contract.ContactDetailsProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import locale.contextLocale
import java.util.ArrayList
import java.util.Collections

class TaskListViewModel(
    private val context: Context,
    private val taskUseCase: TaskRepository,
    private val callerInfoUseCase: ContactDetailsProvider,
    private val analyticsTracker: AnalyticsTracker,
    private val taskSettingsRepository: TaskSortStore,
    private val syncProgress: LocalCallsSyncManager
) : BaseViewModel(), TaskListView, SyncStateSource {

    /**
     * Set through bindContactPicker; while it is null, every navigation and dialog call below does
     * nothing.
     */
    var view: TaskNavigator? = null
        private set
    /**
     * Holds only the current reload subscription, so each new reload cancels the previous stream
     * before subscribing again.
     */
    private var tasksDisposable: Disposable? = null

    private val tasks = MutableLiveData<TaskDisplayData>()
    private val title = MutableLiveData<String>()
    private val sortEvent = SingleLiveEvent<SortMenuConfig>()
    private val titleEvent = SingleLiveEvent<String>()

    override val taskLiveData: MutableLiveData<TaskDisplayData>
        get() = tasks

    override val messageLiveData: MutableLiveData<String>
        get() = title

    override val taskState: SingleLiveEvent<SortMenuConfig>
        get() = sortEvent

    override val titleState: SingleLiveEvent<String>
        get() = titleEvent

    private var sortType = TaskAction.REMINDERS
    /**
     * Last emitted list, kept as a mutable copy so updateItemRange can swap entries in place.
     */
    private var taskList: List<TaskWithCaller> = ArrayList()

    /**
     * Restores the persisted sort mode and its title; tasks are only loaded once something calls
     * reloadTasks.
     */
    init {
        sortType = taskSettingsRepository.sortType
        updateSortTitle(sortType)
    }

    override fun bindContactPicker(navigator: TaskNavigator?) {
        this.view = navigator
    }

    override fun onTaskClicked(task: TaskWithCaller) {
        view?.openEditTask(task.task.id)
    }

    /**
     * Flips the important flag, not a removal, and reloads without animation once the write
     * completes.
     */
    override fun onItemRemoved(task: Task) {
        addToCompositeDisposable(
            subscribeCompletableOnMain(
                completable = taskUseCase.updateImportance(task.id, !task.important),
                onComplete = {
                    reloadTasks(withAnimation = false)
                }
            )
        )
    }

    /**
     * Forwards the id only when the navigator is a TaskListNavigation whose fragment exposes
     * findTaskListener; otherwise it is dropped.
     */
    override fun onQueryChanged(contactId: String) {
        val fm = (view as? TaskListNavigation)?.fragment?.findTaskListener
        fm?.onItemSelected(contactId)
    }

    override fun observeSyncing(): Observable<Boolean> {
        return syncProgress.observeSyncing()
    }

    override fun onContactSelected(taskId: String, workspaceId: String) {
        // Looks the task up in the cached list, so an id absent from the last emission is ignored
        // silently.
        val task = taskList.firstOrNull { it.task.id == taskId } ?: return
        val status = task.task.status
        val newStatus = when (status) {
            TaskStatus.NEW -> TaskStatus.COMPLETED
            TaskStatus.COMPLETED -> TaskStatus.NEW
            // OTHER keeps its status, so it is not COMPLETED and falls through to the restore
            // branch below.
            TaskStatus.OTHER -> task.task.status
        }

        if (newStatus == TaskStatus.COMPLETED) {
            val hasRepeat = task.task.repeat != null
            // A repeating task gets a dialog with two choices: the first deletes it and re-syncs
            // its contact, the second marks it COMPLETED and offers undo through the snackbar.
            if (hasRepeat) {
                view?.showCompleteTaskDialog({
                    // The id is emitted at once, while the repository write waits 300 ms, so
                    // observers see it before the change lands.
                    titleState.value = taskId
                    addToCompositeDisposable(
                        subscribeCompletableOnMain(
                            completable = completableWithDelay(300)
                                .andThen(taskUseCase.deleteTask(task.task.id)),
                            onComplete = {
                                reloadTasks()
                                syncTaskContact(task.task)
                            }))
                }, {
                    titleState.value = taskId
                    addToCompositeDisposable(
                        subscribeCompletableOnMain(
                            completable = completableWithDelay(300)
                                .andThen(taskUseCase.updateStatus(task.task.id, newStatus)),
                            onComplete = {
                                reloadTasks()
                                showContactPicker(task.task)
                            }
                        )
                    )
                })
            } else {
                // A non-repeating task is deleted after the same 300 ms delay, then the undo
                // snackbar is shown and a task_complete event is tracked.
                titleState.value = taskId
                addToCompositeDisposable(
                    subscribeCompletableOnMain(
                        completable = completableWithDelay(300)
                            .andThen(taskUseCase.deleteTask(task.task.id)),
                        onComplete = {
                            reloadTasks()
                            showContactPicker(task.task)
                            analyticsTracker.trackEvent("task_complete")
                        }))
            }
        } else {
            // Reached for NEW or OTHER targets; the write goes through restoreTask, not
            // updateStatus.
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    completable = taskUseCase.restoreTask(task.task.id),
                    onComplete = {
                        reloadTasks()
                    }
                ))
        }

    }

    /**
     * Archives the task only after the user confirms the delete dialog.
     */
    override fun onItemUpdated(task: Task) {
        view?.showDeleteTaskDialog {
            addToCompositeDisposable(subscribeCompletableOnMain(
                completable = taskUseCase.archiveTask(task.id),
                onComplete = {
                    reloadTasks()
                }
            ))
        }
    }

    /**
     * The range arguments are only logged. Each item's stored position is compared with its index
     * in the already reordered taskList. Example: [A(0), B(1), C(2)] swapped to [B, A, C] gives
     * (B,0) and (A,1), while C is skipped. Nothing is written when every position already matches.
     */
    override fun removeItemRange(fromPosition: Int, toPosition: Int) {
        DebugLog.d(LogCategory.DEBUG, { "onTaskDropped from $fromPosition to $toPosition" })
        val tasksToUpdatePositions = arrayListOf<Pair<String, Int>>()
        taskList.forEachIndexed { index, task ->
            if (task.task.position != index) {
                val pair = task.task.id to index
                tasksToUpdatePositions.add(pair)
            }
        }
        DebugLog.d(LogCategory.DEBUG, { "tasksToUpdatePositions  ${tasksToUpdatePositions.toString()}" })
        if (tasksToUpdatePositions.isNotEmpty()) {
            disposeOnCleared(subscribeCompletableLogged(taskUseCase.updatePositions(tasksToUpdatePositions)))
        }
    }

    override fun updateItemRange(fromPosition: Int, toPosition: Int) {
        DebugLog.d(LogCategory.DEBUG, { "onTaskMoved from: $fromPosition to $toPosition" })
        // Called for each drag step, so swaps build up in taskList until removeItemRange persists
        // them; an out-of-range index throws.
        Collections.swap(taskList, fromPosition, toPosition)
    }


    override fun hideLoading() {
        view?.navigateBack()
    }

    override fun showEmptyState() {
        reloadTasks(withAnimation = false)
    }

    override fun showError() {
        taskState.setValue(SortMenuConfig(sortType))
    }


    override fun requestCallFromContact(callerInfo: TaskCallerInfo, contactBy: TaskNavigator.ContactChannel) {
        callerInfo.let {
            view?.contactUser(it.contactUuid, contactBy)
        }
    }

    /**
     * Acts only on a real change. The field is set before reloadTasks because reloadTasks reads it
     * to pick the stream, and the new mode is then persisted.
     */
    override fun handleAction(sortType: TaskAction) {
        if (this.sortType != sortType) {
            this.sortType = sortType
            updateSortTitle(sortType)
            reloadTasks(true, false)
            taskSettingsRepository.sortType = sortType
        }
    }


    /**
     * The snackbar action writes back the status held by the captured Task, which is the value
     * from before the completion, and then reloads.
     */
    private fun showContactPicker(task: Task) {
        view?.showTaskCompletedSnackbar {
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    completable = taskUseCase.updateStatus(task.id, task.status),
                    onComplete = {
                        reloadTasks()
                    }
                )
            )
        }
    }

    fun reloadTasks(
        needListInvalidate: Boolean = false,
        withAnimation: Boolean = true
    ) {
        // Without this, an earlier sort mode's stream would keep emitting into the same LiveData.
        tasksDisposable?.dispose()

        // Mapping from sort mode to repository stream, for example REMINDERS uses
        // observeActiveTasks and COMPLETED uses observeCompletedTasks.
        val taskObservable = when (sortType) {
            TaskAction.CUSTOM -> taskUseCase.observeDueTasks()
            TaskAction.IMPORTANT -> taskUseCase.observeTasksInOrder()
            TaskAction.DUE_DATE -> taskUseCase.observeAllTasks()
            TaskAction.COMPLETED -> taskUseCase.observeCompletedTasks()
            TaskAction.REMINDERS -> taskUseCase.observeActiveTasks()
        }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMapMaybe { fetchTasksWithCallers(it) }

        // Also added to the composite so it is disposed with the view model, not only on the next
        // reload.
        tasksDisposable = subscribeObservableOnMain(
            observable = taskObservable,
            onEvent = {
                taskLiveData.value = TaskDisplayData(it, needListInvalidate, withAnimation)
                taskList = it.toMutableList()
            }
        ).also {
            addToCompositeDisposable(it)
        }
    }

    private fun syncTaskContact(task: Task) {
        // The local name shadows the parameter. When saveTask returns null, nothing runs and no
        // reload happens.
        val task = taskUseCase.saveTask(task)

        task?.let { taskWithContact ->
            val syncTask = taskWithContact.relation?.relationId?.let {
                callerInfoUseCase.syncContact(it)
            } ?: Completable.complete()

            // Steps run in order: wait 500 ms, remove the saved task, sync its contact, then
            // reload on completion.
            val restoreCompletable = completableWithDelay(500)
                .andThen(taskUseCase.removeTask(taskWithContact))
                .andThen(syncTask)

            addToCompositeDisposable(subscribeCompletableOnMain(restoreCompletable) { reloadTasks() })
        }

    }

    /**
     * Only tasks that have a relation id contribute an id to the lookup. The returned map is
     * merged back onto the full task list and then filtered.
     */
    private fun fetchTasksWithCallers(tasks: List<Task>) = callerInfoUseCase
        .getContactsDetails(
            tasks.mapNotNull { task ->
                task.relation?.relationId
            }
        )
        .map {
            mergeCallerInfo(tasks, it)
        }
        .map {
            obtainTaskCallerInfo(it)
        }

    /**
     * Keeps every task in its input order. A null map, a task without a relation or an id missing
     * from the map all give null caller info.
     */
    private fun mergeCallerInfo(
        taskList: List<Task>,
        callerMap: Map<String, TaskCallerInfo>?
    ): List<TaskWithCaller> {
        return mutableListOf<TaskWithCaller>().apply {
            taskList.forEach { task ->
                var callerInfo: TaskCallerInfo? = null
                callerMap?.let {
                    callerInfo =
                        it[task.relation?.relationId]
                }
                add(TaskWithCaller(task, callerInfo))
            }
        }
    }

    /**
     * The log lines are lambdas, so the locale and resource lookups inside them run only if
     * DebugLog evaluates them. The title then comes from the localized string for the sort mode.
     */
    private fun updateSortTitle(sortType: TaskAction) {
        DebugLog.d(LogCategory.LOCALIZE, {
            "setSortTitle context $context "
        })
        DebugLog.d(LogCategory.LOCALIZE, {
            "current context locale ${context.contextLocale()} "
        })
        DebugLog.d(LogCategory.LOCALIZE, {
            "App.instance ${App.instance} "
        })
        DebugLog.d(LogCategory.LOCALIZE, {
            "remindersStr ${context.getLocalizedString(R.string.reminders)} "
        })
        DebugLog.d(LogCategory.LOCALIZE, {
            "remindersStr ${App.instance.getStringResource(R.string.reminders)} "
        })
        messageLiveData.value = when (sortType) {
            TaskAction.CUSTOM -> context.getLocalizedString(R.string.custom)
            TaskAction.IMPORTANT -> context.getLocalizedString(R.string.important)
            TaskAction.DUE_DATE -> context.getLocalizedString(R.string.due_date)
            TaskAction.COMPLETED -> context.getLocalizedString(R.string.completed)
            TaskAction.REMINDERS -> context.getLocalizedString(R.string.reminders)
        }
    }

    // Tasks without caller info are kept; those whose caller is deleted or hidden are dropped.
    private fun obtainTaskCallerInfo(list: List<TaskWithCaller>): List<TaskWithCaller> {
        return list.filter {
            it.callerInfo?.deleted != true && it.callerInfo?.doNotShow != true
        }
    }

}
