/*
 * Room-backed store for the has_meetings_contact_uuid table, whose only column is contact_uuid.
 * The constructor builds, once, the insert, replace, delete and update adapters and two shared
 * delete statements; every method then reuses them against the same database. Blocking methods
 * first assert that no suspending transaction is active, then wrap their write in
 * begin/setTransactionSuccessful/end, so a thrown error rolls the write back. The Completable
 * methods do the same work lazily, only when subscribed.
 */
package app.contacts.meetings;

import ai.sync.calls.common.data.contacts.meeting.HasMeetingsContactUuidDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomMeetingsContactDao implements HasMeetingsDao {
    private final RoomDatabase database;

    /**
     * Insert that skips conflicting rows; on Android a skipped row reports -1 as its row id.
     */
    private final EntityInsertionAdapter<HasMeetingsContactUuidDTO> insertionAdapter;

    /**
     * Insert that replaces a conflicting row, so adding an existing uuid succeeds instead of
     * failing.
     */
    private final EntityInsertionAdapter<HasMeetingsContactUuidDTO> replaceAdapter;

    /**
     * Deletes the row whose contact_uuid equals the entity's value.
     */
    private final EntityDeletionOrUpdateAdapter<HasMeetingsContactUuidDTO> deletionAdapter;

    /**
     * Update keyed and set by the same column; an ABORT conflict stops the statement with an
     * error.
     */
    private final EntityDeletionOrUpdateAdapter<HasMeetingsContactUuidDTO> updateAdapter;

    /**
     * Shared statements are acquired and released so one compiled statement is reused across
     * calls.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByUuidStatement;

    public RoomMeetingsContactDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<HasMeetingsContactUuidDTO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `has_meetings_contact_uuid` (`contact_uuid`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HasMeetingsContactUuidDTO value) {
                // A null uuid is bound as SQL NULL, because bindString does not accept null.
                if (value.getContactUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContactUuid());
                }
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<HasMeetingsContactUuidDTO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `has_meetings_contact_uuid` (`contact_uuid`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HasMeetingsContactUuidDTO value) {
                if (value.getContactUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContactUuid());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HasMeetingsContactUuidDTO>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `has_meetings_contact_uuid` WHERE `contact_uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HasMeetingsContactUuidDTO value) {
                if (value.getContactUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContactUuid());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HasMeetingsContactUuidDTO>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `has_meetings_contact_uuid` SET `contact_uuid` = ? WHERE `contact_uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HasMeetingsContactUuidDTO value) {
                // Both placeholders receive the same contact_uuid, so SET and WHERE see one value
                // and a matching row keeps that value; rows with no match are left alone.
                if (value.getContactUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContactUuid());
                }
                if (value.getContactUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContactUuid());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM has_meetings_contact_uuid";
                return query;
            }
        };
        this.deleteByUuidStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM has_meetings_contact_uuid WHERE contact_uuid=?";
                return query;
            }
        };
    }

    /**
     * The table holds only a string column, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertIgnore(HasMeetingsContactUuidDTO hasMeetingsContactUuidDTO) {
        // Room guard that throws if this blocking call runs while a suspending transaction holds
        // the database.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when the uuid already exists and the insert is
            // ignored.
            long _result = insertionAdapter.insertAndReturnId(hasMeetingsContactUuidDTO);
            // Must come before endTransaction; if insertAndReturnId throws, this is skipped and
            // the transaction rolls back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(HasMeetingsContactUuidDTO hasMeetingsContactUuidDTO) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of rows changed is discarded, so callers cannot tell whether anything
            // matched.
            updateAdapter.handle(hasMeetingsContactUuidDTO);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable deleteByContactUuid(final String contactUuid) {
        // Nothing runs until subscription, and each subscription repeats the delete on the
        // subscribing thread.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Binding happens before the transaction starts; release sits in finally so the
                // shared statement returns to the pool even on failure.
                final SupportSQLiteStatement _stmt = deleteByUuidStatement.acquire();
                if (contactUuid == null) {
                    // SQL compares NULL as unknown, so contact_uuid=NULL matches no row and a null
                    // argument deletes nothing.
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, contactUuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteByUuidStatement.release(_stmt);
                }
            }
        }
        );
    }

    @Override
    public void updateAll(List<? extends HasMeetingsContactUuidDTO> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every item is updated within this one transaction, so one failure rolls back the
            // whole list.
            updateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<HasMeetingsContactUuidDTO> getAll() {
        final String _sql = "SELECT * FROM has_meetings_contact_uuid";
        // The query has no placeholders, hence zero bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied; the null argument passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Throws if the result lacks a contact_uuid column rather than reading a wrong index.
            final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<HasMeetingsContactUuidDTO> _result = new ArrayList<HasMeetingsContactUuidDTO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HasMeetingsContactUuidDTO _item;
                final String _tmpContactUuid;
                // A NULL column becomes a null uuid in the DTO instead of a string.
                if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                    _tmpContactUuid = null;
                } else {
                    _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
                }
                _item = new HasMeetingsContactUuidDTO(_tmpContactUuid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Completable removeEntry(final HasMeetingsContactUuidDTO dto) {
        // Deferred until subscription; a uuid with no matching row completes without error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    deletionAdapter.handle(dto);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        }
        );
    }

    @Override
    public Completable addEntry(final HasMeetingsContactUuidDTO dto) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // Replace semantics: adding a uuid that already exists rewrites its row
                    // instead of raising a constraint error.
                    replaceAdapter.insert(dto);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        }
        );
    }

    @Override
    public List<Long> insertAllIgnore(List<? extends HasMeetingsContactUuidDTO> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Ids come back in input order; for a list holding "a" twice on an empty table, the
            // second entry reports -1.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        // The caller owns the returned cursor and must close it; no transaction wraps this read.
        database.assertNotSuspendingTransaction();
        return database.query(query, null);
    }
}
