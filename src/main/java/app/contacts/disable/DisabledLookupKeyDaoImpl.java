/*
 * Room data access for the contact_disable_lookup_key table, which holds a single lookup_key
 * column. The constructor builds one prepared statement per kind of write (insert-or-ignore,
 * insert-or-replace, delete by key, update by key, delete all), all bound to the same
 * RoomDatabase. Each write method wraps its statement in begin, setTransactionSuccessful and end,
 * so a thrown exception rolls the write back. The synchronous methods run on the calling thread.
 * The Completable methods defer the same work until subscription, and observeAllDisabledKeys
 * re-reads the table whenever Room reports it changed.
 */
package app.contacts.disable;

import ai.sync.calls.common.data.contacts.remove.DisabledLookupKeyLocalDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DisabledLookupKeyDaoImpl implements DisabledLookupKeyDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<DisabledLookupKeyLocalDTO> deleteAdapter;
    private final EntityInsertionAdapter<DisabledLookupKeyLocalDTO> insertAdapter;
    /**
     * Used by the Completable inserts, where a key that already exists replaces its row rather
     * than being skipped.
     */
    private final EntityInsertionAdapter<DisabledLookupKeyLocalDTO> insertOrReplaceAdapter;
    /**
     * Compiled once and handed out through acquire and release, so every use must release it
     * again.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final EntityDeletionOrUpdateAdapter<DisabledLookupKeyLocalDTO> updateAdapter;

    public DisabledLookupKeyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DisabledLookupKeyLocalDTO>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
                // A null key is bound as SQL NULL, because bindString does not take null; the same
                // check recurs in every adapter below.
                if (disabledLookupKeyLocalDTO.getLookupKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, disabledLookupKeyLocalDTO.getLookupKey());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR IGNORE leaves an existing row with the same key untouched, and the insert
                // reports that no row was added.
                return "INSERT OR IGNORE INTO `contact_disable_lookup_key` (`lookup_key`) VALUES (?)";
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<DisabledLookupKeyLocalDTO>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
                if (disabledLookupKeyLocalDTO.getLookupKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, disabledLookupKeyLocalDTO.getLookupKey());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contact_disable_lookup_key` (`lookup_key`) VALUES (?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DisabledLookupKeyLocalDTO>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
                if (disabledLookupKeyLocalDTO.getLookupKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, disabledLookupKeyLocalDTO.getLookupKey());
                }
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Rows are matched by equality, so a DTO with a null key deletes nothing, since
                // NULL = NULL is never true in SQL.
                return "DELETE FROM `contact_disable_lookup_key` WHERE `lookup_key` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DisabledLookupKeyLocalDTO>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, DisabledLookupKeyLocalDTO entity) {
                // The key is bound both as the new value and as the WHERE argument.
                if (entity.getLookupKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLookupKey());
                }
                if (entity.getLookupKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLookupKey());
                }
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT turns a constraint violation into an exception, which skips
                // setTransactionSuccessful in the calling method and rolls the transaction back.
                return "UPDATE OR ABORT `contact_disable_lookup_key` SET `lookup_key` = ? WHERE `lookup_key` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM contact_disable_lookup_key";
            }
        };
    }

    /**
     * Returns an empty list: this DAO declares no extra dependencies.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public long insertIgnore(DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
        // Room's guard that throws if this blocking call is made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Holds the new rowid, or -1 when OR IGNORE skipped a key that was already stored.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(disabledLookupKeyLocalDTO);
            // Marked successful before the return, so the finally block commits; if the insert
            // throws, the flag stays unset and endTransaction rolls back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the compiled statement is
        // returned for reuse even when execution throws.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is discarded; on an empty table this deletes zero rows
            // without error.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public void update(DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The number of changed rows is discarded, so an entity whose key is not in the table
            // passes silently.
            this.updateAdapter.handle(disabledLookupKeyLocalDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public void updateAll(List<? extends DisabledLookupKeyLocalDTO> models) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element is updated inside this one transaction, so an exception part-way keeps
            // none of the changes; an empty list commits nothing.
            this.updateAdapter.handleMultiple(models);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public Completable insertDisabledLookupKey(final DisabledLookupKeyLocalDTO disabledLookupKey) {
        // Nothing runs until subscription; the insert then runs on the subscribing thread, and
        // each new subscription repeats it.
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                DisabledLookupKeyDaoImpl.this.database.beginTransaction();
                try {
                    DisabledLookupKeyDaoImpl.this.insertOrReplaceAdapter.insert(disabledLookupKey);
                    DisabledLookupKeyDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    DisabledLookupKeyDaoImpl.this.database.endTransaction();
                }
                // Callable<Void> must return something, and Completable ignores the value.
                return null;
            }
        });
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public void removeDisabledLookupKey(DisabledLookupKeyLocalDTO disabledLookupKeyLocalDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A key that is not present deletes zero rows and raises no error.
            this.deleteAdapter.handle(disabledLookupKeyLocalDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public Observable<List<DisabledLookupKeyLocalDTO>> observeAllDisabledKeys() {
        // Acquired once, with zero bind arguments, and reused each time the callable re-runs.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM contact_disable_lookup_key", 0);
        // false means the query is not wrapped in a transaction; the table-name array tells Room
        // which invalidations trigger a fresh query and a new list emission.
        return RxRoom.createObservable(this.database, false, new String[]{"contact_disable_lookup_key"}, new Callable<List<DisabledLookupKeyLocalDTO>>() {
            @Override // java.util.concurrent.Callable
            public List<DisabledLookupKeyLocalDTO> call() throws Exception {
                Cursor query = DBUtil.query(DisabledLookupKeyDaoImpl.this.database, acquire, false, null);
                try {
                    // Throws if lookup_key is missing from the result, rather than returning -1
                    // and failing later inside getString.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "lookup_key");
                    ArrayList<DisabledLookupKeyLocalDTO> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // A NULL column becomes a DTO with a null key; the isNull check avoids
                        // reading a string from a NULL cell.
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        arrayList.add(new DisabledLookupKeyLocalDTO(string));
                    }
                    return arrayList;
                } finally {
                    // Closed even when mapping a row throws, so the cursor is not leaked across
                    // re-queries.
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared query object to Room once the callable itself is garbage
                // collected.
                acquire.release();
            }
        });
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public Completable insertAllDisabledLookupKeys(final List<DisabledLookupKeyLocalDTO> disabledLookupKeyList) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                DisabledLookupKeyDaoImpl.this.database.beginTransaction();
                try {
                    // The whole list goes in one transaction; if it holds the key "a" twice, the
                    // later element replaces the earlier row.
                    DisabledLookupKeyDaoImpl.this.insertOrReplaceAdapter.insert(disabledLookupKeyList);
                    DisabledLookupKeyDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    DisabledLookupKeyDaoImpl.this.database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public Completable deleteDisabledLookupKey(final DisabledLookupKeyLocalDTO toDelete) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                DisabledLookupKeyDaoImpl.this.database.beginTransaction();
                try {
                    // Same delete as removeDisabledLookupKey, but deferred until subscription and
                    // without the suspending-transaction check.
                    DisabledLookupKeyDaoImpl.this.deleteAdapter.handle(toDelete);
                    DisabledLookupKeyDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    DisabledLookupKeyDaoImpl.this.database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override // app.contacts.disable.DisabledLookupKeyDao
    public List<Long> insertAllIgnore(List<? extends DisabledLookupKeyLocalDTO> models) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The ids follow the order of models, with -1 for each skipped key; for ["a", "a"]
            // into an empty table this gives [rowid, -1].
            List<Long> insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(models);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // Runs outside any transaction and hands back an open cursor that the caller owns and must
        // close.
        return database.query(query, null);
    }
}
