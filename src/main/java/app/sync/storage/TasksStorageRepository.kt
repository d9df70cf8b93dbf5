/*
 * Implements TaskSyncRepository for tasks, bridging local TaskDao rows, the TaskDTO sync form and
 * TaskLocalRepository. Pending local tasks are converted to TaskDTO, with a sync status taken from
 * each row's pending action. Incoming DTOs are converted back and saved, and only then are their
 * reminders scheduled. Deletes accept DTOs whether bare or wrapped in StreamItemDC. createEntities
 * clears pending changes by uuid.
 */
package app.sync.storage

import ai.sync.calls.task.db.TaskLocalDTO
import app.sync3.logCompletable
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncStatus
import app.sync4.TaskSyncRepository
import app.task.TaskManagerImpl
import app.task.model.TaskDao
import app.task.model.TaskMapper
import app.task.model.TaskWithReminders
import app.workspace.StreamItemDC
import io.reactivex.Completable
import io.reactivex.Single
import task.data.TaskDTO
import task.data.TaskLocalRepository
import task.data.TaskMapper as TaskRemoteMapper

class TasksStorageRepository(
    private val remoteTaskRepository: TaskLocalRepository,
    private val taskUseCase: TaskManagerImpl,
    private val taskDao: TaskDao,
    private val localTaskConverter: TaskMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "TasksStorageRepository"
    }

    /**
     * Lightweight StreamItem exposing a task row's uuid and timestamps. A missing createdAt or
     * updatedAt becomes 0.
     */
    class TaskSyncItem(dto: TaskLocalDTO) : StreamItem {

        override val uuid: String = dto.uuid
        private val localVersion: Long = dto.createdAt?.toLong() ?: 0L
        private val remoteVersion: Long = dto.updatedAt?.toLong() ?: 0L

        override val createdAt: Long
            get() = localVersion
        override val updatedAt: Long
            get() = remoteVersion
    }

    /**
     * Convert a local task (with reminders) to a remote task and set its sync state
     */
    private fun toRemoteTask(localTask: TaskWithReminders): TaskDTO {
        val task = localTaskConverter.toTask(source = localTask)
        return TaskRemoteMapper.toRemote(task).apply {
            // The status is derived from the local row's pending action, so the remote copy
            // carries what the pending change was.
            syncStatus = SyncStatus.fromStreamItemAction(this, localTask.task.pendingAction)
        }
    }

    private fun convertLocalTasksToRemote(tasks: List<TaskWithReminders>): List<TaskDTO> {
        return tasks.map {
            toRemoteTask(it)
        }
    }

    override fun deleteEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // Each entity is unwrapped from StreamItemDC when wrapped and used directly otherwise.
        // Anything that is not a TaskDTO is dropped from the delete.
        return remoteTaskRepository
            .deleteTasks(entities.mapNotNull { ((it as? StreamItemDC)?.item ?: it) as? TaskDTO })
            .logCompletable(TAG, entities, "delete")
    }

    override fun updateEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return Single.fromCallable {
            // These casts are strict: an entity that is not a StreamItemDC holding a TaskDTO
            // throws inside fromCallable and fails the Completable.
            entities.map { (it as StreamItemDC).item as TaskDTO }
                .map { TaskRemoteMapper.fromRemote(it, workspaceId = workspaceId) }
        }.flatMapCompletable { tasks ->
            remoteTaskRepository.saveTasks(tasks)
                .doOnComplete {
                    // Reminders are scheduled only after the save completes, and not when it
                    // errors.
                    taskUseCase.scheduleTaskReminders(tasks)
                }
        }.logCompletable(TAG, entities, "update")
    }

    override fun fetchEntities(workspaceId: String): Single<List<SyncEntity>> {
        // Pending rows for the workspace are converted to TaskDTO on each emission.
        return taskDao.observePendingTasks(workspaceId)
                // map local tasks to remote tasks
                .map { convertLocalTasksToRemote(it) }
    }

    override fun fetchEntitiesByIds(ids: List<List<String>>): List<StreamItem> {
        // Each inner id list is queried separately and the results flattened, so [[a, b], [c]]
        // makes two getTasksByIds calls.
        return ids.flatMap {
            taskDao.getTasksByIds(it)
                .map { taskLocalDTO ->
                    TaskSyncItem(taskLocalDTO)
                }
        }
    }

    override fun createEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // Duplicate uuids are collapsed before pending changes are cleared.
        val entityIds = entities.map { it.uuid }.distinct()
        return remoteTaskRepository.clearPendingChanges(entityIds)
                .logCompletable(TAG, entityIds, "changesSent")
    }
}
