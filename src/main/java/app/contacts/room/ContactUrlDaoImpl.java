/*
 * Room data access for the contact_url table, whose rows pair a contact_uuid with a url. The
 * constructor builds insert, update and delete adapters and shared statements once, and the write
 * methods reuse them. Each write wraps one adapter or statement call in a transaction and marks it
 * successful only after that call returns, so a thrown error rolls back the whole call, list
 * included. The upsert methods are handled by ContactUrlDao's default implementations, which
 * receive this DAO. Null getters bind as SQL NULL.
 */
package app.contacts.room;

import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;

public final class ContactUrlDaoImpl implements ContactUrlDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter: a row whose key already exists is skipped rather than raising an
   * error; insertIgnore and insertAllIgnore use it.
   */
  private final EntityInsertionAdapter<ContactUrlDTO> __insertionAdapterOfContactUrlDTO;

  /**
   * INSERT OR REPLACE adapter: a conflicting existing row is overwritten; insertUrls uses it.
   */
  private final EntityInsertionAdapter<ContactUrlDTO> __insertionAdapterOfContactUrlDTO_1;

  /**
   * Deletes the row that matches both contact_uuid and url; deleteUrls uses it.
   */
  private final EntityDeletionOrUpdateAdapter<ContactUrlDTO> __deletionAdapterOfContactUrlDTO;

  /**
   * UPDATE OR ABORT adapter: a constraint violation aborts the statement and throws; update and
   * updateAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<ContactUrlDTO> __updateAdapterOfContactUrlDTO;

  /**
   * Shared statement that deletes every url row for a single contact_uuid.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  /**
   * Shared statement that empties the table; deleteAll acquires it and then releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactUrlDTO = new EntityInsertionAdapter<ContactUrlDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_url` (`contact_uuid`,`url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUrlDTO value) {
        // Position 1 is contact_uuid and position 2 is url, in the same order as the column list
        // in the query.
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__insertionAdapterOfContactUrlDTO_1 = new EntityInsertionAdapter<ContactUrlDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_url` (`contact_uuid`,`url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUrlDTO value) {
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfContactUrlDTO = new EntityDeletionOrUpdateAdapter<ContactUrlDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_url` WHERE `contact_uuid` = ? AND `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUrlDTO value) {
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfContactUrlDTO = new EntityDeletionOrUpdateAdapter<ContactUrlDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_url` SET `contact_uuid` = ?,`url` = ? WHERE `contact_uuid` = ? AND `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUrlDTO value) {
        if (value.getContactUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactUuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        // Positions 3 and 4 fill the WHERE clause from the same getters as positions 1 and 2, so
        // the target row is found by its (contact_uuid, url) pair.
        if (value.getContactUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactUuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_url WHERE contact_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_url";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnore(final ContactUrlDTO contactUrl) {
    // Throws if this thread is inside a suspending Room transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfContactUrlDTO.insertAndReturnId(contactUrl);
      // Reached only if the insert returned normally. endTransaction in the finally block then
      // commits, or rolls back if an exception skipped this line.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertUrls(final List<ContactUrlDTO> contactUrl) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure partway through leaves none of
      // it written.
      this.__insertionAdapterOfContactUrlDTO_1.insert(contactUrl);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final ContactUrlDTO contactUrl) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfContactUrlDTO.handle(contactUrl);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void upsert(final List<ContactUrlDTO> contactUrl) {
    this.__db.beginTransaction();
    try {
      // The default implementation is passed this DAO, so any DAO calls it makes on it join this
      // outer transaction.
      ContactUrlDao.DefaultImpls.upsert(this, contactUrl);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteUrls(final List<ContactUrlDTO> contactUrl) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Deletes each listed row by its pair of columns; all the deletions commit or roll back
      // together.
      this.__deletionAdapterOfContactUrlDTO.handleMultiple(contactUrl);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // goes back to its slot even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Completable upsertUrlsAsync(final List<ContactUrlDTO> contactUrl) {
    // Opens no transaction here; the Completable comes straight from the interface default.
    return ContactUrlDao.DefaultImpls.upsertUrlsAsync(this, contactUrl);
  }

  @Override
  public void updateAll(final List<? extends ContactUrlDTO> contactUrl) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Each element updates the row with its own key, and one constraint failure rolls back the
      // whole list.
      this.__updateAdapterOfContactUrlDTO.handleMultiple(contactUrl);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends ContactUrlDTO> contactUrl) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Ids come back in list order, with -1 where INSERT OR IGNORE skipped a duplicate.
      final List<Long> _result = this.__insertionAdapterOfContactUrlDTO.insertAndReturnIdsList(contactUrl);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Static list of dependency classes for this DAO; it is empty here.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs a query built by the caller with no cancellation signal; the caller owns the returned
    // Cursor and must close it.
    return __db.query(query, null);
  }
}
