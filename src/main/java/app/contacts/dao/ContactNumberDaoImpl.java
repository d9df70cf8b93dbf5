/*
 * Reads and writes the contact_number table through a Room RoomDatabase; each row pairs a
 * contact_uuid string with a phone string. The constructor prepares two entity adapters and two
 * shared delete statements, which later methods acquire and release around each use. The blocking
 * methods (deleteAll, getAllNumbers, insertAll, deleteNumbers) run on the caller's thread at once,
 * while the Rx methods wait for subscription before doing their query or write. Each write runs in
 * a transaction that commits only if setTransactionSuccessful is reached, so an exception rolls
 * back the whole batch.
 */
package app.contacts.dao;

import ai.sync.calls.common.data.contacts.local.ContactNumberDTO;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactNumberDaoImpl implements ContactNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactNumberDTO> __insertionAdapterOfContactNumberDTO;

  private final EntityDeletionOrUpdateAdapter<ContactNumberDTO> __deletionAdapterOfContactNumberDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactNumberDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Used by insertAll, insertNumber and insertNumbers. With INSERT OR REPLACE, a row that breaks
    // a uniqueness constraint of the table replaces the old row instead of raising an error; null
    // fields bind SQL NULL.
    this.__insertionAdapterOfContactNumberDTO = new EntityInsertionAdapter<ContactNumberDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_number` (`contact_uuid`,`phone`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactNumberDTO value) {
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
      }
    };
    // Deletes by the full contact_uuid and phone pair. Because SQL `= NULL` is never true, a DTO
    // with a null field matches no row and deletes nothing.
    this.__deletionAdapterOfContactNumberDTO = new EntityDeletionOrUpdateAdapter<ContactNumberDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_number` WHERE `contact_uuid` = ? AND `phone` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactNumberDTO value) {
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
      }
    };
    // SharedSQLiteStatement compiles its query once and hands the statement out through acquire;
    // each acquire must be paired with release, as the methods below do in finally blocks.
    this.__preparedStmtOfDeleteByContactUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_number WHERE contact_uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_number";
        return _query;
      }
    };
  }

  // Returns an empty list because both columns are plain strings and need no Room TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is handed back even when executeUpdateDelete throws.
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
  public List<ContactNumberDTO> getAllNumbers() {
    final String _sql = "SELECT * FROM contact_number";
    // The query has no parameters, hence the bind count of 0; the read happens synchronously on
    // the calling thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by position, and getColumnIndexOrThrow throws if
      // either column is missing from the result.
      final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<ContactNumberDTO> _result = new ArrayList<ContactNumberDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpContactUuid;
        if (_cursor.isNull(_cursorIndexOfContactUuid)) {
          _tmpContactUuid = null;
        } else {
          _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final ContactNumberDTO _item = new ContactNumberDTO(_tmpContactUuid,_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to the RoomSQLiteQuery pool in
      // finally, so both happen on exceptions too.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<ContactNumberDTO>> getAllNumbersObservable() {
    final String _sql = "SELECT * FROM contact_number";
    // The query is acquired once, when the Single is built, and is reused by every subscription;
    // it is released only in finalize, once the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ContactNumberDTO>>() {
      @Override
      public List<ContactNumberDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final List<ContactNumberDTO> _result = new ArrayList<ContactNumberDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final ContactNumberDTO _item = new ContactNumberDTO(_tmpContactUuid,_tmpPhone);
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
  public void insertAll(List<ContactNumberDTO> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactNumberDTO.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteByContactUuid(final String contactUuid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContactUuid.acquire();
        int _argIndex = 1;
        if (contactUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contactUuid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByContactUuid.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> countByPhone(final String phone) {
    final String _sql = "SELECT count(*) FROM contact_number WHERE phone=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public void deleteNumbers(List<ContactNumberDTO> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactNumberDTO.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ContactNumberDTO>> findByPhones(List<String> phones) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contact_number WHERE phone in (");
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : phones) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advancing the index after each bind keeps the SQL parameter numbers 1-based and in list
      // order.
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<ContactNumberDTO>>() {
      @Override
      public List<ContactNumberDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final List<ContactNumberDTO> _result = new ArrayList<ContactNumberDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactNumberDTO _item_1;
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item_1 = new ContactNumberDTO(_tmpContactUuid,_tmpPhone);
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
  public Completable insertNumber(final ContactNumberDTO contactNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactNumberDTO.insert(contactNumber);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertNumbers(final List<ContactNumberDTO> numbers) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfContactNumberDTO.insertAndReturnIdsList(numbers);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
