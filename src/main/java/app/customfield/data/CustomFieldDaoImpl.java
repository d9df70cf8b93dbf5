/*
 * Stores and reads rows of the custom_field table through Room. Each CustomFieldDTO is flattened
 * into eight columns, with its SyncStatusDTO spread over created_at, updated_at, sync_status and
 * is_synced, and readAll rebuilds the objects from a cursor. Reads return Rx Single or Observable
 * sources that run readAll on subscription. deleteByUuids defers its delete into a Completable,
 * while the other writes run at once inside a database transaction.
 */
package app.customfield.data;

import ai.sync.calls.customfields.data.local.CustomFieldDTO;
import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.sync5.SyncStatusDTO;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The Room implementation of {@link CustomFieldDao}, in the style of Room's generated code. */
public final class CustomFieldDaoImpl implements CustomFieldDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that conflicts with an existing key is skipped instead of
   * failing the call.
   */
  private final EntityInsertionAdapter<CustomFieldDTO> __insertionAdapterOfCustomFieldDTO;

  private final EntityDeletionOrUpdateAdapter<CustomFieldDTO> __updateAdapterOfCustomFieldDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CustomFieldDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomFieldDTO = new EntityInsertionAdapter<CustomFieldDTO>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indices 1 to 8 in bindCustomField.
        return "INSERT OR IGNORE INTO `custom_field` (`uuid`,`name`,`field_type`,`workspace_id`,`created_at`,`updated_at`,`sync_status`,`is_synced`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CustomFieldDTO value) {
        bindCustomField(stmt, value);
      }
    };
    this.__updateAdapterOfCustomFieldDTO = new EntityDeletionOrUpdateAdapter<CustomFieldDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, and the ninth placeholder is the WHERE uuid.
        return "UPDATE OR ABORT `custom_field` SET `uuid` = ?,`name` = ?,`field_type` = ?,`workspace_id` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`is_synced` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CustomFieldDTO value) {
        bindCustomField(stmt, value);
        // Index 9 repeats the object's uuid for the WHERE clause, so only the row with that key is
        // updated.
        stmt.bindString(9, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM custom_field";
      }
    };
  }

  /**
   * Shared by both adapters, so the insert and update statements must list their first eight
   * columns in this same order.
   */
  private static void bindCustomField(final SupportSQLiteStatement stmt, final CustomFieldDTO value) {
    stmt.bindString(1, value.getUuid());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getFieldType());
    stmt.bindString(4, value.getWorkspaceId());
    final SyncStatusDTO _tmpStatus = value.getStatus();
    stmt.bindLong(5, _tmpStatus.getCreatedAt());
    stmt.bindLong(6, _tmpStatus.getUpdatedAt());
    stmt.bindLong(7, _tmpStatus.getSyncStatusCode());
    // The boolean is stored as 1 or 0, and readAll treats any nonzero value as true.
    stmt.bindLong(8, _tmpStatus.isSynced() ? 1 : 0);
  }

  /**
   * Looks up column indices by name once, so the column order of SELECT * does not matter. A
   * missing column throws before any row is read. The cursor is closed in finally even if building
   * a row throws, but the statement is left for the caller to release.
   */
  private List<CustomFieldDTO> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFieldType = _cursor.getColumnIndexOrThrow("field_type");
      final int _cursorIndexOfWorkspaceId = _cursor.getColumnIndexOrThrow("workspace_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      // Presizes the list to the cursor's row count.
      final List<CustomFieldDTO> _result = new ArrayList<CustomFieldDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyncStatusDTO _tmpStatus = new SyncStatusDTO(_cursor.getLong(_cursorIndexOfCreatedAt),
            _cursor.getLong(_cursorIndexOfUpdatedAt), _cursor.getInt(_cursorIndexOfSyncStatus),
            _cursor.getInt(_cursorIndexOfIsSynced) != 0);
        _result.add(new CustomFieldDTO(_cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfFieldType), _cursor.getString(_cursorIndexOfWorkspaceId), _tmpStatus));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The prefix must end with an open parenthesis. For three uuids this builds "... IN (?,?,?)" and
   * binds the uuids to arguments 1, 2 and 3 in list order.
   */
  private static RoomSQLiteQuery acquireWithUuids(final String prefix, final List<String> uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), uuids.size());
    int _argIndex = 1;
    for (String _item : uuids) {
      _statement.bindString(_argIndex++, _item);
    }
    return _statement;
  }

  /**
   * The bound statement stays with the callable and is released only in finalize, so each
   * subscription reruns the same query.
   */
  private Single<List<CustomFieldDTO>> single(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<List<CustomFieldDTO>>() {
      @Override
      public List<CustomFieldDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column is bound and read as a plain string or
   * number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteByUuids(final List<String> uuids) {
    // The SQL is built inside the callable, so nothing touches the database until the Completable
    // is subscribed, and each subscription compiles a fresh statement.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM custom_field WHERE uuid IN (");
        // One placeholder per uuid, so the list length sets the argument count.
        StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : uuids) {
          _stmt.bindString(_argIndex++, _item);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<CustomFieldDTO>> getByWorkspace(final String workspaceId) {
    // Rows whose sync_status equals 2 are left out, and the same filter is used by
    // observeByWorkspace.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_field WHERE workspace_id=? AND sync_status != 2", 1);
    _statement.bindString(1, workspaceId);
    return single(_statement);
  }

  @Override
  public Observable<List<CustomFieldDTO>> observeByWorkspace(final String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_field WHERE workspace_id=? AND sync_status != 2", 1);
    _statement.bindString(1, workspaceId);
    // RxRoom reruns the callable and emits a new list whenever the custom_field table is
    // invalidated by a write.
    return RxRoom.createObservable(__db, false, new String[] {"custom_field"}, new Callable<List<CustomFieldDTO>>() {
      @Override
      public List<CustomFieldDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Room throws here if this blocking call is made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls, so it is released in finally even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<CustomFieldDTO>> getByUuids(final List<String> uuids) {
    // Builds a query with one bound argument per uuid.
    return single(acquireWithUuids("SELECT * FROM custom_field WHERE uuid IN (", uuids));
  }

  @Override
  public Single<List<CustomFieldDTO>> getAll() {
    // Takes no arguments, and includes every row, with no workspace or sync_status filter.
    return single(RoomSQLiteQuery.acquire("SELECT * from custom_field", 0));
  }

  @Override
  public long insertIgnore(final CustomFieldDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. Under INSERT OR IGNORE, a skipped row gives -1.
      final long _result = __insertionAdapterOfCustomFieldDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends CustomFieldDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input item, in input order, with -1 for each ignored item.
      final List<Long> _result = __insertionAdapterOfCustomFieldDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends CustomFieldDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is updated in one transaction, so a conflict that throws skips
      // setTransactionSuccessful and rolls back the whole batch.
      __updateAdapterOfCustomFieldDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomFieldDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose uuid matches no row changes nothing and does not throw.
      __updateAdapterOfCustomFieldDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query outside any transaction and returns the open cursor, which the
    // caller must close.
    return __db.query(query, null);
  }
}
