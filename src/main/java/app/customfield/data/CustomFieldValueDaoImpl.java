/*
 * Stores and reads custom field values for contacts in the custom_field_value table. Each
 * CustomFieldValueDTO is written as one row whose nested SyncStatusDTO is spread over four
 * columns, and each row read back is rebuilt the same way. Read methods return an RxJava Single or
 * Observable, and the query runs only when the stream is subscribed. Writes either run at once
 * inside a transaction on the shared RoomDatabase or are wrapped in a lazy Completable. The three
 * contact queries also attach the matching CustomFieldDTO from custom_field. They first collect
 * the custom_field_uuid keys, then fill them through fillFieldsChunked, and then build the paired
 * results in a second pass over the same cursor.
 */
package app.customfield.data;

import ai.sync.calls.customfields.data.local.CustomFieldDTO;
import ai.sync.calls.customfields.data.local.CustomFieldValueDTO;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.sync5.SyncStatusDTO;

public final class CustomFieldValueDaoImpl implements CustomFieldValueDao {
  /**
   * Every query, statement and adapter in this class runs against this one database. Each write
   * wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction on it, so
   * a failing statement leaves the rows unchanged.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertIgnore and insertAllIgnore. Its INSERT OR IGNORE makes SQLite skip a row that
   * breaks a table constraint instead of throwing. SQLite reports the id of a skipped row as -1.
   */
  private final EntityInsertionAdapter<CustomFieldValueDTO> __insertionAdapterOfCustomFieldValueDTO;

  /**
   * Used by update and updateAll; rows are matched on uuid. With UPDATE OR ABORT, a constraint
   * violation throws and undoes the statement instead of being skipped.
   */
  private final EntityDeletionOrUpdateAdapter<CustomFieldValueDTO> __updateAdapterOfCustomFieldValueDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  /**
   * Built once and reused by deleteAll, which takes it with acquire and hands it back with release
   * on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The adapters and shared statements are built once here, and the constructor runs no SQL. Later
   * calls reuse these objects instead of creating new ones each time.
   */
  public CustomFieldValueDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomFieldValueDTO = new EntityInsertionAdapter<CustomFieldValueDTO>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column order given here, and bind below fills them by
        // the same positions 1 to 9.
        return "INSERT OR IGNORE INTO `custom_field_value` (`uuid`,`contact_uuid`,`custom_field_uuid`,`value`,`workspace_id`,`created_at`,`updated_at`,`sync_status`,`is_synced`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomFieldValueDTO value) {
        // A null Java string is bound as SQL NULL with bindNull rather than passed to bindString.
        // The same null check repeats for each text column.
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getContactUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getContactUuid());
        }
        if (value.getCustomFieldUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCustomFieldUuid());
        }
        if (value.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue());
        }
        if (value.getWorkspaceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getWorkspaceId());
        }
        // The sync status takes columns 6 to 9. When the DTO holds no SyncStatusDTO, all four
        // columns are bound as NULL together.
        final SyncStatusDTO _tmpSyncStatus = value.getSyncStatus();
        if (_tmpSyncStatus != null) {
          statement.bindLong(6, _tmpSyncStatus.getCreatedAt());
          statement.bindLong(7, _tmpSyncStatus.getUpdatedAt());
          statement.bindLong(8, _tmpSyncStatus.getSyncStatusCode());
          // The flag is stored as an integer, 1 for true and 0 for false. The read paths turn any
          // nonzero value back into true.
          final int _tmp = _tmpSyncStatus.isSynced() ? 1 : 0;
          statement.bindLong(9, _tmp);
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
      }
    };
    this.__updateAdapterOfCustomFieldValueDTO = new EntityDeletionOrUpdateAdapter<CustomFieldValueDTO>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes all nine columns, and the tenth placeholder is the WHERE key. The
        // same uuid fills both the first and the tenth placeholder, so the uuid column is written
        // back to its own value.
        return "UPDATE OR ABORT `custom_field_value` SET `uuid` = ?,`contact_uuid` = ?,`custom_field_uuid` = ?,`value` = ?,`workspace_id` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`is_synced` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomFieldValueDTO value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getContactUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getContactUuid());
        }
        if (value.getCustomFieldUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCustomFieldUuid());
        }
        if (value.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue());
        }
        if (value.getWorkspaceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getWorkspaceId());
        }
        final SyncStatusDTO _tmpSyncStatus = value.getSyncStatus();
        if (_tmpSyncStatus != null) {
          statement.bindLong(6, _tmpSyncStatus.getCreatedAt());
          statement.bindLong(7, _tmpSyncStatus.getUpdatedAt());
          statement.bindLong(8, _tmpSyncStatus.getSyncStatusCode());
          final int _tmp = _tmpSyncStatus.isSynced() ? 1 : 0;
          statement.bindLong(9, _tmp);
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
        // Binds the WHERE key. If the DTO's uuid is null, the clause becomes uuid = NULL, which
        // matches no row, so nothing is updated.
        if (value.getUuid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_field_value where uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_field_value";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is bound and read as a plain string, long or int,
   * so no type converter class is required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteByUuids(final List<String> uuids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM custom_field_value WHERE uuid IN (");
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : uuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The statement is compiled and bound before the transaction begins, so only
        // executeUpdateDelete runs inside it.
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
  public Single<List<CustomFieldWithValue>> getByContactUuid(final String contactUuid) {
    final String _sql = "SELECT * FROM custom_field_value WHERE contact_uuid=? AND sync_status != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactUuid);
    }
    return RxRoom.createSingle(new Callable<List<CustomFieldWithValue>>() {
      @Override
      @NonNull
      public List<CustomFieldWithValue> call() throws Exception {
        // Passing true lets Room copy the result into memory. This method then walks the rows
        // twice, once to collect keys and once to build results.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfCustomFieldUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_field_uuid");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          // The first pass only collects the distinct custom_field_uuid values as keys with null
          // values. If several rows share a field uuid, they collapse into one key, so each field
          // is loaded once.
          final ArrayMap<String, CustomFieldDTO> _collectionCustomField = new ArrayMap<String, CustomFieldDTO>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            _collectionCustomField.put(_tmpKey, null);
          }
          // Moves back to before the first row so that the next moveToNext loop starts again at
          // row 0. Without this step, the second loop would find the cursor already past the end
          // and return an empty list.
          _cursor.moveToPosition(-1);
          // Replaces the null values with the loaded fields. A key with no row in custom_field
          // keeps its null value.
          CustomFieldValueDaoImpl.this.fillFieldsChunked(_collectionCustomField);
          // The list is sized to the row count, since the loop below adds exactly one entry per
          // row.
          final List<CustomFieldWithValue> _result = new ArrayList<CustomFieldWithValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomFieldValueDTO _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpCustomFieldUuid;
            if (_cursor.isNull(_cursorIndexOfCustomFieldUuid)) {
              _tmpCustomFieldUuid = null;
            } else {
              _tmpCustomFieldUuid = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpFUuid;
            if (_cursor.isNull(_cursorIndexOfFUuid)) {
              _tmpFUuid = null;
            } else {
              _tmpFUuid = _cursor.getString(_cursorIndexOfFUuid);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatusCode;
            _tmpSyncStatusCode = _cursor.getInt(_cursorIndexOfSyncStatusCode);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            // Any nonzero integer reads as true, matching the 1 or 0 that the adapters write.
            _tmpSynced = _tmp != 0;
            final SyncStatusDTO _tmpSyncStatus;
            // A SyncStatusDTO is always built, even when the stored sync columns are NULL. Rows
            // read back therefore never carry a null sync status, unlike DTOs passed to the
            // adapters.
            _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusCode,_tmpSynced);
            _item = new CustomFieldValueDTO(_tmpUuid,_tmpContactUuid,_tmpCustomFieldUuid,_tmpValue,_tmpFUuid,_tmpSyncStatus);
            final CustomFieldDTO _tmpCustomFieldDTO;
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            // The row's field is looked up by the same uuid string used as the key in the first
            // pass. It is null when custom_field has no row with that uuid.
            _tmpCustomFieldDTO = _collectionCustomField.get(_tmpKey_1);
            _result.add(new CustomFieldWithValue(_item,_tmpCustomFieldDTO));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled query is handed back to Room only when this Callable is garbage collected.
      // Until then it stays bound, so every subscription to the same Single reruns it with the
      // same argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CustomFieldWithValue>> getByContactUuids(
      final List<String> contactUuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The list builds an IN clause; the sync_status filter is appended after the closing
    // parenthesis. For example, ["a","b"] gives "contact_uuid IN (?,?) AND sync_status != 2".
    _stringBuilder.append("SELECT * FROM custom_field_value WHERE contact_uuid IN (");
    final int _inputSize = contactUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND sync_status != 2");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the IN list holds the only placeholders in
    // this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : contactUuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<CustomFieldWithValue>>() {
      @Override
      @NonNull
      public List<CustomFieldWithValue> call() throws Exception {
        // From here on, the mapping matches getByContactUuid. It makes the same two passes over
        // the cursor and the same lookup of each row's field.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfCustomFieldUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_field_uuid");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final ArrayMap<String, CustomFieldDTO> _collectionCustomField = new ArrayMap<String, CustomFieldDTO>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            _collectionCustomField.put(_tmpKey, null);
          }
          _cursor.moveToPosition(-1);
          CustomFieldValueDaoImpl.this.fillFieldsChunked(_collectionCustomField);
          final List<CustomFieldWithValue> _result = new ArrayList<CustomFieldWithValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomFieldValueDTO _item_1;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpCustomFieldUuid;
            if (_cursor.isNull(_cursorIndexOfCustomFieldUuid)) {
              _tmpCustomFieldUuid = null;
            } else {
              _tmpCustomFieldUuid = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpFUuid;
            if (_cursor.isNull(_cursorIndexOfFUuid)) {
              _tmpFUuid = null;
            } else {
              _tmpFUuid = _cursor.getString(_cursorIndexOfFUuid);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatusCode;
            _tmpSyncStatusCode = _cursor.getInt(_cursorIndexOfSyncStatusCode);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final SyncStatusDTO _tmpSyncStatus;
            _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusCode,_tmpSynced);
            _item_1 = new CustomFieldValueDTO(_tmpUuid,_tmpContactUuid,_tmpCustomFieldUuid,_tmpValue,_tmpFUuid,_tmpSyncStatus);
            final CustomFieldDTO _tmpCustomFieldDTO;
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            _tmpCustomFieldDTO = _collectionCustomField.get(_tmpKey_1);
            _result.add(new CustomFieldWithValue(_item_1,_tmpCustomFieldDTO));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insertIgnore(final CustomFieldValueDTO customFieldValueDTO) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfCustomFieldValueDTO.insertAndReturnId(customFieldValueDTO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable markAsSynced(final List<String> uuids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE custom_field_value SET sync_status=1, is_synced = 1 WHERE uuid IN (");
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : uuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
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
  public void update(final CustomFieldValueDTO customFieldValueDTO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomFieldValueDTO.handle(customFieldValueDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<CustomFieldValueDTO>> getUnsyncedByWorkspace(
      final String workspaceId) {
    final String _sql = "SELECT * FROM custom_field_value WHERE is_synced = 0 AND workspace_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    return RxRoom.createSingle(new Callable<List<CustomFieldValueDTO>>() {
      @Override
      @NonNull
      public List<CustomFieldValueDTO> call() throws Exception {
        // Passes false because there is no joined data, so one pass over the cursor is enough.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfCustomFieldUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_field_uuid");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final List<CustomFieldValueDTO> _result = new ArrayList<CustomFieldValueDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomFieldValueDTO _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpCustomFieldUuid;
            if (_cursor.isNull(_cursorIndexOfCustomFieldUuid)) {
              _tmpCustomFieldUuid = null;
            } else {
              _tmpCustomFieldUuid = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpFUuid;
            if (_cursor.isNull(_cursorIndexOfFUuid)) {
              _tmpFUuid = null;
            } else {
              _tmpFUuid = _cursor.getString(_cursorIndexOfFUuid);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatusCode;
            _tmpSyncStatusCode = _cursor.getInt(_cursorIndexOfSyncStatusCode);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final SyncStatusDTO _tmpSyncStatus;
            _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusCode,_tmpSynced);
            _item = new CustomFieldValueDTO(_tmpUuid,_tmpContactUuid,_tmpCustomFieldUuid,_tmpValue,_tmpFUuid,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final List<CustomFieldValueDTO> customFieldValueDTOs) {
    CustomFieldValueDao.DefaultImpls.insertAll(this, customFieldValueDTOs);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateAll(final List<? extends CustomFieldValueDTO> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomFieldValueDTO.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsUnsynced(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE custom_field_value SET is_synced = 0, sync_status = 2 WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<CustomFieldValueDTO>> getByUuids(final List<String> uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM custom_field_value WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<CustomFieldValueDTO>>() {
      @Override
      @NonNull
      public List<CustomFieldValueDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfCustomFieldUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_field_uuid");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final List<CustomFieldValueDTO> _result = new ArrayList<CustomFieldValueDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomFieldValueDTO _item_1;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpCustomFieldUuid;
            if (_cursor.isNull(_cursorIndexOfCustomFieldUuid)) {
              _tmpCustomFieldUuid = null;
            } else {
              _tmpCustomFieldUuid = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpFUuid;
            if (_cursor.isNull(_cursorIndexOfFUuid)) {
              _tmpFUuid = null;
            } else {
              _tmpFUuid = _cursor.getString(_cursorIndexOfFUuid);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatusCode;
            _tmpSyncStatusCode = _cursor.getInt(_cursorIndexOfSyncStatusCode);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final SyncStatusDTO _tmpSyncStatus;
            _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusCode,_tmpSynced);
            _item_1 = new CustomFieldValueDTO(_tmpUuid,_tmpContactUuid,_tmpCustomFieldUuid,_tmpValue,_tmpFUuid,_tmpSyncStatus);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void upsertAll(final List<CustomFieldValueDTO> customFieldValueDTOs) {
    CustomFieldValueDao.DefaultImpls.upsertAll(this, customFieldValueDTOs);
  }

  @Override
  public Observable<List<CustomFieldWithValue>> observeByContactUuid(final String contactUuid) {
    final String _sql = "SELECT * FROM custom_field_value WHERE contact_uuid=? AND sync_status != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactUuid);
    }
    return RxRoom.createObservable(__db, false, new String[]{"custom_field","custom_field_value"}, new Callable<List<CustomFieldWithValue>>() {
      @Override
      @NonNull
      public List<CustomFieldWithValue> call() throws Exception {
        // The rest of this method maps rows exactly as getByContactUuid does, using the two passes
        // and the per-row field lookup.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfCustomFieldUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_field_uuid");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final ArrayMap<String, CustomFieldDTO> _collectionCustomField = new ArrayMap<String, CustomFieldDTO>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            _collectionCustomField.put(_tmpKey, null);
          }
          _cursor.moveToPosition(-1);
          CustomFieldValueDaoImpl.this.fillFieldsChunked(_collectionCustomField);
          final List<CustomFieldWithValue> _result = new ArrayList<CustomFieldWithValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomFieldValueDTO _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpCustomFieldUuid;
            if (_cursor.isNull(_cursorIndexOfCustomFieldUuid)) {
              _tmpCustomFieldUuid = null;
            } else {
              _tmpCustomFieldUuid = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpFUuid;
            if (_cursor.isNull(_cursorIndexOfFUuid)) {
              _tmpFUuid = null;
            } else {
              _tmpFUuid = _cursor.getString(_cursorIndexOfFUuid);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatusCode;
            _tmpSyncStatusCode = _cursor.getInt(_cursorIndexOfSyncStatusCode);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final SyncStatusDTO _tmpSyncStatus;
            _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusCode,_tmpSynced);
            _item = new CustomFieldValueDTO(_tmpUuid,_tmpContactUuid,_tmpCustomFieldUuid,_tmpValue,_tmpFUuid,_tmpSyncStatus);
            final CustomFieldDTO _tmpCustomFieldDTO;
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCustomFieldUuid);
            _tmpCustomFieldDTO = _collectionCustomField.get(_tmpKey_1);
            _result.add(new CustomFieldWithValue(_item,_tmpCustomFieldDTO));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long upsert(final CustomFieldValueDTO customFieldValueDTO) {
    return CustomFieldValueDao.DefaultImpls.upsert(this, customFieldValueDTO);
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends CustomFieldValueDTO> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCustomFieldValueDTO.insertAndReturnIdsList(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Fills the map's values with the custom fields whose uuid is the key, querying at most 999 keys at a time.
  private void fillFieldsChunked(ArrayMap<String, CustomFieldDTO> arrayMap) {
    Set<String> keyset = arrayMap.keySet();
    // No keys means nothing to look up. Returning early avoids sending a query with an empty IN
    // list.
    if (keyset.isEmpty()) {
      return;
    }
    // Above the bind-parameter limit, the keys are split into chunks. For example, 2100 keys give
    // chunks of 999, 999 and 102. Each chunk is passed to a recursive call, and that call always
    // takes the direct query path below.
    if (arrayMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, CustomFieldDTO> map = new ArrayMap<>(999);
      int totalSize = arrayMap.size();
      int currentIndex = 0;
      int chunkSize = 0;
      while (currentIndex < totalSize) {
        map.put(arrayMap.keyAt(currentIndex), null);
        currentIndex++;
        chunkSize++;
        if (chunkSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillFieldsChunked(map);
          // Copies the chunk's results back into the caller's map. This replaces the null
          // placeholders with found fields and leaves unmatched keys null.
          arrayMap.putAll((Map<String, CustomFieldDTO>) map);
          // Each chunk starts in a fresh map, so the next recursive call does not query the keys
          // of earlier chunks again.
          map = new ArrayMap<>(999);
          chunkSize = 0;
        }
      }
      // Handles the last partial chunk. In the 2100-key example this holds the final 102 keys.
      if (chunkSize > 0) {
        fillFieldsChunked(map);
        arrayMap.putAll((Map<String, CustomFieldDTO>) map);
      }
      // Returns so that the oversized map itself is never used in one query.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here is fixed, because the loop below reads fields by position 0 to 7
    // rather than by name.
    _stringBuilder.append("SELECT `uuid`,`name`,`field_type`,`workspace_id`,`created_at`,`updated_at`,`sync_status`,`is_synced` FROM `custom_field` WHERE `uuid` IN (");
    final int _inputSize = keyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key-set order. A null key is bound as NULL, which never matches
    // in an IN list, so its value stays null.
    for (String str : keyset) {
      if (str == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, str);
      }
      _argIndex++;
    }

    final Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 when the column is missing. In that case the method returns and
      // every value stays null.
      final int itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uuid");
      if (itemKeyIndex == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(itemKeyIndex);
        // Only keys the caller asked for are stored, so the map never gains keys that were not
        // requested.
        if (arrayMap.containsKey(_tmpKey)) {
          final CustomFieldDTO _item_1;
          final String _tmpUuid;
          // Columns are read by position following the SELECT list: 0 is uuid, 1 is name, 2 is
          // field_type, 3 is workspace_id, then the four sync columns.
          if (_cursor.isNull(0)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(0);
          }
          final String _tmpName;
          if (_cursor.isNull(1)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(1);
          }
          final String _tmpFieldType;
          if (_cursor.isNull(2)) {
            _tmpFieldType = null;
          } else {
            _tmpFieldType = _cursor.getString(2);
          }
          final String _tmpFUuid;
          if (_cursor.isNull(3)) {
            _tmpFUuid = null;
          } else {
            _tmpFUuid = _cursor.getString(3);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(4);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _cursor.getLong(5);
          final int _tmpSyncStatusCode;
          _tmpSyncStatusCode = _cursor.getInt(6);
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = _cursor.getInt(7);
          _tmpSynced = _tmp != 0;
          final SyncStatusDTO _tmpSyncStatus;
          _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt, _tmpUpdatedAt, _tmpSyncStatusCode, _tmpSynced);
          _item_1 = new CustomFieldDTO(_tmpUuid, _tmpName, _tmpFieldType, _tmpFUuid, _tmpSyncStatus);
          // Overwrites the null placeholder for this key, which is how the loaded fields reach the
          // callers' second pass.
          arrayMap.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    return __db.query(query, null);
  }
}
