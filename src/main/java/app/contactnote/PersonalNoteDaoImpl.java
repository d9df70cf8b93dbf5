/*
 * Stores and reads personal notes in the personal_note table through Room. The constructor builds
 * two insertion adapters and five shared statements once, and every write reuses them. Reads build
 * a RoomSQLiteQuery and map its rows with readAll. Synchronous writes run in a transaction on the
 * calling thread, while the Single, Observable and Completable methods do their work only on
 * subscription. A row is soft-deleted by setting pending_action to 'remove'; observeAll and search
 * skip such rows, while getPendingNotes returns every row whose pending_action is not null.
 */
package app.contactnote;

import ai.sync.calls.common.data.note.local.PersonalNoteDTO;
import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The Room implementation of {@link PersonalNoteDao}, in the style of Room's generated code. */
public final class PersonalNoteDaoImpl implements PersonalNoteDao {
  /**
   * Every transaction, query and shared statement in this DAO goes through this one database.
   */
  private final RoomDatabase __db;

  /**
   * REPLACE adapter used by insert: when a constraint conflicts, the old row is deleted and the
   * new one written, so insert can also overwrite an existing note.
   */
  private final EntityInsertionAdapter<PersonalNoteDTO> __insertionAdapterOfPersonalNoteDTO;

  /**
   * ABORT adapter used by insertReactive: a conflicting row makes the insert throw, so the
   * returned Completable ends in error and nothing is written.
   */
  private final EntityInsertionAdapter<PersonalNoteDTO> __insertionAdapterOfPersonalNoteDTO_1;

  /**
   * Each shared statement is compiled from fixed SQL and reused across calls; execute and
   * updateNote acquire it, bind it and release it within one call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkForRemoval;

  private final SharedSQLiteStatement __preparedStmtOfClearPendingAction;

  /**
   * Placeholder order here is text, updated_at, pending_action, uuid, and updateNote binds
   * positions 1 to 4 in exactly that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNote;

  public PersonalNoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalNoteDTO = new EntityInsertionAdapter<PersonalNoteDTO>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based indices bindNote uses, so the two must change
        // together.
        return "INSERT OR REPLACE INTO `personal_note` (`uuid`,`text`,`order`,`created_at`,`updated_at`,`pending_action`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PersonalNoteDTO value) {
        bindNote(stmt, value);
      }
    };
    this.__insertionAdapterOfPersonalNoteDTO_1 = new EntityInsertionAdapter<PersonalNoteDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `personal_note` (`uuid`,`text`,`order`,`created_at`,`updated_at`,`pending_action`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PersonalNoteDTO value) {
        bindNote(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteByUuid = statement(__db, "DELETE FROM personal_note WHERE uuid=?");
    this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM personal_note");
    // The literal 'remove' is the soft-delete marker that observeAll and search filter out.
    this.__preparedStmtOfMarkForRemoval = statement(__db, "UPDATE personal_note SET pending_action='remove' WHERE uuid=?");
    // Setting pending_action to NULL takes the row out of getPendingNotes and, if it was marked
    // 'remove', makes it visible to observeAll again.
    this.__preparedStmtOfClearPendingAction = statement(__db, "UPDATE personal_note SET pending_action=null WHERE uuid=?");
    this.__preparedStmtOfUpdateNote = statement(__db, "UPDATE personal_note SET text = ?, updated_at = ?, pending_action=? WHERE uuid = ?");
  }

  private static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Binds indices 1 to 6 in INSERT column order. uuid and text go through bindString, which does
   * not accept null, so both must be set.
   */
  private static void bindNote(final SupportSQLiteStatement stmt, final PersonalNoteDTO value) {
    stmt.bindString(1, value.getUuid());
    stmt.bindString(2, value.getText());
    stmt.bindLong(3, value.getDisplayOrder());
    stmt.bindLong(4, value.getCreatedAt());
    stmt.bindLong(5, value.getUpdatedAt());
    if (value.getPendingAction() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getPendingAction());
    }
  }

  /**
   * Resolves each column index once by name, and getColumnIndexOrThrow fails if the query lacks a
   * column. It then builds one DTO per row in cursor order; no rows gives an empty list.
   */
  private List<PersonalNoteDTO> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfPendingAction = _cursor.getColumnIndexOrThrow("pending_action");
      // The row count only presizes the list.
      final List<PersonalNoteDTO> _result = new ArrayList<PersonalNoteDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PersonalNoteDTO(_cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfText),
            _cursor.getInt(_cursorIndexOfOrder), _cursor.getLong(_cursorIndexOfCreatedAt),
            _cursor.getLong(_cursorIndexOfUpdatedAt),
            _cursor.isNull(_cursorIndexOfPendingAction) ? null : _cursor.getString(_cursorIndexOfPendingAction)));
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * The query runs on each subscription, not here. The bound RoomSQLiteQuery lives until the
   * callable is finalized, so a Single subscribed twice reruns the same bound statement.
   */
  private Single<List<PersonalNoteDTO>> single(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<List<PersonalNoteDTO>>() {
      @Override
      public List<PersonalNoteDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds args as strings at positions 1, 2, ... with null as NULL, then runs the statement in a
   * transaction and returns the affected row count. For example, deleting by uuid "a" binds "a" at
   * 1; deleteAll passes no args.
   */
  private int execute(final SharedSQLiteStatement statement, final String... args) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindString(i + 1, args[i]);
      }
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so a failed update still frees the shared
      // statement for the next caller.
      statement.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<PersonalNoteDTO> getByUuid(final String uuid) {
    // The uuid is bound now, at call time, though the query runs only when the Single is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM personal_note WHERE uuid = ?", 1);
    _statement.bindString(1, uuid);
    return RxRoom.createSingle(new Callable<PersonalNoteDTO>() {
      @Override
      public PersonalNoteDTO call() {
        final List<PersonalNoteDTO> _result = readAll(_statement);
        // No matching row makes the Single fail with EmptyResultSetException rather than emit
        // null; if several rows match, only the first is emitted.
        if (_result.isEmpty()) {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PersonalNoteDTO>> getPendingNotes() {
    return single(RoomSQLiteQuery.acquire("SELECT * FROM personal_note WHERE pending_action IS NOT NULL", 0));
  }

  @Override
  public long insert(final PersonalNoteDTO note) {
    // Room's guard that throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row.
      final long _result = __insertionAdapterOfPersonalNoteDTO.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    return execute(__preparedStmtOfDeleteByUuid, uuid);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void markForRemoval(final String uuid) {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfMarkForRemoval, uuid);
  }

  @Override
  public void insertAll(final List<PersonalNoteDTO> notes) {
    __db.beginTransaction();
    try {
      // The interface's default insertAll runs inside one transaction here, so either all notes
      // commit or, on failure, none do.
      PersonalNoteDao.DefaultImpls.insertAll(this, notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<PersonalNoteDTO>> search(final String query, final int limit) {
    // Joins the full-text table on uuid and matches the query against its text column. It skips
    // notes marked 'remove', sorts newest updated_at first and returns at most limit rows. The
    // query string goes to MATCH as given.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM personal_note\n"
        + "        JOIN personal_note_fts ON (personal_note.uuid == personal_note_fts.uuid)\n"
        + "        WHERE personal_note_fts.text MATCH ? AND (personal_note.pending_action IS NULL OR personal_note.pending_action != 'remove') ORDER BY updated_at DESC LIMIT ? ", 2);
    _statement.bindString(1, query);
    _statement.bindLong(2, limit);
    return single(_statement);
  }

  @Override
  public Completable insertReactive(final PersonalNoteDTO personalNoteDTO) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPersonalNoteDTO_1.insert(personalNoteDTO);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void clearPendingAction(final String uuid) {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfClearPendingAction, uuid);
  }

  @Override
  public Observable<List<PersonalNoteDTO>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM personal_note WHERE pending_action IS NULL OR pending_action != 'remove'", 0);
    // Room reruns the query and emits a fresh list each time personal_note is invalidated; false
    // means the read is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[] {"personal_note"}, new Callable<List<PersonalNoteDTO>>() {
      @Override
      public List<PersonalNoteDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable updateNote(final String uuid, final String text, final String pendingAction, final long updatedAtMills) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNote.acquire();
        _stmt.bindString(1, text);
        _stmt.bindLong(2, updatedAtMills);
        if (pendingAction == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, pendingAction);
        }
        _stmt.bindString(4, uuid);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so an unknown uuid still completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateNote.release(_stmt);
        }
      }
    });
  }
}
