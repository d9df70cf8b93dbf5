/*
 * Shows the tasks linked to one contact, cut to a short page unless expanded. The contact uuid,
 * followed through contactLinkChanges when given, drives a task query. The query keeps NEW tasks
 * plus those completed from this screen. Their related contacts are loaded to build TaskWithCaller
 * items. These are combined with the expand flag into a TaskListSate on the main thread.
 * Completing or restoring a task toggles its id in a lock-guarded set, so it stays listed and can
 * be toggled back.
 */
package contact.injection

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.contact.details.ContactLinkChanges
import contract.ContactDetailsProvider
import app.task.TaskManager
import app.task.TaskWithCaller
import app.task.model.Task
import app.task.model.TaskRelation
import app.task.model.TaskStatus
import app.taskflow.TaskFlowListener
import app.util2.subscribeCompletableLogged as subscribeLogged
import contact.injection.TaskListView.TaskListSate
import app.util2.subscribeObservableOnMain
import calls.tasklist.di.ContactTaskListArgs
import calls.tasklist.di.ContactTaskListMode
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import kotlin.concurrent.withLock
import java.util.concurrent.locks.ReentrantLock

class TaskListViewModel @JvmOverloads constructor(
    private val taskUseCase: TaskManager,
    private val callerInfoUseCase: ContactDetailsProvider,
    private val args: ContactTaskListArgs,
    /** The contact that the details screen follows: its workspace copy, once a task has made one. */
    private val contactLinkChanges: ContactLinkChanges? = null,
) : BaseViewModel(), TaskListView {

    var listener: TaskFlowListener? = null
        private set

    override val taskListState: MutableLiveData<TaskListSate> = MutableLiveData()
    override val actionsVisible: MutableLiveData<Boolean> = MutableLiveData()
    override val expandVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * At most this many tasks show while collapsed.
     */
    private val pageSize = 2

    /**
     * The task list mode starts expanded; other modes start collapsed.
     */
    private val isExpand =
        BehaviorSubject.createDefault(args.mode == ContactTaskListMode.TASK_LIST)

    private val disposables = CompositeDisposable()

    /**
     * Guards completedTaskIds, which is written in doOnComplete callbacks and read inside the task
     * stream filter.
     */
    private val lock = ReentrantLock()
    private val completedTaskIds = mutableSetOf<String>()

    private fun hasCompletedTask(uuid: String): Boolean {
        lock.withLock {
            return completedTaskIds.contains(uuid)
        }
    }

    init {
        // In task list mode the list is already expanded, so the expand and action controls are
        // hidden.
        val isTaskList = args.mode == ContactTaskListMode.TASK_LIST
        expandVisible.value = !isTaskList
        actionsVisible.value = !isTaskList

        subscribeToTaskList()
    }

    private fun observeTasks(): Observable<List<TaskWithCaller>> {
        // switchMap drops the previous contact's task query when the link changes. Without
        // contactLinkChanges the uuid stays args.contactUuid.
        val contactUuids = contactLinkChanges?.changes?.map { it.contactUuid } ?: Observable.just(args.contactUuid)
        // A task whose id is in completedTaskIds stays listed even after its status leaves NEW.
        return contactUuids.switchMap { taskUseCase.getTasksByContact(it) }
            .map { tasks -> tasks.filter { t -> hasCompletedTask(t.id) || t.status == TaskStatus.NEW } }
            .flatMapMaybe { tasks ->
                val ids = tasks.mapNotNull { it.relation?.relationId }

                // Tasks without a relation add no id. If the details Maybe is empty, that task
                // update emits nothing.
                callerInfoUseCase.getContactsDetails(ids)
                    .map { taskUseCase.toTaskItems(tasks, it) }
            }
    }

    private fun subscribeToTaskList() {
        // Disposes the previous combined subscription so only one chain updates taskListState.
        disposables.clear()
        addToCompositeDisposable(
            Observables.combineLatest(observeTasks(), isExpand.distinctUntilChanged())
                .subscribeObservableOnMain { (list, isExpand) ->
                    val taskList = if (isExpand) {
                        list
                    } else {
                        // With 5 tasks collapsed, the first 2 are shown with count 5 and SEE_MORE.
                        list.take(pageSize)
                    }

                    val seeMoreState = when {
                        // With 2 or fewer tasks, the state is DISABLED whether or not the list is
                        // expanded.
                        list.size <= pageSize -> TaskListView.SeeMoreState.DISABLED
                        isExpand -> TaskListView.SeeMoreState.SEE_LESS
                        else -> TaskListView.SeeMoreState.SEE_MORE
                    }

                    taskListState.value =
                        TaskListSate(
                            taskList,
                            list.size,
                            seeMoreState
                        )
                }
                .addTo(disposables),
        )
    }

    private fun toggleCompletedTask(taskId: String) {
        lock.withLock {
            if (completedTaskIds.contains(taskId)) {
                completedTaskIds.remove(taskId)
            } else {
                completedTaskIds.add(taskId)
            }
        }
    }

    override fun onCreateTaskForContact() {
        // The new task is related to args.contactUuid with the relation type "contact".
        val task = Task.createNew()
            .copy(relation = TaskRelation(args.contactUuid, "contact"))
        listener?.onCreateTaskFromContact(task)
    }

    override fun onTaskClicked(task: TaskWithCaller) {
        listener?.onTaskClicked(task.task.id)
    }

    override fun onItemRemoved(task: Task) {
        // Removing an item inverts its important flag through the task manager.
        addToCompositeDisposable(taskUseCase.updateImportance(task.id, !task.important).subscribeLogged())
    }

    override fun onItemUpdated(task: Task) {

    }

    override fun onContactSelected(taskId: String, workspaceId: String) {
        // A task already completed here is restored; otherwise it goes to deleteTask.
        val completeTask = if (hasCompletedTask(taskId)) {
            taskUseCase.restoreTask(taskId)
        } else {
            taskUseCase.deleteTask(taskId)
        }
        addToCompositeDisposable(completeTask
            .doOnComplete {
                // The id is toggled only after the call succeeds, so a failure leaves the set
                // unchanged.
                toggleCompletedTask(taskId)
            }
            .subscribeLogged())
    }

    override fun onExpandToggle() {
        // A missing value counts as collapsed.
        val value = isExpand.value ?: false
        isExpand.onNext(!value)

        // Rebuilds the whole chain, which queries the tasks again as well as applying the new
        // flag.
        subscribeToTaskList()
    }

    override fun setListener(listener: TaskFlowListener?) {
        this.listener = listener
    }

}
