/*
 * Room data-access object for the task table and its reminders. It combines generated queries with
 * a few hand-written methods. Reads come back as RxJava types: Observable queries emit again when
 * the queried tables change, Single ones emit once, and the Maybe one completes empty when no task
 * has that uuid. Most reads hide rows whose pending_action is 'remove', so marking a task that way
 * through updatePendingAction takes it out of those lists until clearPendingActions or deleteByIds
 * runs. The Async methods wrap blocking updates in Completables.
 */
package app.task.model

import ai.sync.calls.task.db.TaskLocalDTO
import ai.sync.calls.task.reminder.ReminderLocalDTO
import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class TaskDao {

    companion object

    /**
     * A row that conflicts is replaced, so inserting a task that is already stored overwrites it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertTaskRow(task: TaskLocalDTO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertReminders(reminders: List<ReminderLocalDTO>)

    /**
     * Runs before a task's reminders are inserted again, so reminders missing from the incoming
     * list are removed. For example, stored A and B with incoming A leaves only A.
     */
    @Query("DELETE FROM reminder WHERE task_id = :taskId")
    protected abstract fun deleteRemindersForTask(taskId: String)

    /**
     * The whole loop runs in one Room transaction. An exception from the delete leaves the method
     * and aborts the transaction, while insert failures are logged and the loop goes on to the
     * next task.
     */
    @Transaction
    open fun insertTasksWithReminders(tasks: List<TaskWithRemindersLocalDTO>) {
        for (task: TaskWithRemindersLocalDTO in tasks) {
            // Once the thread is interrupted, every remaining task is skipped. The loop still
            // finishes, the work done so far is committed, and the interrupt flag stays set.
            if (Thread.currentThread().isInterrupted) {
                continue
            }

            // Each reminder is pointed at its parent's uuid so that the uuid/task_id relation
            // finds it. A reminder that arrives with another task_id is stored under this task
            // instead.
            val reminders: MutableList<ReminderLocalDTO> =
                task.reminders.mapTo(mutableListOf()) { reminder: ReminderLocalDTO ->
                    reminder.copy(taskId = task.task.uuid)
                }

            // Runs outside the try, so a failure here is neither caught nor logged.
            deleteRemindersForTask(task.task.uuid)
            try {
                insertTaskRow(task.task)
                insertReminders(reminders)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("TaskDAO: insert task Error: $e")
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("ERROR", "Unable to add task: $task", e)
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTask(task: TaskLocalDTO)

    /**
     * The IS NULL test is needed because in SQL the expression NULL != 'remove' is not true, so
     * rows with no pending action would otherwise be dropped.
     */
    @Query(
        "SELECT * FROM task\n" +
                "            WHERE (pending_action is null or pending_action != 'remove') \n" +
                "            AND relation_id = :contactUuid ORDER BY created_at DESC"
    )
    /**
     * Emits the newest-first list again whenever the task or reminder tables change.
     * findTasksByRelation reads the same rows once.
     */
    abstract fun observeTasksByRelation(contactUuid: String): Observable<List<TaskWithRemindersLocalDTO>>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE (pending_action is null or pending_action != 'remove') \n" +
                "            AND relation_id = :contactUuid ORDER BY created_at DESC"
    )
    abstract fun findTasksByRelation(contactUuid: String): Single<List<TaskWithRemindersLocalDTO>>


    /**
     * Returns the 'new' tasks of one workspace in ascending position. Rows with equal position
     * come back in no set order.
     */
    @Query(
        " SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') AND workspace_uuid =:workspaceUuid ORDER BY position ASC"
    )
    abstract fun getOrderedWorkspaceTasks(workspaceUuid: String): Observable<List<TaskWithRemindersLocalDTO>>

    /**
     * The relation test excludes both NULL and empty relation_id. There is no workspace filter.
     */
    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') AND (relation_id IS NOT NULL AND relation_id != '')"
    )
    abstract fun getNewTasksWithRelation(): Observable<List<TaskWithRemindersLocalDTO>>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') AND (relation_id IS NOT NULL AND relation_id != '')"
    )
    /**
     * Returns the same rows as getNewTasksWithRelation, read once as a Single.
     */
    abstract fun observeNewTasksWithRelation(): Single<List<TaskWithRemindersLocalDTO>>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') AND relation_id IN (:relationUuids)"
    )
    abstract fun observeNewTasksByRelations(relationUuids: List<String>): Single<List<TaskWithRemindersLocalDTO>>


    /**
     * Includes tasks with any pending action in the workspace, including the 'remove' ones that
     * the other reads hide.
     */
    @Query("SELECT * FROM task WHERE pending_action IS NOT NULL and workspace_uuid = :workspaceUuid ")
    abstract fun observePendingTasks(workspaceUuid: String): Single<List<TaskWithRemindersLocalDTO>>

    @Query("UPDATE task SET pending_action = :status, updated_at = :updateAt WHERE uuid = :taskId")
    abstract fun updatePendingAction(taskId: String, status: String, updateAt: Int)

    /**
     * Setting pending_action to null makes tasks marked 'remove' visible again to the filtered
     * reads.
     */
    @Query("UPDATE task SET pending_action = null WHERE uuid in (:ids) ")
    abstract fun clearPendingActions(ids: List<String>): Completable

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') AND is_call_back=1"
    )
    /**
     * Returns bare task rows without reminders, across all workspaces.
     */
    abstract fun observeCallbackTasks(): Single<List<TaskLocalDTO>>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'completed'\n" +
                "            AND workspace_uuid =:workspaceUuid\n" +
                "            AND (pending_action is null or pending_action != 'remove')"
    )
    abstract fun getCompletedTasks(workspaceUuid: String): Observable<List<TaskWithRemindersLocalDTO>>


    @Query(
        "SELECT COUNT(uuid) from task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove')"
    )
    /**
     * Counts across all workspaces.
     */
    abstract fun observeNewTaskCount(): Single<Int>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove')\n" +
                "        AND workspace_uuid =:workspaceUuid\n" +
                "        "
    )
    abstract fun getNewTasksInWorkspace(workspaceUuid: String): Observable<List<TaskWithRemindersLocalDTO>>

    /**
     * LIMIT caps the newest-first list. For example, a limit of 5 with eight matching tasks emits
     * the five most recently created.
     */
    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove') \n" +
                "        AND (relation_id IS NOT NULL AND relation_id != '')\n" +
                "        AND (workspace_uuid = :workspaceId)\n" +
                "        ORDER BY created_at DESC\n" +
                "        LIMIT :limit"
    )
    abstract fun getNewTasksInWorkspaceLimited(
        limit: Int,
        workspaceId: String
    ): Observable<List<TaskWithRemindersLocalDTO>>

    @Query(
        "SELECT * FROM task\n" +
                "            WHERE status = 'new'\n" +
                "            AND (pending_action is null or pending_action != 'remove')\n" +
                "        AND  important = 1\n" +
                "        AND workspace_uuid =:workspaceUuid\n" +
                "        "
    )
    abstract fun getImportantNewTasks(workspaceUuid: String): Observable<List<TaskWithRemindersLocalDTO>>


    @Query("DELETE FROM task WHERE relation_id = :relationId")
    abstract fun deleteByRelation(relationId: String)

    @Query("DELETE FROM task")
    abstract fun deleteAll()

    @Update
    abstract fun updateTask(task: TaskLocalDTO)

    @Query("DELETE FROM task WHERE uuid in (:ids)")
    abstract fun deleteByIds(ids: List<String>): Completable

    /**
     * The query string goes straight into FTS MATCH, so MATCH syntax in it applies. Rows are
     * joined to task_fts on uuid and filtered like the other reads of 'new' tasks.
     */
    @Query(
        "SELECT * FROM task JOIN task_fts ON (task.uuid == task_fts.uuid) " +
                "WHERE task_fts MATCH :query AND status = 'new'\n" +
                "             AND (pending_action is null or pending_action != 'remove') \n" +
                "            AND workspace_uuid =:workspaceId\n" +
                "            LIMIT :limit"
    )
    abstract fun searchTasks(
        query: String,
        workspaceId: String,
        limit: Int
    ): Single<List<TaskWithRemindersLocalDTO>>

    /**
     * The status is stored as given. TaskStatusMapper recognises only 'new' and 'completed', so
     * any other value, null included, parses as OTHER.
     */
    @Query("UPDATE task SET status = :status WHERE uuid = :taskId")
    abstract fun updateStatusOnly(taskId: String, status: String?)


    @Query("UPDATE task SET important = :importance WHERE uuid = :taskId")
    abstract fun updateImportance(taskId: String, importance: Boolean)

    /**
     * Also sets noteUpdateTime to updatedTime.
     */
    @Query("UPDATE task SET note = :note, noteUpdateTime = :updatedTime  WHERE uuid = :taskId")
    abstract fun updateNote(taskId: String, note: String, updatedTime: Int)

    @Query("UPDATE task SET title = :title WHERE uuid = :taskId")
    abstract fun updateTitle(taskId: String, title: String)

    @Query("UPDATE task SET due_date = :time WHERE uuid = :taskId")
    abstract fun updateDueDate(taskId: String, time: Int?)

    @Query("UPDATE task SET position=:position WHERE uuid=:taskId")
    abstract fun updatePosition(taskId: String, position: Int)

    /**
     * Takes the maximum over all tasks, not over one workspace.
     */
    @Query("SELECT MAX(position) FROM task")
    abstract fun getMaxPosition(): Int

    @Query("SELECT * FROM task WHERE uuid = :taskId")
    abstract fun observeTaskById(taskId: String): Maybe<TaskWithRemindersLocalDTO>

    /**
     * Runs synchronously on the calling thread and returns rows without reminders.
     */
    @Query("SELECT * FROM task WHERE uuid in (:taskIds)")
    abstract fun getTasksByIds(taskIds: List<String>): List<TaskLocalDTO>


    /**
     * Each Async method runs its update only when the Completable is subscribed, on the
     * subscribing thread, and reports a thrown exception as onError.
     */
    fun updatePendingActionAsync(taskId: String, status: String, updateAt: Int): Completable {
        return Completable.fromCallable {
            updatePendingAction(taskId, status, updateAt)
        }
    }

    fun updateDueDateAsync(taskId: String, time: Int?): Completable {
        return Completable.fromCallable {
            updateDueDate(taskId, time)
        }
    }

    fun updateTaskAsync(task: TaskLocalDTO): Completable {
        return Completable.fromCallable {
            updateTask(task)
        }
    }

    fun updateTitleAsync(taskId: String, title: String): Completable {
        return Completable.fromCallable {
            updateTitle(taskId, title)
        }
    }

    fun deleteByRelationAsync(contactUuid: String): Completable {
        return Completable.fromCallable {
            deleteByRelation(contactUuid)
        }
    }
}
