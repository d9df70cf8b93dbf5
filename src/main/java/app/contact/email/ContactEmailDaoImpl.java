/*
 * Stores and reads pairs of contact uuid and email address in contact_email, where a row is
 * matched by both columns together. The constructor prepares one statement object for each kind of
 * write, each bound from the DTO in column order. Every write method runs its statement inside a
 * database transaction that commits only when setTransactionSuccessful is reached, so an error
 * thrown partway rolls the whole batch back. Reads build a new query for each call and release it
 * in a finally block.
 */
package app.contact.email;

import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO;
import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Room implementation of {@link ContactEmailDao}, in the style of Room's generated code. */
public final class ContactEmailDaoImpl implements ContactEmailDao {
  private final RoomDatabase __db;

  /**
   * Used by insertIgnore and insertAllIgnore: a pair that conflicts with a stored row is skipped
   * rather than raising an error.
   */
  private final EntityInsertionAdapter<ContactEmailDTO> __insertionAdapterOfContactEmailDTO;

  /**
   * Used by insertAll: a conflicting row is replaced by the new one, so a list holding a pair that
   * is already stored still succeeds.
   */
  private final EntityInsertionAdapter<ContactEmailDTO> __insertionAdapterOfContactEmailDTO_1;

  /**
   * Deletes by the whole pair, so a DTO whose pair matches no row deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<ContactEmailDTO> __deletionAdapterOfContactEmailDTO;

  private final EntityDeletionOrUpdateAdapter<ContactEmailDTO> __updateAdapterOfContactEmailDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactEmailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactEmailDTO = new EntityInsertionAdapter<ContactEmailDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_email` (`contact_uuid`,`email`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactEmailDTO value) {
        stmt.bindString(1, value.getContactUuid());
        stmt.bindString(2, value.getEmail());
      }
    };
    this.__insertionAdapterOfContactEmailDTO_1 = new EntityInsertionAdapter<ContactEmailDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_email` (`contact_uuid`,`email`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactEmailDTO value) {
        stmt.bindString(1, value.getContactUuid());
        stmt.bindString(2, value.getEmail());
      }
    };
    this.__deletionAdapterOfContactEmailDTO = new EntityDeletionOrUpdateAdapter<ContactEmailDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_email` WHERE `contact_uuid` = ? AND `email` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactEmailDTO value) {
        stmt.bindString(1, value.getContactUuid());
        stmt.bindString(2, value.getEmail());
      }
    };
    this.__updateAdapterOfContactEmailDTO = new EntityDeletionOrUpdateAdapter<ContactEmailDTO>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE are bound to the same two values, so a row is touched only when it already
        // holds exactly that pair.
        return "UPDATE OR ABORT `contact_email` SET `contact_uuid` = ?,`email` = ? WHERE `contact_uuid` = ? AND `email` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactEmailDTO value) {
        stmt.bindString(1, value.getContactUuid());
        stmt.bindString(2, value.getEmail());
        stmt.bindString(3, value.getContactUuid());
        stmt.bindString(4, value.getEmail());
      }
    };
    // The statement is compiled once and reused across deleteAll calls through acquire and
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM contact_email";
      }
    };
  }

  /**
   * Empty because the table's columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ContactEmailDTO> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contact_email", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactUuid = _cursor.getColumnIndexOrThrow("contact_uuid");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      // The list is sized to the row count up front; with no rows it stays empty and is returned
      // as it is.
      final List<ContactEmailDTO> _result = new ArrayList<ContactEmailDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ContactEmailDTO(_cursor.getString(_cursorIndexOfContactUuid), _cursor.getString(_cursorIndexOfEmail)));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is handed back to Room's pool even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<ContactEmailDTO> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactEmailDTO_1.insert(emails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<ContactEmailDTO> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactEmailDTO.handleMultiple(emails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<ContactEmailDTO> objList) {
    // Unlike the other writes, this makes no suspending-transaction check. All writes issued by
    // the interface's default upsert share this one transaction, so they commit or fail together.
    __db.beginTransaction();
    try {
      ContactEmailDao.DefaultImpls.upsert(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and returned only after it ends, so no
    // other caller gets it while it is in use.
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
  public long insertIgnore(final ContactEmailDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when the pair already exists and the insert is ignored.
      final long _result = __insertionAdapterOfContactEmailDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends ContactEmailDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id for each input in the same order, with -1 for each ignored pair; an empty
      // input gives an empty list.
      final List<Long> _result = __insertionAdapterOfContactEmailDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends ContactEmailDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactEmailDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactEmailDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactEmailDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the returned cursor and must close it.
    return __db.query(query, null);
  }
}
