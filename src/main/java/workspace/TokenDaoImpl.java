/*
 * Reads and writes the token table, which pairs a workspace_id with an update_token string,
 * through Room. The constructor prepares an insert-or-ignore adapter, an update adapter keyed by
 * workspace_id, and two reusable statements. Each write method wraps one adapter or statement call
 * in a database transaction that commits only if that call returns normally. Reads go through a
 * pooled RoomSQLiteQuery or a query the caller supplies.
 */
package workspace;

import ai.sync.calls.stream.workspace.data.TokenDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class TokenDaoImpl implements TokenDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TokenDTO> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<TokenDTO> updateAdapter;
    private final SharedSQLiteStatement updateTokenStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public TokenDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TokenDTO>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE turns a row that conflicts with a unique key into a no-op instead of
                // an error; the insert then reports -1 as its row id.
                return "INSERT OR IGNORE INTO `token` (`workspace_id`,`update_token`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TokenDTO value) {
                // Parameters are bound by position in the order of the column list, and a null
                // field is bound explicitly with bindNull.
                if (value.getWorkspaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getWorkspaceId());
                }
                if (value.getUpdateToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUpdateToken());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TokenDTO>(database) {
            @Override
            public String createQuery() {
                // The row is found by its current workspace_id, and OR ABORT rolls back this
                // statement if a constraint is violated.
                return "UPDATE OR ABORT `token` SET `workspace_id` = ?,`update_token` = ? WHERE `workspace_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TokenDTO value) {
                if (value.getWorkspaceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getWorkspaceId());
                }
                if (value.getUpdateToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUpdateToken());
                }
                // Parameter 3 feeds the WHERE clause with the same workspace id as parameter 1, so
                // the update rewrites the token but never moves the row to another id.
                if (value.getWorkspaceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getWorkspaceId());
                }
            }
        };
        this.updateTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE token SET update_token=? WHERE workspace_id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM token";
            }
        };
    }

    /**
     * The list is empty because both columns are plain strings that need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertIgnore(TokenDTO cacheDTO) {
        // This fails fast when called inside a suspending Room transaction, where a blocking call
        // could deadlock.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long rowId;
        try {
            rowId = this.insertionAdapter.insertAndReturnId(cacheDTO);
            // Success is marked before endTransaction so that the insert commits. If
            // insertAndReturnId throws, this step is skipped and endTransaction rolls the work
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public void update(TokenDTO cacheDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(cacheDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public long insertOrUpdate(TokenDTO cacheDTO) {
        this.database.beginTransaction();

        long rowId;
        try {
            // Runs the interface's default implementation inside this transaction.
            rowId = TokenDao.DefaultImpls.insertOrUpdate(this, cacheDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared statement's pool and released in finally, so
        // the next call can reuse it.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }

    }

    @Override
    public void updateAll(List<? extends TokenDTO> cacheDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Each element is updated in turn inside one transaction, so either all updates commit
            // or, on an exception, none do.
            this.updateAdapter.handleMultiple(cacheDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public String getTokenByWorkspaceId(String workspaceId) {
        String _sql = "SELECT update_token from token WHERE workspace_id=?";
        // Borrows a pooled query with one argument slot; it is released in finally after the
        // cursor has been closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (workspaceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, workspaceId);
        }

        this.database.assertNotSuspendingTransaction();
        String _result = null;
        // Passing false returns the database cursor directly rather than a copy, and there is no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Null is returned both when no row matches and when the stored token is NULL. For
            // example, an unknown id gives null. Only the first row is read.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getString(0);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<Long> insertAllIgnore(List<? extends TokenDTO> cacheDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        List<Long> rowIds;
        try {
            // Returns one row id per input element, in input order; a conflicting row that was
            // ignored appears as -1.
            rowIds = this.insertionAdapter.insertAndReturnIdsList(cacheDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowIds;
    }

    @Override
    public Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        // Runs the caller's query directly; the caller owns the returned cursor and must close it.
        return this.database.query(query, null);
    }
}
