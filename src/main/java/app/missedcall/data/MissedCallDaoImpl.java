/*
 * Reads and writes the missed_call table, whose rows hold an id, a phone number, a time and a
 * callback url. The constructor builds one insertion adapter and two shared delete statements, and
 * the methods reuse them on every call. findByPhoneNumber, insert and delete return Rx types that
 * do nothing until subscribed and repeat their work on each subscription. deleteAll runs at once
 * on the calling thread. Each write runs in its own transaction.
 */
package app.missedcall.data;

import ai.sync.calls.assistant.data.missed_call.MissedCallLocalDTO;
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
import io.reactivex.Single;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The Room implementation of {@link MissedCallDao}, in the style of Room's generated code. */
public final class MissedCallDaoImpl implements MissedCallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MissedCallLocalDTO> __insertionAdapterOfMissedCallLocalDTO;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MissedCallDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMissedCallLocalDTO = new EntityInsertionAdapter<MissedCallLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif lets the table number a new row whose id is still 0.
        return "INSERT OR REPLACE INTO `missed_call` (`id`,`phone_number`,`time`,`callback_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final MissedCallLocalDTO value) {
        // An id of 0 becomes NULL through nullif, so SQLite picks the new row id. Any other id is
        // kept, and with OR REPLACE it overwrites the existing row that has that id.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getPhoneNumber());
        stmt.bindLong(3, value.getTime());
        stmt.bindString(4, value.getCallbackUrl());
      }
    };
    // This removes every row with that phone number, not just one.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM missed_call WHERE phone_number=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM missed_call";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<MissedCallLocalDTO> findByPhoneNumber(final String phoneNumber) {
    // The query is bound once, when the method is called, and is released only in finalize, so
    // every subscription reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM missed_call WHERE phone_number=?", 1);
    _statement.bindString(1, phoneNumber);
    return RxRoom.createSingle(new Callable<MissedCallLocalDTO>() {
      @Override
      public MissedCallLocalDTO call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, the Single fails with EmptyResultSetException instead of emitting
          // null.
          if (!_cursor.moveToFirst()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // When several rows share the phone number, only the first row the cursor returns is
          // mapped.
          return new MissedCallLocalDTO(_cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
              _cursor.getString(_cursor.getColumnIndexOrThrow("phone_number")),
              _cursor.getLong(_cursor.getColumnIndexOrThrow("time")),
              _cursor.getString(_cursor.getColumnIndexOrThrow("callback_url")));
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
  public Single<Long> insert(final MissedCallLocalDTO missedCall) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // This returns the row id that SQLite assigned or kept.
          final Long _result = __insertionAdapterOfMissedCallLocalDTO.insertAndReturnId(missedCall);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String phoneNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // The shared statement is bound before the transaction opens. The finally block releases
        // it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, phoneNumber);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    // This throws inside a suspending Room transaction instead of opening a blocking transaction
    // within it.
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
}
