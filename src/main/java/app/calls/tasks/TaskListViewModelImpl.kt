/*
 * Keeps the during-call task list for the caller's contact. Once DuringCallInfoSource delivers
 * call info, loadTasks subscribes to the contact's task flow. It keeps new tasks and those toggled
 * in this session, adds caller details and publishes a TaskListState. Task events change tasks
 * through TaskManagerImpl and reload the list on completion, and each reload replaces the previous
 * subscription.
 */
package app.calls.tasks

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import contract.ContactDetailsProvider
import app.lanvorix.CallFullInfo
import duringcall.subscribeOnSuccess
import app.task.model.TaskStatus
import app.task.model.Task
import app.inject.presenter.DuringCallInfoSource
import app.task.TaskManagerImpl
import app.task.TaskWithCaller
import app.calls.tasks.TaskListViewModel.SeeMoreState
import app.util2.subscribeCompletableLogged
import app.util2.subscribeMaybeOnMain

class TaskListViewModelImpl(
    private val loadCallInfoUseCase: DuringCallInfoSource,
    private val taskUseCase: TaskManagerImpl,
    private val callerInfoUseCase: ContactDetailsProvider
) : BaseViewModel(), TaskListViewModel {

    override val taskListLiveData = MutableLiveData<TaskListViewModel.TaskListState>()
    override val openTaskLiveData = MutableLiveData<String>()
    override lateinit var callInfo: CallFullInfo
    /**
     * The number of tasks shown while collapsed; any total above this switches the state to
     * SEE_ALL.
     */
    private val maxVisibleTasks = 1
    private var isExpand = false
    private var disposeTasks: (() -> Unit)? = null

    init {
        // callInfo is set before loading because getCallerUuid reads it. The subscription is tied
        // to the view model's disposables.
        addToCompositeDisposable(loadCallInfoUseCase.subscribeOnSuccess {
            this.callInfo = it
            this.onCallInfoLoaded()
        })
    }

    /**
     * Holds the ids toggled in this session. It is read inside the stream's filter and written in
     * completion callbacks, so each access takes its lock.
     */
    private val completedTaskIds = LinkedHashSet<String>()

    private fun getCallerUuid(): String {
        return callInfo.contact.uuid
    }

    override fun onContactSelected(taskId: String, workspaceId: String) {
        // A task in the set is restored and any other is deleted. After success its membership
        // flips, so a deleted task stays listed until it is restored.
        val completable = if (hasCompletedTask(taskId)) {
            taskUseCase.restoreTask(taskId)
        } else {
            taskUseCase.deleteTask(taskId)
        }
        addToCompositeDisposable(
            completable.doOnComplete {
                toggleTaskCompletion(taskId)
                loadTasks()
            }.subscribeCompletableLogged()
        )
    }

    override fun onItemRemoved(task: Task) {
        // Flips the task's important flag, then reloads.
        addToCompositeDisposable(
            taskUseCase
                .updateImportance(task.id, !task.important)
                .doOnComplete {
                    loadTasks()
                }.subscribeCompletableLogged()
        )
    }

    override fun onItemUpdated(task: Task) {
        // no op
    }

    override fun onTaskClicked(task: TaskWithCaller) {
        openTaskLiveData.value = task.task.id
    }

    private fun hasCompletedTask(taskId: String): Boolean {
        return synchronized(completedTaskIds) { completedTaskIds.contains(taskId) }
    }

    private fun toggleTaskCompletion(taskId: String) {
        synchronized(completedTaskIds) {
            if (completedTaskIds.contains(taskId)) {
                completedTaskIds.remove(taskId)
            } else {
                completedTaskIds.add(taskId)
            }
        }
    }


    private fun loadTasks() {
        // Disposing the previous subscription first keeps a single flow feeding taskListLiveData;
        // on the first call there is none to dispose.
        disposeTasks?.invoke()
        val disposable =
            taskUseCase.getTasksForContactFlow(getCallerUuid())
                .map { list ->
                    // keeps tasks completed in this session and new ones
                    list.filter { hasCompletedTask(it.id) || it.status == TaskStatus.NEW }
                }
                .flatMapMaybe { tasks ->
                    val relationIds = tasks.mapNotNull { it.relation?.relationId }
                    // Caller details for tasks with relations build the map that toTaskItems uses.
                    // An empty Maybe skips that list, so the last state stays.
                    callerInfoUseCase.getContactsDetails(relationIds)
                        .map { taskUseCase.toTaskItems(taskList = tasks, callerMap = it) }
                }
                .subscribeMaybeOnMain { tasks ->
                    val limitedList = if (isExpand) {
                        tasks
                    } else {
                        tasks.take(n = maxVisibleTasks)
                    }
                    // With maxVisibleTasks at 1, three collapsed tasks give a one-item list, a
                    // count of 3 and SEE_ALL, while one or zero tasks give DISABLED.
                    val seeMoreState = if (tasks.size <= maxVisibleTasks) {
                        SeeMoreState.DISABLED
                    } else {
                        SeeMoreState.SEE_ALL
                    }
                    taskListLiveData.value = TaskListViewModel.TaskListState(
                        taskList = limitedList,
                        taskCount = tasks.size,
                        seeMoreState = seeMoreState
                    )
                }
        disposeTasks = { disposable.dispose() }
        addToCompositeDisposable(disposable)
    }

    fun onCallInfoLoaded() {
        loadTasks()
    }

}
