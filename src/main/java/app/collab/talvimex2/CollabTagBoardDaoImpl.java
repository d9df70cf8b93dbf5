/*
 * Implements CollabTagBoardDao on a RoomDatabase. Plain reads map each row's six columns into a
 * CollabTagBoardLocalDTO with a nested OrderSyncStatusDTO. Relation reads run in two passes inside
 * one transaction: they first collect board ids into a LongSparseArray of empty lists, then fill
 * those lists from collab_tag_board_column with IN queries split into chunks, and finally pair
 * each board with its list. Writes go through an insertion adapter, an update adapter or one of
 * three shared prepared statements, each executed inside a transaction. Methods returning Single
 * or Completable do nothing until they are subscribed.
 */
package app.collab.talvimex2;

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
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

import app.sync5.OrderSyncStatusDTO;
import app.sync5.SyncStatusDTO;
import app.talvimex.views.CollabTagBoardDataDTO;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapters and shared statements are built once in the constructor and reused across calls on this
 * instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollabTagBoardDaoImpl implements CollabTagBoardDao {
  private final RoomDatabase __db;

  // Backs insertIgnore and insertAllIgnore. With INSERT OR IGNORE, a row that conflicts on a key
  // is skipped and the existing row stays unchanged.
  private final EntityInsertionAdapter<CollabTagBoardLocalDTO> __insertionAdapterOfCollabTagBoardLocalDTO;

  private final EntityDeletionOrUpdateAdapter<CollabTagBoardLocalDTO> __updateAdapterOfCollabTagBoardLocalDTO;

  // Backs setOrderUpdated, despite the field name.
  private final SharedSQLiteStatement __preparedStmtOfMarkOrderUnsyncedLocalById;

  // Backs markOrderSyncedByWorkspaceId.
  private final SharedSQLiteStatement __preparedStmtOfMarkOrderSynced;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CollabTagBoardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollabTagBoardLocalDTO = new EntityInsertionAdapter<CollabTagBoardLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than 0. A DTO whose id is still 0 therefore
        // leaves the key to the table, when id is its integer primary key.
        return "INSERT OR IGNORE INTO `collab_tag_board` (`id`,`workspace_id`,`order_created_at`,`order_updated_at`,`order_sync_status`,`order_is_synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollabTagBoardLocalDTO value) {
        stmt.bindLong(1, value.getId());
        if (value.getWorkspaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkspaceId());
        }
        // A null order status writes NULL into all four order columns instead of failing.
        final OrderSyncStatusDTO _tmpA = value.getOrderSyncStatus();
        if (_tmpA != null) {
          stmt.bindLong(3, _tmpA.getCreatedAt());
          stmt.bindLong(4, _tmpA.getUpdatedAt());
          stmt.bindLong(5, _tmpA.getSyncStatusCode());
          // The boolean is stored as 1 or 0. The readers below turn any non-zero value back into
          // true.
          final int _tmp = _tmpA.isSynced() ? 1 : 0;
          stmt.bindLong(6, _tmp);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    this.__updateAdapterOfCollabTagBoardLocalDTO = new EntityDeletionOrUpdateAdapter<CollabTagBoardLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched. Parameter 1 and parameter 7 receive the same value, so the
        // key itself never changes through this statement.
        return "UPDATE OR ABORT `collab_tag_board` SET `id` = ?,`workspace_id` = ?,`order_created_at` = ?,`order_updated_at` = ?,`order_sync_status` = ?,`order_is_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollabTagBoardLocalDTO value) {
        stmt.bindLong(1, value.getId());
        if (value.getWorkspaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkspaceId());
        }
        final OrderSyncStatusDTO _tmpA = value.getOrderSyncStatus();
        if (_tmpA != null) {
          stmt.bindLong(3, _tmpA.getCreatedAt());
          stmt.bindLong(4, _tmpA.getUpdatedAt());
          stmt.bindLong(5, _tmpA.getSyncStatusCode());
          final int _tmp = _tmpA.isSynced() ? 1 : 0;
          stmt.bindLong(6, _tmp);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // The WHERE key is the DTO's own id. A DTO whose id has no row updates nothing and raises
        // no error.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfMarkOrderUnsyncedLocalById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE collab_tag_board SET order_is_synced = 0, order_sync_status = 1, order_updated_at = ? WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkOrderSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE collab_tag_board SET order_sync_status = 1, order_is_synced = 1 WHERE workspace_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM collab_tag_board";
        return _query;
      }
    };
  }

  // Every mapped column is a primitive or a string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public CollabTagBoardLocalDTO getByWorkspaceId(String workspaceId) {
    final String _sql = "SELECT * FROM collab_tag_board WHERE workspace_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    // Fails fast if a blocking query is issued while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
      final int _cursorIndexOfOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_created_at");
      final int _cursorIndexOfOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_updated_at");
      final int _cursorIndexOfOrderSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_sync_status");
      final int _cursorIndexOfOrderIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "order_is_synced");
      final CollabTagBoardLocalDTO _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpWorkspaceId;
        if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
          _tmpWorkspaceId = null;
        } else {
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
        }
        final OrderSyncStatusDTO _tmpOrderSyncStatus;
        final long _tmpOrderCreatedAt;
        _tmpOrderCreatedAt = _cursor.getLong(_cursorIndexOfOrderCreatedAt);
        final long _tmpOrderUpdatedAt;
        _tmpOrderUpdatedAt = _cursor.getLong(_cursorIndexOfOrderUpdatedAt);
        final int _tmpOrderSyncStatusBtoi;
        _tmpOrderSyncStatusBtoi = _cursor.getInt(_cursorIndexOfOrderSyncStatus);
        final boolean _tmpOrderIsSynced;
        // The integer flag becomes true for any non-zero value, so 1 and 2 both read as true.
        _tmpOrderIsSynced = _cursor.getInt(_cursorIndexOfOrderIsSynced) != 0;
        _tmpOrderSyncStatus = new OrderSyncStatusDTO(_tmpOrderCreatedAt,_tmpOrderUpdatedAt,_tmpOrderSyncStatusBtoi,_tmpOrderIsSynced);
        _result = new CollabTagBoardLocalDTO(_tmpId,_tmpWorkspaceId,_tmpOrderSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the interface's default body. No transaction is opened here, unlike in
  // insertOrUpdate.
  @Override
  public long insertBoard(CollabTagBoardLocalDTO board) {
    return CollabTagBoardDao.DefaultImpls.insertBoard(CollabTagBoardDaoImpl.this, board);
  }

  @Override
  public Single<List<CollabTagBoardDataDTO>> observeByWorkspaceId(String workspaceId) {
    final String _sql = "SELECT * FROM collab_tag_board WHERE workspace_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    return RxRoom.createSingle(new Callable<List<CollabTagBoardDataDTO>>() {
      @Override
      public List<CollabTagBoardDataDTO> call() throws Exception {
        // One transaction covers both the board query and the column query, so boards and columns
        // come from the same state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
            final int _cursorIndexOfOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_created_at");
            final int _cursorIndexOfOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_updated_at");
            final int _cursorIndexOfOrderSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_sync_status");
            final int _cursorIndexOfOrderIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "order_is_synced");
            // First pass: each distinct board id gets one empty list. Duplicate ids share that
            // list.
            final LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>> _collectionColumns = new LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumnsCollection = _collectionColumns.get(_tmpKey);
              if (_tmpColumnsCollection == null) {
                _tmpColumnsCollection = new ArrayList<CollabTagBoardColumnLocalDTO>();
                _collectionColumns.put(_tmpKey, _tmpColumnsCollection);
              }
            }
            // Rewinds to before the first row so the second pass can read the same rows again.
            _cursor.moveToPosition(-1);
            // Fills the lists created above in place. The second pass reads the filled lists from
            // the same map.
            __fetchRelationshipcollabTagBoardColumnAscomAppTalvimexViews(_collectionColumns);
            final List<CollabTagBoardDataDTO> _result = new ArrayList<CollabTagBoardDataDTO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CollabTagBoardDataDTO _item;
              final CollabTagBoardLocalDTO _tmpBoard;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpWorkspaceId;
              if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                _tmpWorkspaceId = null;
              } else {
                _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
              }
              final OrderSyncStatusDTO _tmpOrderSyncStatus;
              final long _tmpOrderCreatedAt;
              _tmpOrderCreatedAt = _cursor.getLong(_cursorIndexOfOrderCreatedAt);
              final long _tmpOrderUpdatedAt;
              _tmpOrderUpdatedAt = _cursor.getLong(_cursorIndexOfOrderUpdatedAt);
              final int _tmpOrderSyncStatusBtoi;
              _tmpOrderSyncStatusBtoi = _cursor.getInt(_cursorIndexOfOrderSyncStatus);
              final boolean _tmpOrderIsSynced;
              _tmpOrderIsSynced = _cursor.getInt(_cursorIndexOfOrderIsSynced) != 0;
              _tmpOrderSyncStatus = new OrderSyncStatusDTO(_tmpOrderCreatedAt,_tmpOrderUpdatedAt,_tmpOrderSyncStatusBtoi,_tmpOrderIsSynced);
              _tmpBoard = new CollabTagBoardLocalDTO(_tmpId,_tmpWorkspaceId,_tmpOrderSyncStatus);
              // Any key missing from the map falls back to a fresh empty list, so every board gets
              // a non-null columns list.
              final ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumnsCollection_1 = _collectionColumns.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumns;
              if (_tmpColumnsCollection_1 != null) {
                _tmpColumns = _tmpColumnsCollection_1;
              } else {
                _tmpColumns = new ArrayList<CollabTagBoardColumnLocalDTO>();
              }
              _item = new CollabTagBoardDataDTO(_tmpBoard,_tmpColumns);
              _result.add(_item);
            }
            // Success is marked only after every row is mapped. An exception before this point
            // ends the transaction without committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is released when the callable is garbage-collected, not after each call. Every
      // subscription therefore reruns the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CollabTagBoardLocalDTO>> observeAll() {
    // Reads board rows only, without columns and without a transaction. An empty table yields an
    // empty list.
    final String _sql = "SELECT * FROM collab_tag_board ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CollabTagBoardLocalDTO>>() {
      @Override
      public List<CollabTagBoardLocalDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_created_at");
          final int _cursorIndexOfOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_updated_at");
          final int _cursorIndexOfOrderSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_sync_status");
          final int _cursorIndexOfOrderIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "order_is_synced");
          final List<CollabTagBoardLocalDTO> _result = new ArrayList<CollabTagBoardLocalDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CollabTagBoardLocalDTO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
              _tmpWorkspaceId = null;
            } else {
              _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            }
            final OrderSyncStatusDTO _tmpOrderSyncStatus;
            final long _tmpOrderCreatedAt;
            _tmpOrderCreatedAt = _cursor.getLong(_cursorIndexOfOrderCreatedAt);
            final long _tmpOrderUpdatedAt;
            _tmpOrderUpdatedAt = _cursor.getLong(_cursorIndexOfOrderUpdatedAt);
            final int _tmpOrderSyncStatusBtoi;
            _tmpOrderSyncStatusBtoi = _cursor.getInt(_cursorIndexOfOrderSyncStatus);
            final boolean _tmpOrderIsSynced;
            _tmpOrderIsSynced = _cursor.getInt(_cursorIndexOfOrderIsSynced) != 0;
            _tmpOrderSyncStatus = new OrderSyncStatusDTO(_tmpOrderCreatedAt,_tmpOrderUpdatedAt,_tmpOrderSyncStatusBtoi,_tmpOrderIsSynced);
            _item = new CollabTagBoardLocalDTO(_tmpId,_tmpWorkspaceId,_tmpOrderSyncStatus);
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
  public long insertIgnore(CollabTagBoardLocalDTO entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCollabTagBoardLocalDTO.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CollabTagBoardLocalDTO entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCollabTagBoardLocalDTO.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBoards(List<CollabTagBoardLocalDTO> boards) {
    CollabTagBoardDao.DefaultImpls.insertBoards(CollabTagBoardDaoImpl.this, boards);
  }

  @Override
  public long insertOrUpdate(CollabTagBoardLocalDTO board) {
    // Wraps the GenericDao default in one transaction, so its steps commit together or not at all.
    __db.beginTransaction();
    try {
      long _result = app.room.dao.GenericDao.DefaultImpls.insertOrUpdate(CollabTagBoardDaoImpl.this, board);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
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
  public Completable markOrderSyncedByWorkspaceId(final String workspaceId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkOrderSynced.acquire();
        int _argIndex = 1;
        if (workspaceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, workspaceId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkOrderSynced.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateAll(List<? extends CollabTagBoardLocalDTO> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCollabTagBoardLocalDTO.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<CollabTagBoardDataDTO> observeById(int id) {
    final String _sql = "SELECT * FROM collab_tag_board WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<CollabTagBoardDataDTO>() {
      @Override
      public CollabTagBoardDataDTO call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
            final int _cursorIndexOfOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_created_at");
            final int _cursorIndexOfOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "order_updated_at");
            final int _cursorIndexOfOrderSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_sync_status");
            final int _cursorIndexOfOrderIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "order_is_synced");
            final LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>> _collectionColumns = new LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumnsCollection = _collectionColumns.get(_tmpKey);
              if (_tmpColumnsCollection == null) {
                _tmpColumnsCollection = new ArrayList<CollabTagBoardColumnLocalDTO>();
                _collectionColumns.put(_tmpKey, _tmpColumnsCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcollabTagBoardColumnAscomAppTalvimexViews(_collectionColumns);
            final CollabTagBoardDataDTO _result;
            // Only the first row is mapped, since the query selects by id.
            if (_cursor.moveToFirst()) {
              final CollabTagBoardLocalDTO _tmpBoard;
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
              final String _tmpWorkspaceId;
              if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                _tmpWorkspaceId = null;
              } else {
                _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
              }
              final OrderSyncStatusDTO _tmpOrderSyncStatus;
              final long _tmpOrderCreatedAt;
              _tmpOrderCreatedAt = _cursor.getLong(_cursorIndexOfOrderCreatedAt);
              final long _tmpOrderUpdatedAt;
              _tmpOrderUpdatedAt = _cursor.getLong(_cursorIndexOfOrderUpdatedAt);
              final int _tmpOrderSyncStatusBtoi;
              _tmpOrderSyncStatusBtoi = _cursor.getInt(_cursorIndexOfOrderSyncStatus);
              final boolean _tmpOrderIsSynced;
              _tmpOrderIsSynced = _cursor.getInt(_cursorIndexOfOrderIsSynced) != 0;
              _tmpOrderSyncStatus = new OrderSyncStatusDTO(_tmpOrderCreatedAt,_tmpOrderUpdatedAt,_tmpOrderSyncStatusBtoi,_tmpOrderIsSynced);
              _tmpBoard = new CollabTagBoardLocalDTO(_tmpId_1,_tmpWorkspaceId,_tmpOrderSyncStatus);
              final ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumnsCollection_1 = _collectionColumns.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<CollabTagBoardColumnLocalDTO> _tmpColumns;
              if (_tmpColumnsCollection_1 != null) {
                _tmpColumns = _tmpColumnsCollection_1;
              } else {
                _tmpColumns = new ArrayList<CollabTagBoardColumnLocalDTO>();
              }
              _result = new CollabTagBoardDataDTO(_tmpBoard,_tmpColumns);
            } else {
              _result = null;
            }
            // A Single cannot emit null, so an empty result becomes EmptyResultSetException, with
            // the SQL text included in the message.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable setOrderUpdated(final int id, final long updateTs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkOrderUnsyncedLocalById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updateTs);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkOrderUnsyncedLocalById.release(_stmt);
        }
      }
    });
  }

  @Override
  public List<Long> insertAllIgnore(List<? extends CollabTagBoardLocalDTO> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCollabTagBoardLocalDTO.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds to each list in _map every collab_tag_board_column row whose board_id equals that list's
  // key. It fills the lists in place and returns nothing.
  private void __fetchRelationshipcollabTagBoardColumnAscomAppTalvimexViews(
      LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>> _map) {
    // No keys means no query, so an empty IN () clause is never built.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks so each query stays within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys are copied into chunks of at most MAX_BIND_PARAMETER_CNT, and each chunk is handled
      // by a recursive call. With N as that limit and 2N+5 keys, the calls receive N, N and then 5
      // keys.
      LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>> _tmpInnerMap = new LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // A chunk holds the same ArrayList objects as _map, so rows added in the recursive call
        // show up in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcollabTagBoardColumnAscomAppTalvimexViews(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CollabTagBoardColumnLocalDTO>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the last, partly filled chunk. It is skipped when the key count is an exact
      // multiple of the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshipcollabTagBoardColumnAscomAppTalvimexViews(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes each column's position, and the indexes below depend on that
    // order.
    _stringBuilder.append("SELECT `uuid`,`next_uuid`,`title`,`color`,`sort_type`,`is_auto_save`,`board_id`,`created_at`,`updated_at`,`sync_status`,`is_synced`,`order_created_at`,`order_updated_at`,`order_sync_status`,`order_is_synced` FROM `collab_tag_board_column` WHERE `board_id` IN (");
    final int _inputSize = _map.size();
    // Adds one "?" per key. For three keys the clause ends "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If board_id is absent from the result, the method returns without filling anything, and
      // every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "board_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions must follow the SELECT list above. The _1 indexes point at the order_*
      // columns, not at the column's own created_at, updated_at, sync_status and is_synced.
      final int _cursorIndexOfUuid = 0;
      final int _cursorIndexOfNextUuid = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfColor = 3;
      final int _cursorIndexOfSortType = 4;
      final int _cursorIndexOfIsAutoSave = 5;
      final int _cursorIndexOfBoardId = 6;
      final int _cursorIndexOfCreatedAt = 7;
      final int _cursorIndexOfUpdatedAt = 8;
      final int _cursorIndexOfSyncStatus = 9;
      final int _cursorIndexOfIsSynced = 10;
      final int _cursorIndexOfCreatedAt_1 = 11;
      final int _cursorIndexOfUpdatedAt_1 = 12;
      final int _cursorIndexOfSyncStatus_1 = 13;
      final int _cursorIndexOfIsSynced_1 = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose board_id has no list in the map is skipped.
        final ArrayList<CollabTagBoardColumnLocalDTO> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CollabTagBoardColumnLocalDTO _item_1;
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpNextUuid;
          if (_cursor.isNull(_cursorIndexOfNextUuid)) {
            _tmpNextUuid = null;
          } else {
            _tmpNextUuid = _cursor.getString(_cursorIndexOfNextUuid);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          final String _tmpSortType;
          if (_cursor.isNull(_cursorIndexOfSortType)) {
            _tmpSortType = null;
          } else {
            _tmpSortType = _cursor.getString(_cursorIndexOfSortType);
          }
          final boolean _tmpIsAutoSave;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsAutoSave);
          _tmpIsAutoSave = _tmp != 0;
          final int _tmpBoardId;
          _tmpBoardId = _cursor.getInt(_cursorIndexOfBoardId);
          final SyncStatusDTO _tmpSyncStatus;
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          final int _tmpSyncStatusBtoi;
          _tmpSyncStatusBtoi = _cursor.getInt(_cursorIndexOfSyncStatus);
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
          _tmpIsSynced = _tmp_1 != 0;
          // The column's own sync state comes from positions 7 to 10.
          _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatusBtoi,_tmpIsSynced);
          final OrderSyncStatusDTO _tmpOrderSyncStatus;
          final long _tmpOrderCreatedAt;
          _tmpOrderCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt_1);
          final long _tmpOrderUpdatedAt;
          _tmpOrderUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
          final int _tmpOrderSyncStatusBtoi;
          _tmpOrderSyncStatusBtoi = _cursor.getInt(_cursorIndexOfSyncStatus_1);
          final boolean _tmpOrderIsSynced;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced_1);
          _tmpOrderIsSynced = _tmp_2 != 0;
          // The column's order-sync state is built separately, from positions 11 to 14.
          _tmpOrderSyncStatus = new OrderSyncStatusDTO(_tmpOrderCreatedAt,_tmpOrderUpdatedAt,_tmpOrderSyncStatusBtoi,_tmpOrderIsSynced);
          _item_1 = new CollabTagBoardColumnLocalDTO(_tmpUuid,_tmpNextUuid,_tmpTitle,_tmpColor,_tmpSortType,_tmpIsAutoSave,_tmpBoardId,_tmpSyncStatus,_tmpOrderSyncStatus);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    return __db.query(query, null);
  }
}
