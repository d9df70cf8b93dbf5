/*
 * Empties the business_card_assistant_disable_caller table through one delete statement built per
 * database and reused, run inside a transaction so the delete commits only if it finishes.
 */
package app.businesscard.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/** The Room implementation of {@link DisabledCallerDao}, in the style of Room's generated code. */
public final class DisabledCallerDaoImpl implements DisabledCallerDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DisabledCallerDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM business_card_assistant_disable_caller";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's guard against running this blocking method from inside a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared slot after the transaction ends, whether or not the
      // delete succeeded, so the next call can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
