/*
 * Reads and writes the sms_send_time table, which pairs a phone_number string with a long time.
 * insert and getByNumber return RxJava types whose database work runs only when subscribed, while
 * deleteAll runs at once on the caller's thread. The database, the insertion adapter and the
 * shared delete statement are created once in the constructor and reused by every call.
 */
package app.sms.data;

import ai.sync.calls.assistant.data.sms_time.SmsSendTimeLocalDTO;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SmsSendTimeDaoImpl implements SmsSendTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SmsSendTimeLocalDTO> __insertionAdapterOfSmsSendTimeLocalDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SmsSendTimeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds one INSERT OR REPLACE, so inserting a row that conflicts with an existing
    // one replaces that row rather than failing. Values bind by position: 1 is phone_number and 2
    // is time.
    this.__insertionAdapterOfSmsSendTimeLocalDTO = new EntityInsertionAdapter<SmsSendTimeLocalDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sms_send_time` (`phone_number`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmsSendTimeLocalDTO value) {
        // A null number is bound as SQL NULL, because bindString does not accept null.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        stmt.bindLong(2, value.getTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sms_send_time";
        return _query;
      }
    };
  }

  /**
   * Both columns are a String and a long, which SQLite stores directly, so no type converters are
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final SmsSendTimeLocalDTO dto) {
    // Nothing touches the database until the Completable is subscribed, and each subscription runs
    // the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSmsSendTimeLocalDTO.insert(dto);
          // Without this mark, endTransaction rolls back, so an exception from insert leaves the
          // table unchanged.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<SmsSendTimeLocalDTO> getByNumber(final String phoneNumber) {
    final String _sql = "SELECT * FROM sms_send_time WHERE phone_number=?";
    // The query is taken from Room's pool and bound when getByNumber is called, not when the
    // Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, phone_number=NULL is never true, so a null argument matches no row and the Single
    // fails with EmptyResultSetException.
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    return RxRoom.createSingle(new Callable<SmsSendTimeLocalDTO>() {
      @Override
      public SmsSendTimeLocalDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final SmsSendTimeLocalDTO _result;
          // Only the first row is read; if several rows share the number, the others are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result = new SmsSendTimeLocalDTO(_tmpPhoneNumber,_tmpTime);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an unknown number becomes an error instead. For example,
          // getByNumber on a number never inserted signals onError with this exception.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this Callable is garbage-collected, so every
        // subscription to the same Single reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The delete statement is shared across calls; acquire hands it out, and the finally block
    // returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether the delete succeeded or threw, so the shared
      // statement is always returned.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
