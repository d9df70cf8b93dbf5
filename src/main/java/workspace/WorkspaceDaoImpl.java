/*
 * Stores workspace rows in the `workspace` table of a Room database and reads them back as
 * WorkspaceDTO values. Reads come back once, as Rx streams that re-query whenever the table
 * changes, or as a raw cursor. Both entity adapters bind a DTO through bindWorkspace, and every
 * row the DAO maps itself goes through readAll and readWorkspace, so the eleven columns keep one
 * order in both directions. Each write runs inside a transaction begun and ended on __db, and the
 * shared prepared statements are acquired per call and released in finally. updateName marks a row
 * pending, observePendingWorkspaces finds such rows and clearPendingActions unmarks them.
 */
package workspace;

import ai.sync.calls.billing.SubscriptionConverter;
import ai.sync.calls.stream.workspace.data.WorkspaceDTO;
import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link WorkspaceDao}, written in the style of Room's generated code.
 * The subscription column holds the JSON that {@link SubscriptionConverter} makes.
 */
public final class WorkspaceDaoImpl implements WorkspaceDao {
  /**
   * Column list in the order bindWorkspace fills placeholders 1 to 11; the insert query uses it
   * and the update query spells the same order out, so a new column has to go into both queries,
   * bindWorkspace and readWorkspace alike.
   */
  private static final String COLUMNS = "`uuid`,`name`,`industry`,`company_size`,`subscription`,`created_at`,`updated_at`,`pending_action`,`is_personal`,`member_access_all_contacts`,`last_login_at`";

  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions: jsonFromSubscription when binding placeholder 5
   * and jsonToSubscription when reading a row.
   */
  private final SubscriptionConverter __subscriptionConverter = new SubscriptionConverter();

  private final EntityInsertionAdapter<WorkspaceDTO> __insertionAdapterOfWorkspaceDTO;

  private final EntityDeletionOrUpdateAdapter<WorkspaceDTO> __updateAdapterOfWorkspaceDTO;

  /**
   * Shared statements are compiled once and handed out by acquire; each method that uses one
   * releases it in its finally block so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscription;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public WorkspaceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkspaceDTO = new EntityInsertionAdapter<WorkspaceDTO>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row with the same key untouched, and insertAndReturnId then
        // yields -1 instead of a row id.
        return "INSERT OR IGNORE INTO `workspace` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WorkspaceDTO value) {
        bindWorkspace(stmt, value);
      }
    };
    this.__updateAdapterOfWorkspaceDTO = new EntityDeletionOrUpdateAdapter<WorkspaceDTO>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites all eleven columns, uuid included, of the row matched by the
        // twelfth placeholder; a constraint failure throws before setTransactionSuccessful, so the
        // enclosing transaction rolls back.
        return "UPDATE OR ABORT `workspace` SET `uuid` = ?,`name` = ?,`industry` = ?,`company_size` = ?,`subscription` = ?,`created_at` = ?,`updated_at` = ?,`pending_action` = ?,`is_personal` = ?,`member_access_all_contacts` = ?,`last_login_at` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WorkspaceDTO value) {
        bindWorkspace(stmt, value);
        // Placeholder 12 is the WHERE key, the DTO's own uuid, so the SET of uuid writes back the
        // very value it matched on.
        stmt.bindString(12, value.getUuid());
      }
    };
    this.__preparedStmtOfUpdateSubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE workspace SET subscription = ? WHERE uuid = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM workspace";
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides the new name this marks the row with pending_action 'update' and stamps
        // updated_at, which is what makes observePendingWorkspaces return it.
        return "UPDATE workspace SET name = ?, pending_action = 'update', updated_at =? WHERE uuid = ?";
      }
    };
  }

  /**
   * Fills placeholders 1 to 11 in COLUMNS order. uuid goes through bindString with no null branch;
   * nullable strings go through bindNullable, booleans become 1 or 0, and a null lastLoginAt
   * becomes SQL NULL. Example: isPersonal true and memberAccessAllContacts false bind 1 and 0.
   */
  private void bindWorkspace(final SupportSQLiteStatement stmt, final WorkspaceDTO value) {
    stmt.bindString(1, value.getUuid());
    bindNullable(stmt, 2, value.getName());
    bindNullable(stmt, 3, value.getIndustry());
    bindNullable(stmt, 4, value.getCompanySize());
    bindNullable(stmt, 5, __subscriptionConverter.jsonFromSubscription(value.getSubscription()));
    stmt.bindLong(6, value.getCreatedAt());
    stmt.bindLong(7, value.getUpdatedAt());
    bindNullable(stmt, 8, value.getPendingAction());
    stmt.bindLong(9, value.isPersonal() ? 1 : 0);
    stmt.bindLong(10, value.getMemberAccessAllContacts() ? 1 : 0);
    if (value.getLastLoginAt() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, value.getLastLoginAt());
    }
  }

  /**
   * Maps a null string to SQL NULL; readWorkspace checks isNull to turn it back into null.
   */
  private static void bindNullable(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Looks up column indexes by name for each row, so a query only has to contain these eleven
   * names, in any order; getColumnIndexOrThrow throws if one is missing. The two flags read as
   * true for any non-zero value.
   */
  private WorkspaceDTO readWorkspace(final Cursor cursor) {
    final int uuid = cursor.getColumnIndexOrThrow("uuid");
    final int name = cursor.getColumnIndexOrThrow("name");
    final int industry = cursor.getColumnIndexOrThrow("industry");
    final int companySize = cursor.getColumnIndexOrThrow("company_size");
    final int subscription = cursor.getColumnIndexOrThrow("subscription");
    final int createdAt = cursor.getColumnIndexOrThrow("created_at");
    final int updatedAt = cursor.getColumnIndexOrThrow("updated_at");
    final int pendingAction = cursor.getColumnIndexOrThrow("pending_action");
    final int isPersonal = cursor.getColumnIndexOrThrow("is_personal");
    final int memberAccess = cursor.getColumnIndexOrThrow("member_access_all_contacts");
    final int lastLoginAt = cursor.getColumnIndexOrThrow("last_login_at");
    return new WorkspaceDTO(cursor.getString(uuid), cursor.isNull(name) ? null : cursor.getString(name),
        cursor.isNull(industry) ? null : cursor.getString(industry),
        cursor.isNull(companySize) ? null : cursor.getString(companySize),
        __subscriptionConverter.jsonToSubscription(cursor.isNull(subscription) ? null : cursor.getString(subscription)),
        cursor.getLong(createdAt), cursor.getLong(updatedAt),
        cursor.isNull(pendingAction) ? null : cursor.getString(pendingAction),
        cursor.getInt(isPersonal) != 0, cursor.getInt(memberAccess) != 0,
        cursor.isNull(lastLoginAt) ? null : cursor.getLong(lastLoginAt));
  }

  /**
   * Runs a pooled query and maps every row; the cursor is closed in finally even if mapping
   * throws, while the statement stays acquired for its caller to release.
   */
  private List<WorkspaceDTO> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing by getCount avoids regrowth; an empty result gives an empty list, never null.
      final List<WorkspaceDTO> _result = new ArrayList<WorkspaceDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readWorkspace(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists no converter classes for Room to supply: the one converter in use is built in the
   * __subscriptionConverter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Wraps the interface's default insertOrUpdate, which is handed this DAO, in one transaction, so
   * whatever inserts or updates it performs commit together or not at all.
   */
  @Override
  public long insertOrUpdate(final WorkspaceDTO obj) {
    __db.beginTransaction();
    try {
      final long _result = WorkspaceDao.DefaultImpls.insertOrUpdate(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final WorkspaceDTO obj) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkspaceDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends WorkspaceDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in list order, with -1 for each row the IGNORE clause skipped,
      // duplicates within the list included.
      final List<Long> _result = __insertionAdapterOfWorkspaceDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends WorkspaceDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element inside the same transaction; an element whose uuid
      // matches no row changes nothing.
      __updateAdapterOfWorkspaceDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WorkspaceDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkspaceDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is returned open: the caller owns it and has to close it.
    return __db.query(query, null);
  }

  @Override
  public Single<List<WorkspaceDTO>> observePendingWorkspaces() {
    // Each subscription runs the query once; a row qualifies while pending_action holds any value,
    // such as the 'update' that updateName writes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from workspace where pending_action is not null ", 0);
    return RxRoom.createSingle(new Callable<List<WorkspaceDTO>>() {
      @Override
      public List<WorkspaceDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is collected, because each
        // subscription reuses the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<WorkspaceDTO>> observeWorkspaces() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from workspace", 0);
    // Registers on the workspace table, so each change to it re-runs the callable and emits a
    // fresh full list.
    return RxRoom.createObservable(__db, false, new String[] {"workspace"}, new Callable<List<WorkspaceDTO>>() {
      @Override
      public List<WorkspaceDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The string is written as is, bypassing the converter, so it has to be in the JSON form that
   * jsonToSubscription reads back.
   */
  @Override
  public void updateSubscription(final String uuid, final String subscription) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscription.acquire();
    _stmt.bindString(1, subscription);
    _stmt.bindString(2, uuid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back to the pool whether the
      // update committed or threw.
      __preparedStmtOfUpdateSubscription.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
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

  /**
   * Builds the statement per call because the placeholder count follows the list: three uuids give
   * "uuid in (?,?,?)", bound 1 to 3 in list order. A duplicate uuid just matches the same row
   * twice.
   */
  @Override
  public void deleteByUuids(final List<String> workspaces) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM workspace where uuid in (");
    StringUtil.appendPlaceholders(_stringBuilder, workspaces.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : workspaces) {
      _stmt.bindString(_argIndex++, _item);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable clearPendingActions(final List<String> ids) {
    // fromCallable defers all work to subscription time, and each new subscription runs the update
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE workspace SET pending_action = null WHERE uuid in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(") ");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex++, _item);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateName(final String uuid, final String name, final long updatedAt) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // Binding order follows the query: name, then updated_at, then uuid in the WHERE clause.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
        _stmt.bindString(1, name);
        _stmt.bindLong(2, updatedAt);
        _stmt.bindString(3, uuid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateName.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<WorkspaceDTO> observeByUuid(final String workspaceID) {
    // The id is bound once here and reused by every re-query the observable triggers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from workspace WHERE uuid = ?", 1);
    _statement.bindString(1, workspaceID);
    return RxRoom.createObservable(__db, false, new String[] {"workspace"}, new Callable<WorkspaceDTO>() {
      @Override
      public WorkspaceDTO call() {
        // No row gives null, which the observable skips.
        final List<WorkspaceDTO> _result = readAll(_statement);
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
