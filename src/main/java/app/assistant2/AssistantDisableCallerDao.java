/*
 * Room data access for the assistant_disable_caller table, whose rows are read and written through
 * its phone_number column. Reads map each row to an AssistantDisableCallerLocalDTO: getAll streams
 * the whole table and findByNumber looks up one number. Writes use prebuilt statement adapters
 * inside a database transaction. insertAll and deleteAll run at once on the calling thread, while
 * delete runs only when its Completable is subscribed.
 */
package app.assistant2;

import ai.sync.calls.assistant.data.disable_caller.AssistantDisableCallerLocalDTO;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssistantDisableCallerDao implements DisableCallerDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<AssistantDisableCallerLocalDTO> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AssistantDisableCallerLocalDTO> deletionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public AssistantDisableCallerDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AssistantDisableCallerLocalDTO>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AssistantDisableCallerLocalDTO entity) {
                // Parameter 1 is the phone number; a null number is bound as SQL NULL.
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPhoneNumber());
                }
            }

            @Override
            public String createQuery() {
                // On a constraint conflict the existing row is replaced rather than the insert
                // failing.
                return "INSERT OR REPLACE INTO `assistant_disable_caller` (`phone_number`) VALUES (?)";
            }
        };
        // Removal matches rows by phone_number, so the DTO only needs its number set to delete its
        // row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AssistantDisableCallerLocalDTO>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AssistantDisableCallerLocalDTO entity) {
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPhoneNumber());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `assistant_disable_caller` WHERE `phone_number` = ?";
            }
        };
        // Shared statement reused across deleteAll calls; it is acquired and released around each
        // use.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM assistant_disable_caller";
            }
        };
    }

    /**
     * An empty list means this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Observable<List<AssistantDisableCallerLocalDTO>> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM assistant_disable_caller", 0);
        // Room re-runs the callable and emits a fresh list each time the assistant_disable_caller
        // table changes; the false flag means the read is not wrapped in a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"assistant_disable_caller"},
                new Callable<List<AssistantDisableCallerLocalDTO>>() {
            @Override
            public List<AssistantDisableCallerLocalDTO> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<AssistantDisableCallerLocalDTO> result;
                try {
                    int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    // Capacity is the row count; an empty table yields an empty list, not null.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL column becomes a DTO with a null phone number.
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        result.add(new AssistantDisableCallerLocalDTO(phoneNumber));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            protected void finalize() {
                // The acquired query stays bound for every re-run and goes back to Room's pool
                // only when this callable is finalized.
                query.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released only after the transaction ends, whether or not the delete
            // succeeded.
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<Long> insertAll(List<AssistantDisableCallerLocalDTO> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List<Long> ids;
        try {
            // Returns one row id per entity in input order; if any insert throws, the transaction
            // is not marked successful and every insert from this call is rolled back.
            ids = insertionAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    @Override
    public Completable delete(final AssistantDisableCallerLocalDTO entity) {
        // Nothing runs until subscription, and each subscription deletes again; a row that is not
        // there still completes without error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    deletionAdapter.handle(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<AssistantDisableCallerLocalDTO> findByNumber(String number) {
        // The single bind slot is filled before the Single is built, so every subscription reuses
        // the same bound number.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM assistant_disable_caller where phone_number=?", 1);
        if (number == null) {
            // In SQL, phone_number = NULL never matches, so a null number always ends in
            // EmptyResultSetException.
            query.bindNull(1);
        } else {
            query.bindString(1, number);
        }
        return RxRoom.createSingle(new Callable<AssistantDisableCallerLocalDTO>() {
            @Override
            public AssistantDisableCallerLocalDTO call() throws Exception {
                AssistantDisableCallerLocalDTO result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    // Only the first matching row is read; any further matches are ignored.
                    if (cursor.moveToFirst()) {
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        result = new AssistantDisableCallerLocalDTO(phoneNumber);
                    }
                    if (result == null) {
                        // An empty result surfaces as an error on the Single rather than as a null
                        // value.
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
