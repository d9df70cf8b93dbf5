/*
 * Reads and writes rows of the contact_address table, each pairing a contact_uuid with an address
 * string, through the Room database passed to the constructor. The constructor compiles one
 * adapter or shared statement per SQL form, and the methods below pick one of them. Every adapter
 * binds contact_uuid to position 1 and address to position 2, and binds SQL NULL when a getter
 * returns null. Each write method opens a transaction on __db and marks it successful only after
 * its statement returns. It then ends the transaction in finally, so a thrown exception rolls back
 * the whole call, lists included.
 */
package app.calls.address;

import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ContactAddressDaoImpl implements ContactAddressDao {
  /**
   * Every adapter and shared statement below is compiled against this database, and every method
   * begins and ends its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * OR IGNORE adapter used by insertIgnore and insertAllIgnore: a row that would break a
   * uniqueness constraint is skipped, with row ID -1 reported instead of an exception.
   */
  private final EntityInsertionAdapter<ContactAddressDTO> __insertionAdapterOfContactAddressDTO;

  /**
   * Binds exactly like the adapter above but with OR REPLACE, so a conflicting existing row is
   * removed and the new one written; only insertReplace uses it.
   */
  private final EntityInsertionAdapter<ContactAddressDTO> __insertionAdapterOfContactAddressDTO_1;

  /**
   * Matches a row on both columns; because `= NULL` is never true in SQL, an entity with a null
   * field deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<ContactAddressDTO> __deletionAdapterOfContactAddressDTO;

  private final EntityDeletionOrUpdateAdapter<ContactAddressDTO> __updateAdapterOfContactAddressDTO;

  /**
   * Shared statements hold one compiled statement for reuse, so every acquire must be paired with
   * a release once the caller is done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactAddressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactAddressDTO = new EntityInsertionAdapter<ContactAddressDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_address` (`contact_uuid`,`address`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactAddressDTO entity) {
        // A null getter binds SQL NULL rather than a string; the same check repeats for each
        // column in every adapter.
        if (entity.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactUuid());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
      }
    };
    this.__insertionAdapterOfContactAddressDTO_1 = new EntityInsertionAdapter<ContactAddressDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_address` (`contact_uuid`,`address`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactAddressDTO entity) {
        if (entity.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactUuid());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
      }
    };
    this.__deletionAdapterOfContactAddressDTO = new EntityDeletionOrUpdateAdapter<ContactAddressDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_address` WHERE `contact_uuid` = ? AND `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactAddressDTO entity) {
        if (entity.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactUuid());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
      }
    };
    this.__updateAdapterOfContactAddressDTO = new EntityDeletionOrUpdateAdapter<ContactAddressDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo only this statement, after which
        // the caller's finally rolls the transaction back.
        return "UPDATE OR ABORT `contact_address` SET `contact_uuid` = ?,`address` = ? WHERE `contact_uuid` = ? AND `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactAddressDTO entity) {
        if (entity.getContactUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactUuid());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
        // Positions 3 and 4 bind the entity's own contact_uuid and address again because the WHERE
        // clause locates the row by those same two values.
        if (entity.getContactUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContactUuid());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_address WHERE contact_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_address";
        return _query;
      }
    };
  }

  public static List<Class<?>> createListOfDependenciesChildClasses() {
    // Returns the shared immutable empty list, so callers must not try to add to it.
    return Collections.emptyList();
  }

  @Override
  public io.reactivex.Completable upsertRx(final List<ContactAddressDTO> list) {
    // Runs the interface's default implementation with this DAO as the receiver; unlike upsert, no
    // transaction is opened here.
    return ContactAddressDao.DefaultImpls.upsertRx(this,list);
  }

  @Override
  public long insertIgnore(
      final ContactAddressDTO contactAddressDTO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ID, or -1 when OR IGNORE skipped the row on a conflict; finally still
      // ends the transaction before the caller gets the value.
      final long _result = __insertionAdapterOfContactAddressDTO.insertAndReturnId(contactAddressDTO);
      // An exception from the insert skips this line, so endTransaction in finally rolls back
      // instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactAddressDTO contactAddressDTO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped; an entity that matches no row
      // changes nothing and raises no error.
      __updateAdapterOfContactAddressDTO.handle(contactAddressDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<ContactAddressDTO> list) {
    __db.beginTransaction();
    try {
      // Wrapped in one transaction, so upsert's steps commit or roll back together
      // for the whole list.
      ContactAddressDao.DefaultImpls.upsert(this,list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, in finally, so the
    // compiled statement goes back for reuse even if the delete throws.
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
  public void updateAll(final List<? extends ContactAddressDTO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element inside this one transaction, so a failure
      // on the third element also undoes the first two; an empty list commits with no change.
      __updateAdapterOfContactAddressDTO.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReplace(final List<ContactAddressDTO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements commit together; each one that conflicts replaces the row already stored.
      __insertionAdapterOfContactAddressDTO_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<ContactAddressDTO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes element by element in one transaction; elements with a null field match nothing
      // and are passed over silently.
      __deletionAdapterOfContactAddressDTO.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends ContactAddressDTO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // IDs come back one per element in input order, with -1 for each ignored element; inputs
      // [new, duplicate] give [its row ID, -1].
      List<Long> _result = __insertionAdapterOfContactAddressDTO.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction with no cancellation signal (null); the caller owns the
    // returned Cursor and must close it.
    return __db.query(query, null);
  }
}
