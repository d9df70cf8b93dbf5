/*
 * Room-backed access to the reminder table, which stores a task id and an integer date per row.
 * The constructor prepares one insertion adapter and three shared statements bound to the same
 * database; the write methods acquire a statement, bind arguments, run it inside a transaction and
 * release it afterwards. All methods but deleteByTaskIdAsync run synchronously on the calling
 * thread, while that one defers its work until the returned Completable is subscribed.
 */
package app.reminder.dao;

import ai.sync.calls.task.reminder.ReminderLocalDTO;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReminderDaoImpl extends ReminderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ReminderLocalDTO> insertionAdapter;

  private final SharedSQLiteStatement updateDateStatement;

  private final SharedSQLiteStatement deleteByTaskStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ReminderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReminderLocalDTO>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a reminder with id 0 is inserted without an
        // explicit key; OR REPLACE overwrites any row that collides on a unique key.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`task_id`,`date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderLocalDTO entity) {
        stmt.bindLong(1, entity.getId());
        // A null task id is stored as SQL NULL.
        if (entity.getTaskId() == null) {
          stmt.bindNull(2);
        } else  {
          stmt.bindString(2, entity.getTaskId());
        }
        stmt.bindLong(3, entity.getDate());
      }
    };
    this.updateDateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Updates every reminder of the task, not just one; the method returns how many rows
        // changed.
        final String _query = "UPDATE reminder SET date = ?  WHERE task_id = ?";
        return _query;
      }
    };
    this.deleteByTaskStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder WHERE task_id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the shared statement returns for
      // reuse even when the delete throws.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Completable deleteByTaskIdAsync(final String taskId) {
    // Nothing touches the database until subscription, and each new subscription runs the delete
    // again on whatever thread the subscriber chooses.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByTaskStatement.acquire();
        // SQL compares NULL with = as unknown, so a null task id binds NULL and matches no rows.
        if (taskId == null) {
          _stmt.bindNull(1);
        } else  {
          _stmt.bindString(1, taskId);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteByTaskStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public void insert(final ReminderLocalDTO reminderLocalDTO) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(reminderLocalDTO);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateDate(final String taskId, final int date) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDateStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else  {
      _stmt.bindString(_argIndex, taskId);
    }
    database.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows changed, for example 3 when the task has
      // three reminders and 0 when it has none.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateDateStatement.release(_stmt);
    }
  }

  @Override
  public int countByTimeAndTask(final String taskId, final int date) {
    final String _sql = "SELECT COUNT(*) FROM reminder WHERE task_id = ? AND date = ?";
    // The pooled query is sized for two arguments, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool once the cursor is closed.
      _statement.release();
    }
  }
}
