/*
 * Provides Room-backed access to the selected_phone table, whose rows pair a contact_uuid with a
 * phone_number. The constructor builds adapters and shared statements once, and the methods reuse
 * them. Synchronous writes each run inside their own transaction, while delete and get return Rx
 * types whose database work happens on subscription. upsertPhone and insertOrUpdate delegate to
 * the interface's DefaultImpls, and insertOrUpdate wraps that logic in one transaction.
 */
package selectedphone;

import ai.sync.calls.dialer.feature.phonechooser.data.SelectedPhoneDTO;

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
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SelectedPhoneDaoImpl implements SelectedPhoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SelectedPhoneDTO> __insertionAdapterOfSelectedPhoneDTO;

  private final EntityDeletionOrUpdateAdapter<SelectedPhoneDTO> __updateAdapterOfSelectedPhoneDTO;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SelectedPhoneDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR IGNORE, a conflicting row is left untouched and the insert reports -1 instead
    // of throwing.
    this.__insertionAdapterOfSelectedPhoneDTO = new EntityInsertionAdapter<SelectedPhoneDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `selected_phone` (`contact_uuid`,`phone_number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelectedPhoneDTO value) {
        // Bind positions are 1-based, and a null field binds SQL NULL because bindString does not
        // accept null.
        if (value.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getContactUuid());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPhoneNumber());
        }
      }
    };
    this.__updateAdapterOfSelectedPhoneDTO = new EntityDeletionOrUpdateAdapter<SelectedPhoneDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the surrounding transaction then ends
        // without being marked successful.
        return "UPDATE OR ABORT `selected_phone` SET `contact_uuid` = ?,`phone_number` = ? WHERE `contact_uuid` = ? AND `phone_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelectedPhoneDTO value) {
        if (value.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getContactUuid());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPhoneNumber());
        }
        // Positions 3 and 4 fill the WHERE clause from the same object as the SET values, so the
        // row is matched on its own contact_uuid and phone_number.
        if (value.getContactUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContactUuid());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPhoneNumber());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // acquire hands out the cached compiled statement or a new one if it is in use, so each
        // acquire must be paired with a release.
        final String _query = "DELETE FROM selected_phone WHERE contact_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM selected_phone";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because both columns are read and bound as plain strings, so no type
   * converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable upsertPhone(final SelectedPhoneDTO selectedPhone) {
    // The default behaviour lives in DefaultImpls; this forwards to it with this DAO as the
    // receiver.
    return SelectedPhoneDao.DefaultImpls.upsertPhone(this, selectedPhone);
  }

  @Override
  public long insertIgnore(final SelectedPhoneDTO selectedPhone) {
    // Fails fast if called from inside a suspending transaction, before any blocking transaction
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSelectedPhoneDTO.insertAndReturnId(selectedPhone);
      // Only a transaction marked successful commits at endTransaction, so if the insert throws,
      // the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SelectedPhoneDTO selectedPhone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSelectedPhoneDTO.handle(selectedPhone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final SelectedPhoneDTO selectedPhone) {
    // The transaction covers every statement the DefaultImpls logic issues through this DAO, so
    // they commit or roll back together.
    __db.beginTransaction();
    try {
      long _result = SelectedPhoneDao.DefaultImpls.insertOrUpdate(this, selectedPhone);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable delete(final String contactUuid) {
    // Nothing runs until subscription, and each subscription runs the delete again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null contactUuid binds NULL, and contact_uuid=NULL matches no row in SQL, so nothing
        // is deleted.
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
          // The statement is released only after the transaction ends, so it stays held until the
          // write has finished.
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally, so it is
    // returned even if the delete throws.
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
  public Maybe<SelectedPhoneDTO> get(final String contactUuid) {
    final String _sql = "SELECT * FROM selected_phone WHERE contact_uuid=?";
    // The argument is bound when get() is called, not at subscription; the 1 gives the number of
    // bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactUuid);
    }
    // A null result makes the Maybe complete empty, so a missing row is reported as empty rather
    // than as an error.
    return Maybe.fromCallable(new Callable<SelectedPhoneDTO>() {
      @Override
      public SelectedPhoneDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * column order does not matter, and a missing
          // column throws.
          final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_uuid");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final SelectedPhoneDTO _result;
          // Only the first row is read; any further rows with the same contact_uuid are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _result = new SelectedPhoneDTO(_tmpContactUuid,_tmpPhoneNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because the
        // Maybe may be subscribed more than once.
        _statement.release();
      }
    });
  }

  @Override
  public void updateAll(final List<? extends SelectedPhoneDTO> selectedPhones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are updated inside this one transaction, so an exception on any element rolls
      // back the whole batch.
      __updateAdapterOfSelectedPhoneDTO.handleMultiple(selectedPhones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends SelectedPhoneDTO> selectedPhones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in list order, with -1 for each element the IGNORE clause
      // skipped.
      List<Long> _result = __insertionAdapterOfSelectedPhoneDTO.insertAndReturnIdsList(selectedPhones);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs with no cancellation signal, and the caller owns the returned cursor and must
    // close it.
    return __db.query(query, null);
  }
}
