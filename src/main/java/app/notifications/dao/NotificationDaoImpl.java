/*
 * Stores notification rows in the `notification` table and reads them back, extending an abstract
 * DAO whose upsert it runs inside a transaction. Writes use three kinds of objects built once in
 * the constructor: an insertion adapter, an update adapter, and shared statements that each call
 * acquires, binds, runs and releases. Statements whose placeholder count depends on a list are
 * compiled fresh on each call. Most removal is a soft mark: pending_action is set to 'remove' or
 * 'update'. The visible list and the unread count skip 'remove' rows, and getPendingByWorkspace
 * returns marked rows until clearPendingActions nulls the mark. Completable and Single results do
 * nothing until subscribed, while the Observables re-query whenever the table changes.
 */
package app.notifications.dao;

import ai.sync.calls.businesscard.data.local.model.dto.converter.JsonStringListConverter;
import ai.sync.calls.notifications_history.data.entities.NotificationDTO;

import android.database.Cursor;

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
import java.util.concurrent.Callable;

public final class NotificationDaoImpl extends NotificationDao {
    /**
     * The single database every adapter and statement below is bound to. Each write method opens
     * and ends its own transaction on it.
     */
    private final RoomDatabase database;

    /**
     * Writes whole NotificationDTO rows with INSERT OR IGNORE, so a row that hits a uniqueness
     * conflict is skipped rather than replacing the stored one.
     */
    private final EntityInsertionAdapter<NotificationDTO> insertAdapter;

    /**
     * Rewrites every column of the row whose uuid equals the entity's uuid. Entities whose uuid
     * matches no row change nothing.
     */
    private final EntityDeletionOrUpdateAdapter<NotificationDTO> updateAdapter;

    /**
     * Shared by both adapters and all three row readers, so the params list is written and read
     * back with the same string encoding.
     */
    private final JsonStringListConverter paramsConverter = new JsonStringListConverter();

    /**
     * Soft-removes every row of one workspace, plus every row that has no workspace, by setting
     * pending_action to 'remove'.
     */
    private final SharedSQLiteStatement removeByWorkspaceStatement;

    /**
     * Soft-removes a single row chosen by uuid.
     */
    private final SharedSQLiteStatement removeByUuidStatement;

    /**
     * Soft-removes the rows pointing at one data item of one data type, within the same workspace
     * rule as the other workspace filters.
     */
    private final SharedSQLiteStatement removeByDataStatement;

    /**
     * Hard-deletes one uuid, but only when the row has no workspace or belongs to the given one.
     */
    private final SharedSQLiteStatement deleteByUuidAndWorkspaceStatement;

    /**
     * Hard-deletes all rows of a workspace together with all rows that have no workspace.
     */
    private final SharedSQLiteStatement deleteByWorkspaceStatement;

    /**
     * Marks one row as read and queues it for an 'update' action in a single statement.
     */
    private final SharedSQLiteStatement markReadAndPendingUpdateStatement;

    /**
     * Hard-deletes the whole table with no filter.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and shared statement up front against the given database. Their SQL is
     * fixed here, and the later methods only bind arguments and execute.
     */
    public NotificationDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<NotificationDTO>(__db) {
            @Override
            public String createQuery() {
                // The column order in this list fixes the bind positions 1 to 10 used in bind()
                // below. Adding or reordering a column means changing both places together.
                return "INSERT OR IGNORE INTO `notification` (`uuid`,`type`,`is_read`,`created_at`,`updated_at`,`params`,`data_type`,`data_id`,`workspace_id`,`pending_action`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationDTO entity) {
                // Each nullable string is bound as SQL NULL when absent, because binding a null
                // Java string directly would fail.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                // The boolean is stored as an integer, 1 for read and 0 for unread. The readers
                // turn any nonzero value back into true.
                final int _tmp = entity.isRead() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getCreatedAt());
                statement.bindLong(5, entity.getUpdatedAt());
                // The params list goes through the converter to a single string column, and a null
                // result is stored as NULL.
                final String _tmp_1 = paramsConverter.fromList(entity.getParams());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.getDataType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDataType());
                }
                if (entity.getDataId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDataId());
                }
                if (entity.getWorkspaceUuid() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWorkspaceUuid());
                }
                if (entity.getPendingAction() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getPendingAction());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationDTO>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 10 set the columns in the same order as the insert. Parameter 11
                // is the WHERE key, so the row is located by the entity's own uuid.
                return "UPDATE OR ABORT `notification` SET `uuid` = ?,`type` = ?,`is_read` = ?,`created_at` = ?,`updated_at` = ?,`params` = ?,`data_type` = ?,`data_id` = ?,`workspace_id` = ?,`pending_action` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationDTO entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                final int _tmp = entity.isRead() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getCreatedAt());
                statement.bindLong(5, entity.getUpdatedAt());
                final String _tmp_1 = paramsConverter.fromList(entity.getParams());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.getDataType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDataType());
                }
                if (entity.getDataId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDataId());
                }
                if (entity.getWorkspaceUuid() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWorkspaceUuid());
                }
                if (entity.getPendingAction() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getPendingAction());
                }
                // The uuid is bound a second time as the WHERE key. Since the SET value and the
                // key are equal, an update never moves a row to a different uuid.
                if (entity.getUuid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getUuid());
                }
            }
        };
        this.removeByWorkspaceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows with a null workspace_id match any workspace argument. If the argument
                // itself is null, `workspace_id = NULL` is never true in SQL, so only rows with no
                // workspace are marked. For example, with argument "w1", rows in "w1" and rows
                // with no workspace become 'remove', and rows in "w2" are untouched.
                final String _query = "UPDATE notification SET pending_action = 'remove' WHERE (workspace_id is null OR workspace_id =?)";
                return _query;
            }
        };
        this.removeByUuidStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE notification SET pending_action = 'remove' WHERE uuid = ?";
                return _query;
            }
        };
        this.removeByDataStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // All three conditions must hold. A null dataId or dataType matches nothing,
                // because `= NULL` is never true.
                final String _query = "UPDATE notification SET pending_action = 'remove' WHERE data_id = ? AND data_type = ? AND (workspace_id is null OR workspace_id =?)";
                return _query;
            }
        };
        this.deleteByUuidAndWorkspaceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The workspace clause is the same as in the soft removals, so a row with no
                // workspace is deleted whatever workspace is passed.
                final String _query = "DELETE FROM notification WHERE uuid = ? AND (workspace_id is null OR workspace_id =?)";
                return _query;
            }
        };
        this.deleteByWorkspaceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With a null argument, only rows whose workspace_id is null are deleted.
                final String _query = "DELETE FROM notification WHERE (workspace_id is null OR workspace_id =?)";
                return _query;
            }
        };
        this.markReadAndPendingUpdateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets pending_action to 'update' even if the row already carried 'remove',
                // replacing that mark.
                final String _query = "UPDATE notification SET pending_action = 'update', is_read = 1 WHERE uuid = ? ";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears every workspace's rows at once, including rows with a pending action.
                final String _query = "DELETE FROM notification";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because the params converter is built directly in this class rather
     * than supplied through the database's converter registry.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public long upsert(final NotificationDTO notification) {
        // If the base implementation throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back everything done since beginTransaction. Any transactions it
        // opens nest inside this one.
        database.beginTransaction();
        try {
            final long _result = super.upsert(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final NotificationDTO notification) {
        // Fails fast when called from inside a suspending transaction, before any blocking
        // database work starts. The same check appears in the other synchronous methods.
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when the OR IGNORE conflict clause skipped the row.
            final long _result = insertAdapter.insertAndReturnId(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAllIgnore(final List<? extends NotificationDTO> notifications) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Ids come back in the same order as the input list, with -1 at the position of each
            // skipped row. Because all inserts share one transaction, an exception rolls back
            // every row of the batch.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(notifications);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final NotificationDTO notification) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the update statement for this one entity. The affected-row count the adapter
            // returns is dropped, so a uuid with no stored row passes silently.
            updateAdapter.handle(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends NotificationDTO> notifications) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every entity is updated inside one transaction, so a failure part way through leaves
            // none of them changed.
            updateAdapter.handleMultiple(notifications);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable markAllRemovedForWorkspace(final String workspaceId) {
        // The body runs on each subscription and on the subscriber's thread, not when this method
        // returns. Subscribing twice runs the update twice.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is acquired before binding and released in the finally
                // block. This lets the compiled statement be reused by later calls.
                final SupportSQLiteStatement _stmt = removeByWorkspaceStatement.acquire();
                int _argIndex = 1;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                // The binding happens before the transaction begins. Only the execution is covered
                // by commit or rollback.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    removeByWorkspaceStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable clearPendingActions(final List<String> uuids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Builds the IN list from the list size. For example, three uuids give "UPDATE
                // notification SET pending_action = null WHERE uuid in (?,?,?) ", with the uuids
                // bound at positions 1 to 3.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE notification SET pending_action = null WHERE uuid in (");
                final int _inputSize = uuids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(") ");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled per call because its placeholder count changes with
                // the list size, so it cannot be a shared statement. Once cleared, a row no longer
                // appears in getPendingByWorkspace, and a row that had been marked 'remove' passes
                // the visible-list and unread filters again.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : uuids) {
                    // A null uuid is bound as NULL. `uuid in (NULL)` matches no row, so null
                    // entries change nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteByIds(final List<String> uuids) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same placeholder scheme as clearPendingActions. Two uuids give "DELETE FROM notification
        // WHERE uuid IN (?,?)".
        _stringBuilder.append("DELETE FROM notification WHERE uuid IN (");
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh because the placeholder count varies with the list. Unlike the soft
        // removals, matching rows are gone at once and no pending action is recorded.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : uuids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<Integer> markRemoved(final String uuid) {
        // Runs on subscription and emits the number of rows changed. That number is 0 when no row
        // has the given uuid.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = removeByUuidStatement.acquire();
                int _argIndex = 1;
                if (uuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, uuid);
                }
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of affected rows, which becomes the
                    // Single's value.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    removeByUuidStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<Integer> markRemovedByData(final String dataId, final String dataType,
            final String workspaceId) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The three arguments are bound at the fixed positions 1 to 3 to match the
                // data_id, data_type and workspace order of the SQL text.
                final SupportSQLiteStatement _stmt = removeByDataStatement.acquire();
                int _argIndex = 1;
                if (dataId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, dataId);
                }
                _argIndex = 2;
                if (dataType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, dataType);
                }
                _argIndex = 3;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                // Emits how many rows were soft-removed, including rows with no workspace that
                // matched the data id and data type.
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    removeByDataStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        // Runs synchronously on the caller's thread. Unlike the Rx methods, nothing is deferred.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The shared statement has no parameters, so it is executed without binding and
            // released in the finally block.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public Single<Integer> markUpdated(final String uuid) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Unlike the soft removals, this also sets is_read to 1. The row therefore drops
                // out of countUnread while staying in the visible list.
                final SupportSQLiteStatement _stmt = markReadAndPendingUpdateStatement.acquire();
                int _argIndex = 1;
                if (uuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, uuid);
                }
                database.beginTransaction();
                try {
                    // Emits 1 when a row with this uuid was changed and 0 when none matched.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    markReadAndPendingUpdateStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Observable<Integer> countUnread(final String workspaceId) {
        // Counts rows that are unread, not soft-removed (a null pending_action or any value other
        // than 'remove'), and in the given workspace or in none. A row marked 'update' still
        // counts if it is unread.
        final String _sql = "SELECT COUNT(*) FROM notification WHERE is_read = 0 AND (pending_action is null or pending_action != 'remove') AND (workspace_id is null OR workspace_id =?)";
        // Takes a pooled query with one argument slot. The argument is bound once here, so every
        // re-run of the Observable uses the same workspace.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        // The Observable re-runs the callable each time the notification table is invalidated by a
        // write. Every emission is therefore a fresh count.
        return RxRoom.createObservable(database, false, new String[]{"notification"}, new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one non-null row, so the emitted value is an
                    // integer: 0 when nothing matches.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<NotificationDTO>> getByDataAndWorkspace(final String dataId,
            final String dataType, final String workspaceId) {
        // Unlike getPendingByWorkspace, rows with no workspace are included whatever workspace is
        // passed. A null dataId or dataType matches nothing.
        final String _sql = "SELECT * FROM notification WHERE data_id = ? AND data_type = ? AND (workspace_id is null OR workspace_id =?)";
        // The query holds three argument slots, filled in positions 1 to 3 below before the Single
        // is created.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (dataId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dataId);
        }
        _argIndex = 2;
        if (dataType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dataType);
        }
        _argIndex = 3;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        // Unlike the Observables, the Single runs the query once per subscription and does not
        // follow later table changes.
        return RxRoom.createSingle(new Callable<List<NotificationDTO>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<NotificationDTO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *. A missing column throws instead of reading the wrong
                    // data.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
                    final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
                    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
                    final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
                    // The list is sized to the cursor's row count, and an empty result yields an
                    // empty list rather than null.
                    final List<NotificationDTO> _result = new ArrayList<NotificationDTO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NotificationDTO _item;
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpRead;
                        final int _tmp;
                        // is_read is read as an integer, and any nonzero value becomes true,
                        // matching the 1 or 0 the adapters write.
                        _tmp = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp != 0;
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final List<String> _tmpParams;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfParams)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfParams);
                        }
                        // The stored string, or null, is decoded back into the params list by the
                        // same converter the adapters use for writing.
                        _tmpParams = paramsConverter.toList(_tmp_1);
                        final String _tmpDataType;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmpDataType = null;
                        } else {
                            _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                        }
                        final String _tmpDataId;
                        if (_cursor.isNull(_cursorIndexOfDataId)) {
                            _tmpDataId = null;
                        } else {
                            _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                        }
                        final String _tmpWorkspaceId;
                        if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                            _tmpWorkspaceId = null;
                        } else {
                            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                        }
                        final String _tmpPendingAction;
                        if (_cursor.isNull(_cursorIndexOfPendingAction)) {
                            _tmpPendingAction = null;
                        } else {
                            _tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                        }
                        // The constructor arguments follow the table's column order, so a column
                        // added to NotificationDTO must be read and passed here as well.
                        _item = new NotificationDTO(_tmpUuid,_tmpType,_tmpRead,_tmpCreatedAt,_tmpUpdatedAt,_tmpParams,_tmpDataType,_tmpDataId,_tmpWorkspaceId,_tmpPendingAction);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Observable<List<NotificationDTO>> getVisibleByWorkspace(final String workspaceId) {
        // Returns rows that are not soft-removed, for the workspace or with no workspace, newest
        // first by created_at. Rows marked 'update' stay visible.
        final String _sql = " SELECT * FROM notification\n"
                + "            WHERE (pending_action is null or pending_action != 'remove') AND (workspace_id is null OR workspace_id =?) ORDER BY created_at DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        // Re-emits the full list after every write to the notification table, for example after
        // markRemoved hides a row.
        return RxRoom.createObservable(database, false, new String[]{"notification"}, new Callable<List<NotificationDTO>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<NotificationDTO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
                    final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
                    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
                    final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
                    final List<NotificationDTO> _result = new ArrayList<NotificationDTO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NotificationDTO _item;
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp != 0;
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final List<String> _tmpParams;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfParams)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfParams);
                        }
                        _tmpParams = paramsConverter.toList(_tmp_1);
                        final String _tmpDataType;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmpDataType = null;
                        } else {
                            _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                        }
                        final String _tmpDataId;
                        if (_cursor.isNull(_cursorIndexOfDataId)) {
                            _tmpDataId = null;
                        } else {
                            _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                        }
                        final String _tmpWorkspaceId;
                        if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                            _tmpWorkspaceId = null;
                        } else {
                            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                        }
                        final String _tmpPendingAction;
                        if (_cursor.isNull(_cursorIndexOfPendingAction)) {
                            _tmpPendingAction = null;
                        } else {
                            _tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                        }
                        _item = new NotificationDTO(_tmpUuid,_tmpType,_tmpRead,_tmpCreatedAt,_tmpUpdatedAt,_tmpParams,_tmpDataType,_tmpDataId,_tmpWorkspaceId,_tmpPendingAction);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<NotificationDTO>> getPendingByWorkspace(final String workspaceId) {
        // The CASE splits the workspace test on the argument. With null, only rows with no
        // workspace match. With "w1", only rows whose workspace_id is exactly "w1" match, so rows
        // with no workspace are left out here, unlike in the other workspace filters.
        final String _sql = "SELECT * FROM notification where pending_action IS NOT NULL AND CASE WHEN ? IS NULL THEN workspace_id is null ELSE workspace_id=? END";
        // The same workspace value is bound twice because the SQL uses it in two places: once in
        // the IS NULL test and once in the equality.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        _argIndex = 2;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        return RxRoom.createSingle(new Callable<List<NotificationDTO>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<NotificationDTO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
                    final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
                    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
                    final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
                    final List<NotificationDTO> _result = new ArrayList<NotificationDTO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NotificationDTO _item;
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp != 0;
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final List<String> _tmpParams;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfParams)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfParams);
                        }
                        _tmpParams = paramsConverter.toList(_tmp_1);
                        final String _tmpDataType;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmpDataType = null;
                        } else {
                            _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                        }
                        final String _tmpDataId;
                        if (_cursor.isNull(_cursorIndexOfDataId)) {
                            _tmpDataId = null;
                        } else {
                            _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                        }
                        final String _tmpWorkspaceId;
                        if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                            _tmpWorkspaceId = null;
                        } else {
                            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                        }
                        final String _tmpPendingAction;
                        if (_cursor.isNull(_cursorIndexOfPendingAction)) {
                            _tmpPendingAction = null;
                        } else {
                            _tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                        }
                        _item = new NotificationDTO(_tmpUuid,_tmpType,_tmpRead,_tmpCreatedAt,_tmpUpdatedAt,_tmpParams,_tmpDataType,_tmpDataId,_tmpWorkspaceId,_tmpPendingAction);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        // Runs an arbitrary query without a transaction. The caller owns the returned cursor and
        // must close it.
        database.assertNotSuspendingTransaction();
        return database.query(query, null);
    }
}
