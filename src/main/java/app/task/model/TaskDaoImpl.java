/*
 * Stores and reads task rows and their reminder rows through Room, building each TaskLocalDTO by
 * hand in readTask and binding it back in bindTask. Writes take two routes: the insert and update
 * adapters run inside explicit transactions, while the single-column updates and deletes go
 * through DaoQueries.execute. Reads that return TaskWithRemindersLocalDTO run the task query
 * first, then fetch the reminders of all those tasks in one extra query and pair them by task
 * uuid. Many list queries filter on status and pending_action in SQL, so rows marked 'remove' drop
 * out of them but are still returned by observePendingTasks, observeTaskById and getTasksByIds.
 */
package app.task.model;

import ai.sync.calls.task.db.TaskLocalDTO;
import ai.sync.calls.task.reminder.ReminderLocalDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.dao.DaoQueries;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room access to task, written by hand in the style of Room's generated code. The queries are those
 * of {@link TaskDao}; each TaskWithRemindersLocalDTO gets the reminder rows whose task_id is the
 * task's uuid, read in the same transaction as the tasks.
 */
public final class TaskDaoImpl extends TaskDao {
  /**
   * The order of these columns fixes placeholder indices 1 to 16 that bindTask fills, and the
   * update adapter's SET list repeats the same order, so adding or moving a column means changing
   * this string, that SET list, bindTask and the placeholder count together.
   */
  private static final String TASK_COLUMNS = "`uuid`,`workspace_uuid`,`title`,`status`,`important`,`due_date`,`repeat`,`created_at`,`updated_at`,`note`,`noteUpdateTime`,`relation_id`,`relation_type`,`pending_action`,`position`,`is_call_back`";

  /** Reads task rows. */
  public static final DaoQueries.Rows<TaskLocalDTO> TASKS = DaoQueries.each(TaskDaoImpl::readTask);

  /**
   * Maps a reminder row to ReminderLocalDTO; it is used only for the reminder lookup inside
   * __tasksWithReminders.
   */
  private static final DaoQueries.Rows<ReminderLocalDTO> REMINDERS = DaoQueries.each(cursor ->
      new ReminderLocalDTO(DaoQueries.getLong(cursor, "id"), DaoQueries.string(cursor, "task_id"), DaoQueries.getInt(cursor, "date")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskLocalDTO> __insertionAdapterOfTaskLocalDTO;

  private final EntityInsertionAdapter<ReminderLocalDTO> __insertionAdapterOfReminderLocalDTO;

  private final EntityDeletionOrUpdateAdapter<TaskLocalDTO> __updateAdapterOfTaskLocalDTO;

  /**
   * Row reader that attaches reminders to tasks; queries returning TaskWithRemindersLocalDTO pass
   * it, while those returning TaskLocalDTO pass TASKS.
   */
  private final DaoQueries.Rows<TaskWithRemindersLocalDTO> __tasksWithReminders;

  public TaskDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskLocalDTO = new EntityInsertionAdapter<TaskLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that conflicts on a unique key replaces the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `task` (" + TASK_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskLocalDTO value) {
        bindTask(stmt, value);
      }
    };
    this.__insertionAdapterOfReminderLocalDTO = new EntityInsertionAdapter<ReminderLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif stores NULL in place of an id of 0, so reminders whose id is still 0 are not all
        // written with the same id value under OR REPLACE.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`task_id`,`date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderLocalDTO value) {
        stmt.bindLong(1, value.getId());
        // task_id goes through bindValue, so a null task id is stored as NULL.
        bindValue(stmt, 2, value.getTaskId());
        stmt.bindLong(3, value.getDate());
      }
    };
    this.__updateAdapterOfTaskLocalDTO = new EntityDeletionOrUpdateAdapter<TaskLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict; the WHERE placeholder is index
        // 17, after the sixteen SET values that bindTask fills.
        return "UPDATE OR ABORT `task` SET `uuid` = ?,`workspace_uuid` = ?,`title` = ?,`status` = ?,`important` = ?,`due_date` = ?,`repeat` = ?,`created_at` = ?,`updated_at` = ?,`note` = ?,`noteUpdateTime` = ?,`relation_id` = ?,`relation_type` = ?,`pending_action` = ?,`position` = ?,`is_call_back` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskLocalDTO value) {
        bindTask(stmt, value);
        // The SET clause also writes uuid from index 1, so the matched row keeps this same uuid.
        stmt.bindString(17, value.getUuid());
      }
    };
    // Reads every task row first, then fetches the reminders for all their uuids in a single query
    // instead of one per task; the result keeps the order of the task query's ORDER BY.
    this.__tasksWithReminders = cursor -> {
      final List<TaskLocalDTO> tasks = TASKS.read(cursor);
      final List<String> uuids = new ArrayList<String>(tasks.size());
      for (TaskLocalDTO task : tasks) {
        uuids.add(task.getUuid());
      }
      // Grouped by ReminderLocalDTO::getTaskId, so each map key is a reminder's task_id and is
      // looked up with the task's uuid below.
      final Map<String, List<ReminderLocalDTO>> reminders = DaoQueries.relation(__db,
          "SELECT `id`,`task_id`,`date` FROM `reminder` WHERE `task_id` IN (?)", uuids, ReminderLocalDTO::getTaskId, REMINDERS);
      final List<TaskWithRemindersLocalDTO> result = new ArrayList<TaskWithRemindersLocalDTO>(tasks.size());
      for (TaskLocalDTO task : tasks) {
        result.add(new TaskWithRemindersLocalDTO(task, DaoQueries.of(reminders, task.getUuid())));
      }
      return result;
    };
  }

  /**
   * Empty, because bindValue and readTask convert each column themselves and no Room type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Booleans become 1 or 0 and other numbers are bound as long, so true is stored as 1 and an
   * Integer 1700000000 as that same long; a value that is none of null, String, Boolean or Number
   * fails with ClassCastException.
   */
  private static void bindValue(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof String) {
      stmt.bindString(index, (String) value);
    } else if (value instanceof Boolean) {
      stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
    } else {
      stmt.bindLong(index, ((Number) value).longValue());
    }
  }

  /**
   * Fills placeholders 1 to 16 in TASK_COLUMNS order, for both the insert and the update adapter.
   */
  private static void bindTask(SupportSQLiteStatement stmt, TaskLocalDTO value) {
    // uuid and workspace uuid go to bindString directly rather than through bindValue, so they
    // must be non-null here.
    stmt.bindString(1, value.getUuid());
    stmt.bindString(2, value.getWorkspaceUuid());
    bindValue(stmt, 3, value.getTitle());
    bindValue(stmt, 4, value.getStatus());
    bindValue(stmt, 5, value.getImportant());
    bindValue(stmt, 6, value.getDueDate());
    bindValue(stmt, 7, value.getRepeat());
    bindValue(stmt, 8, value.getCreatedAt());
    bindValue(stmt, 9, value.getUpdatedAt());
    bindValue(stmt, 10, value.getNote());
    bindValue(stmt, 11, value.getNoteUpdateTime());
    // The relation is split over two columns; a null relation writes NULL to both relation_id and
    // relation_type, which readTask turns back into a null relation.
    final RelationLocalDTO relation = value.getRelation();
    bindValue(stmt, 12, relation == null ? null : relation.getId());
    bindValue(stmt, 13, relation == null ? null : relation.getType());
    bindValue(stmt, 14, value.getPendingAction());
    stmt.bindLong(15, value.getPosition());
    bindValue(stmt, 16, value.isCallBack());
  }

  /** A task row; relation is null when relation_id and relation_type both are, as Room reads it. */
  public static TaskLocalDTO readTask(Cursor cursor) {
    // A relation is rebuilt when either column is set, so relation_id 'c1' with a NULL
    // relation_type reads back as a RelationLocalDTO with id 'c1' and a null type.
    final String relationId = DaoQueries.string(cursor, "relation_id");
    final String relationType = DaoQueries.string(cursor, "relation_type");
    final RelationLocalDTO relation = relationId == null && relationType == null ? null : new RelationLocalDTO(relationId, relationType);
    // Time columns are read as nullable ints, matching the int and Integer time parameters of
    // updatePendingAction, updateNote and updateDueDate.
    return new TaskLocalDTO(DaoQueries.string(cursor, "uuid"), DaoQueries.string(cursor, "workspace_uuid"),
        DaoQueries.string(cursor, "title"), DaoQueries.string(cursor, "status"), DaoQueries.nullableBool(cursor, "important"),
        DaoQueries.nullableInt(cursor, "due_date"), DaoQueries.string(cursor, "repeat"), DaoQueries.nullableInt(cursor, "created_at"),
        DaoQueries.nullableInt(cursor, "updated_at"), DaoQueries.string(cursor, "note"), DaoQueries.nullableInt(cursor, "noteUpdateTime"),
        relation, DaoQueries.string(cursor, "pending_action"), DaoQueries.getInt(cursor, "position"),
        DaoQueries.nullableBool(cursor, "is_call_back"));
  }

  @Override
  protected void insertTaskRow(TaskLocalDTO task) {
    // Sends the protected row insert through insertTask, so it uses the same adapter and
    // transaction.
    insertTask(task);
  }

  @Override
  public void insertTask(TaskLocalDTO task) {
    // Room's check that no suspending transaction is open on this thread, since the blocking
    // transaction below cannot join one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskLocalDTO.insert(task);
      // Marked successful only after the insert returns; if it throws, endTransaction in the
      // finally block rolls the insert back. The reminder insert and the update follow the same
      // pattern.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertReminders(List<ReminderLocalDTO> reminders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so either every reminder is written or none
      // is.
      __insertionAdapterOfReminderLocalDTO.insert(reminders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTasksWithReminders(List<TaskWithRemindersLocalDTO> tasks) {
    // Wraps the base implementation in one transaction: any transactions that the inner calls open
    // nest inside it, and if anything throws, setTransactionSuccessful is skipped and every row
    // written so far is rolled back.
    __db.beginTransaction();
    try {
      super.insertTasksWithReminders(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(TaskLocalDTO task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose uuid matches; if no row matches, nothing changes and no error is
      // raised.
      __updateAdapterOfTaskLocalDTO.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteRemindersForTask(String taskId) {
    // Removes every reminder of one task; the task row itself is not touched.
    DaoQueries.execute(__db, "DELETE FROM reminder WHERE task_id = ?", taskId);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> observeTasksByRelation(String contactUuid) {
    // pending_action is null is checked separately because in SQL NULL != 'remove' is not true, so
    // without it every task with no pending action would drop out. The list is newest first, and
    // task and reminder are both named as tables the stream depends on.
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE (pending_action is null or pending_action != 'remove') \n            AND relation_id = ? ORDER BY created_at DESC", contactUuid), true, __tasksWithReminders);
  }

  @Override
  public Single<List<TaskWithRemindersLocalDTO>> findTasksByRelation(String contactUuid) {
    // Same query and filter as observeTasksByRelation, delivered once as a Single.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task\n            WHERE (pending_action is null or pending_action != 'remove') \n            AND relation_id = ? ORDER BY created_at DESC", contactUuid), true, __tasksWithReminders);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getOrderedWorkspaceTasks(String workspaceUuid) {
    // Only new tasks of one workspace, in ascending position, the value that updatePosition and
    // getMaxPosition work with.
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire(" SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') AND workspace_uuid =? ORDER BY position ASC", workspaceUuid), true, __tasksWithReminders);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getNewTasksWithRelation() {
    // New tasks that have a relation, across all workspaces.
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') AND (relation_id IS NOT NULL AND relation_id != '')"), true, __tasksWithReminders);
  }

  @Override
  public Single<List<TaskWithRemindersLocalDTO>> observeNewTasksWithRelation() {
    // Same query as getNewTasksWithRelation, read once.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') AND (relation_id IS NOT NULL AND relation_id != '')"), true, __tasksWithReminders);
  }

  @Override
  public Single<List<TaskWithRemindersLocalDTO>> observeNewTasksByRelations(List<String> relationUuids) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') AND relation_id IN (?)", relationUuids), true, __tasksWithReminders);
  }

  @Override
  public Single<List<TaskWithRemindersLocalDTO>> observePendingTasks(String workspaceUuid) {
    // Unlike the list queries, this one keeps 'remove' rows: any non-null pending_action counts,
    // so tasks awaiting removal are returned too.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task WHERE pending_action IS NOT NULL and workspace_uuid = ? ", workspaceUuid), true, __tasksWithReminders);
  }

  @Override
  public void updatePendingAction(String taskId, String status, int updateAt) {
    // One statement writes both the action and its time, so they cannot be saved apart.
    DaoQueries.execute(__db, "UPDATE task SET pending_action = ?, updated_at = ? WHERE uuid = ?", status, updateAt, taskId);
  }

  @Override
  public Completable clearPendingActions(List<String> ids) {
    // Clears the action without touching updated_at, unlike updatePendingAction.
    return DaoQueries.executeLater(__db, "UPDATE task SET pending_action = null WHERE uuid in (?) ", ids);
  }

  @Override
  public Single<List<TaskLocalDTO>> observeCallbackTasks() {
    // Reads with TASKS rather than __tasksWithReminders, so the results carry no reminders;
    // is_call_back=1 matches the 1 that bindValue writes for true.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') AND is_call_back=1"), false, TASKS);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getCompletedTasks(String workspaceUuid) {
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'completed'\n            AND workspace_uuid =?\n            AND (pending_action is null or pending_action != 'remove')", workspaceUuid), true, __tasksWithReminders);
  }

  @Override
  public Single<Integer> observeNewTaskCount() {
    // COUNT(uuid) counts rows whose uuid is not NULL, across every workspace; the single number is
    // read through DaoQueries.INTS.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT COUNT(uuid) from task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove')"), false, DaoQueries.INTS);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getNewTasksInWorkspace(String workspaceUuid) {
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove')\n        AND workspace_uuid =?\n        ", workspaceUuid), true, __tasksWithReminders);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getNewTasksInWorkspaceLimited(int limit, String workspaceId) {
    // The arguments follow the placeholders, workspaceId before limit, although the method takes
    // limit first; swapping them would bind the limit to workspace_uuid.
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove') \n        AND (relation_id IS NOT NULL AND relation_id != '')\n        AND (workspace_uuid = ?)\n        ORDER BY created_at DESC\n        LIMIT ?", workspaceId, limit), true, __tasksWithReminders);
  }

  @Override
  public Observable<List<TaskWithRemindersLocalDTO>> getImportantNewTasks(String workspaceUuid) {
    // important = 1 matches the value bindValue writes for true.
    return DaoQueries.observable(__db, new String[] {"task", "reminder"}, DaoQueries.acquire("SELECT * FROM task\n            WHERE status = 'new'\n            AND (pending_action is null or pending_action != 'remove')\n        AND  important = 1\n        AND workspace_uuid =?\n        ", workspaceUuid), true, __tasksWithReminders);
  }

  @Override
  public void deleteByRelation(String relationId) {
    // Deletes only task rows; the reminder rows of those tasks are not removed by this statement.
    DaoQueries.execute(__db, "DELETE FROM task WHERE relation_id = ?", relationId);
  }

  @Override
  public void deleteAll() {
    DaoQueries.execute(__db, "DELETE FROM task");
  }

  @Override
  public Completable deleteByIds(List<String> ids) {
    return DaoQueries.executeLater(__db, "DELETE FROM task WHERE uuid in (?)", ids);
  }

  @Override
  public Single<List<TaskWithRemindersLocalDTO>> searchTasks(String query, String workspaceId, int limit) {
    // Joined to the full-text table on uuid; query is used as a MATCH expression, so FTS operators
    // such as * or OR inside it act as search syntax.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM task JOIN task_fts ON (task.uuid == task_fts.uuid) WHERE task_fts MATCH ? AND status = 'new'\n             AND (pending_action is null or pending_action != 'remove') \n            AND workspace_uuid =?\n            LIMIT ?", query, workspaceId, limit), true, __tasksWithReminders);
  }

  @Override
  public void updateStatusOnly(String taskId, String status) {
    // Only status changes; updated_at and pending_action stay as they were.
    DaoQueries.execute(__db, "UPDATE task SET status = ? WHERE uuid = ?", status, taskId);
  }

  @Override
  public void updateImportance(String taskId, boolean importance) {
    DaoQueries.execute(__db, "UPDATE task SET important = ? WHERE uuid = ?", importance, taskId);
  }

  @Override
  public void updateNote(String taskId, String note, int updatedTime) {
    // Only note and noteUpdateTime change; updated_at is not touched.
    DaoQueries.execute(__db, "UPDATE task SET note = ?, noteUpdateTime = ?  WHERE uuid = ?", note, updatedTime, taskId);
  }

  @Override
  public void updateTitle(String taskId, String title) {
    DaoQueries.execute(__db, "UPDATE task SET title = ? WHERE uuid = ?", title, taskId);
  }

  @Override
  public void updateDueDate(String taskId, Integer time) {
    DaoQueries.execute(__db, "UPDATE task SET due_date = ? WHERE uuid = ?", time, taskId);
  }

  @Override
  public void updatePosition(String taskId, int position) {
    DaoQueries.execute(__db, "UPDATE task SET position=? WHERE uuid=?", position, taskId);
  }

  @Override
  public int getMaxPosition() {
    // MAX over an empty table gives NULL, which becomes 0 here: with no tasks the result is 0,
    // with positions 0, 3 and 7 it is 7, so an empty table and a single task at position 0 both
    // return 0.
    final Integer _result = DaoQueries.first(__db, DaoQueries.acquire("SELECT MAX(position) FROM task"), false, DaoQueries.INTS);
    return _result == null ? 0 : _result;
  }

  @Override
  public Maybe<TaskWithRemindersLocalDTO> observeTaskById(String taskId) {
    // No status or pending_action filter, so a completed task or one marked 'remove' is still
    // found by its uuid.
    return DaoQueries.maybeFirst(__db, DaoQueries.acquire("SELECT * FROM task WHERE uuid = ?", taskId), true, __tasksWithReminders);
  }

  @Override
  public List<TaskLocalDTO> getTasksByIds(List<String> taskIds) {
    // Plain rows through TASKS, with no reminders and no filter on status or pending_action.
    return DaoQueries.list(__db, DaoQueries.acquire("SELECT * FROM task WHERE uuid in (?)", taskIds), false, TASKS);
  }

}
