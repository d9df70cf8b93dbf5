/*
 * Stores and reads business card messages in the business_card_message table, for RxJava callers
 * and for blocking callers. Reads go through query, which binds the arguments, and readAll, which
 * maps each row to a BusinessCardMessageDTO; SQL writes go through execute, each in its own
 * transaction, and completable wraps them so they run on subscription. Removal has two steps:
 * markRemoved or markContactMessagesRemoved set pending_action to 'remove', which hides the rows
 * from getMessagesForContact, getCountForContact and getMessage, and deleteMessage or
 * deleteMessagesForContact drop the rows. getPendingMessages lists rows with any pending action,
 * and setServerId clears it.
 */
package app.businesscard3;

import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO;
import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The Room implementation of {@link BusinessCardMessageDao}, in the style of Room's generated code. */
public final class BusinessCardMessageDaoImpl implements BusinessCardMessageDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE skips a row that breaks a uniqueness constraint instead of failing the call.
   */
  private final EntityInsertionAdapter<BusinessCardMessageDTO> __insertionAdapterOfBusinessCardMessageDTO;

  /**
   * UPDATE OR ABORT keyed by uuid: parameters 1 to 12 set every column and 13 finds the row.
   */
  private final EntityDeletionOrUpdateAdapter<BusinessCardMessageDTO> __updateAdapterOfBusinessCardMessageDTO;

  public BusinessCardMessageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessCardMessageDTO = new EntityInsertionAdapter<BusinessCardMessageDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `business_card_message` (`uuid`,`workspace_id`,`server_id`,`message`,`phone`,`contact_id`,`received_at`,`created_at`,`updated_at`,`seen`,`is_hidden`,`pending_action`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BusinessCardMessageDTO value) {
        bindMessage(stmt, value);
      }
    };
    this.__updateAdapterOfBusinessCardMessageDTO = new EntityDeletionOrUpdateAdapter<BusinessCardMessageDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `business_card_message` SET `uuid` = ?,`workspace_id` = ?,`server_id` = ?,`message` = ?,`phone` = ?,`contact_id` = ?,`received_at` = ?,`created_at` = ?,`updated_at` = ?,`seen` = ?,`is_hidden` = ?,`pending_action` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BusinessCardMessageDTO value) {
        bindMessage(stmt, value);
        // The uuid is bound both as the new value at 1 and as the key at 13, so an update rewrites
        // a row in place and can never move it to another uuid.
        stmt.bindString(13, value.getUuid());
      }
    };
  }

  /**
   * Binds the twelve columns in the order of both the INSERT and the UPDATE column lists, so the
   * two adapters stay in step. Only server_id, is_hidden and pending_action go through bindArgs,
   * which turns a null into SQL NULL; the rest are bound directly.
   */
  private static void bindMessage(final SupportSQLiteStatement stmt, final BusinessCardMessageDTO value) {
    stmt.bindString(1, value.getUuid());
    stmt.bindString(2, value.getWorkspaceId());
    bindArgs(stmt, 3, value.getServerId());
    stmt.bindString(4, value.getMessage());
    stmt.bindString(5, value.getPhone());
    stmt.bindString(6, value.getContactId());
    stmt.bindLong(7, value.getReceivedAt());
    stmt.bindLong(8, value.getCreatedAt());
    stmt.bindLong(9, value.getUpdateAt());
    // seen is stored as 1 or 0, and readAll reads any non-zero value back as true.
    stmt.bindLong(10, value.isSeen() ? 1 : 0);
    bindArgs(stmt, 11, value.isHidden());
    bindArgs(stmt, 12, value.getPendingAction());
  }

  /** Binds each argument from [first] on: null, text, a flag as 0 or 1, or a number. */
  private static void bindArgs(final androidx.sqlite.db.SupportSQLiteProgram stmt, final int first, final Object... args) {
    for (int i = 0; i < args.length; i++) {
      final Object arg = args[i];
      if (arg == null) {
        // Positions count from first: with first 3 and one argument, only position 3 is bound.
        stmt.bindNull(first + i);
      } else if (arg instanceof String) {
        stmt.bindString(first + i, (String) arg);
      } else if (arg instanceof Boolean) {
        stmt.bindLong(first + i, ((Boolean) arg) ? 1 : 0);
      } else {
        // Any other argument is cast to Number and bound as a long; getMessagesForContact("c1",
        // 20) binds "c1" at 1 and 20 at 2.
        stmt.bindLong(first + i, ((Number) arg).longValue());
      }
    }
  }

  /**
   * Column positions are looked up by name once, so the mapping does not depend on the column
   * order of SELECT *. getColumnIndexOrThrow throws if a column is absent, and the cursor is
   * closed in finally even when mapping fails.
   */
  private List<BusinessCardMessageDTO> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfWorkspaceId = _cursor.getColumnIndexOrThrow("workspace_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfReceivedAt = _cursor.getColumnIndexOrThrow("received_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("is_hidden");
      final int _cursorIndexOfPendingAction = _cursor.getColumnIndexOrThrow("pending_action");
      final List<BusinessCardMessageDTO> _result = new ArrayList<BusinessCardMessageDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first, so a null is_hidden stays null rather
        // than becoming false.
        _result.add(new BusinessCardMessageDTO(_cursor.getString(_cursorIndexOfUuid),
            _cursor.getString(_cursorIndexOfWorkspaceId),
            _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId),
            _cursor.getString(_cursorIndexOfMessage), _cursor.getString(_cursorIndexOfPhone),
            _cursor.getString(_cursorIndexOfContactId), _cursor.getLong(_cursorIndexOfReceivedAt),
            _cursor.getLong(_cursorIndexOfCreatedAt), _cursor.getLong(_cursorIndexOfUpdatedAt),
            _cursor.getInt(_cursorIndexOfSeen) != 0,
            _cursor.isNull(_cursorIndexOfIsHidden) ? null : _cursor.getInt(_cursorIndexOfIsHidden) != 0,
            _cursor.isNull(_cursorIndexOfPendingAction) ? null : _cursor.getString(_cursorIndexOfPendingAction)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Takes a pooled RoomSQLiteQuery sized to the argument count and binds the arguments from 1; the
   * callable that runs it releases it in finalize.
   */
  private RoomSQLiteQuery query(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindArgs(_statement, 1, args);
    return _statement;
  }

  /**
   * Each subscription reruns readAll on the same bound statement; the statement goes back to the
   * pool only when the callable is finalized.
   */
  private Single<List<BusinessCardMessageDTO>> single(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<List<BusinessCardMessageDTO>>() {
      @Override
      public List<BusinessCardMessageDTO> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Compiles a new statement on each call, runs it in a transaction and returns the number of rows
   * changed. The statement is closed after the transaction ends, and a failure while closing is
   * ignored so it cannot hide the result or the original exception.
   */
  private int execute(final String sql, final Object... args) {
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindArgs(_stmt, 1, args);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Nothing runs until subscription, each subscription runs the SQL again, and the row count is
   * dropped.
   */
  private Completable completable(final String sql, final Object... args) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        execute(sql, args);
        return null;
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<BusinessCardMessageDTO>> getMessagesForContact(final String contactId, final int limit) {
    // Newest first by received_at, at most limit rows. Only rows marked 'remove' are hidden, and
    // rows with another pending action still show.
    return single(query("SELECT * FROM business_card_message WHERE contact_id == ? AND (pending_action IS NULL OR pending_action != 'remove') ORDER BY received_at DESC LIMIT ?", contactId, limit));
  }

  @Override
  public Completable markContactMessagesRemoved(final String contactId) {
    // Soft removal: the rows stay in the table, so getPendingMessages can still list them, while
    // the reads of this DAO skip them.
    return completable("UPDATE business_card_message SET pending_action = 'remove' WHERE contact_id == ?", contactId);
  }

  @Override
  public Completable markRemoved(final String messageId) {
    return completable("UPDATE business_card_message SET pending_action = 'remove' WHERE uuid == ?", messageId);
  }

  @Override
  public Completable deleteMessage(final String messageId) {
    // A hard delete, made whatever the row's pending_action.
    return completable("DELETE FROM business_card_message WHERE uuid = ?", messageId);
  }

  @Override
  public Completable deleteMessagesForContact(final String contactId) {
    return completable("DELETE FROM business_card_message WHERE contact_id == ?", contactId);
  }

  @Override
  public Completable setSeen(final String messageId, final boolean seen) {
    // The seen flag binds as 1 or 0 through bindArgs.
    return completable("UPDATE business_card_message SET seen = ? WHERE uuid == ?", seen, messageId);
  }

  @Override
  public Completable deleteAllMessages() {
    return completable("DELETE FROM business_card_message");
  }

  @Override
  public Single<Integer> getCountForContact(final String contactId) {
    final RoomSQLiteQuery _statement = query("SELECT count(*) FROM business_card_message WHERE contact_id = ? AND (pending_action is null or pending_action != 'remove')", contactId);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) returns one row, and 0 is a fallback for an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public Completable setServerId(final String messageId, final String serverId) {
    // Clearing pending_action drops the message from getPendingMessages, and a message marked
    // 'remove' shows again in reads.
    return completable("UPDATE business_card_message SET server_id = ?, pending_action = NULL WHERE uuid = ?", serverId, messageId);
  }

  @Override
  public Maybe<BusinessCardMessageDTO> getMessage(final String messageId) {
    final RoomSQLiteQuery _statement = query("SELECT * FROM business_card_message WHERE uuid =? AND (pending_action is null or pending_action != 'remove') LIMIT 1", messageId);
    return Maybe.fromCallable(new Callable<BusinessCardMessageDTO>() {
      @Override
      public BusinessCardMessageDTO call() {
        final List<BusinessCardMessageDTO> _result = readAll(_statement);
        // Maybe.fromCallable completes empty on null, so a missing or removed message gives an
        // empty Maybe, not an error.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<BusinessCardMessageDTO>> getPendingMessages(final String workspaceId) {
    // Every row with a pending action in one workspace, oldest received first.
    return single(query("SELECT * FROM business_card_message WHERE pending_action IS NOT NULL AND workspace_id = ? ORDER BY received_at ASC", workspaceId));
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Runs at once on the caller's thread, unlike deleteAllMessages, which waits for a
    // subscription.
    execute("DELETE FROM business_card_message");
  }

  @Override
  public void insertAll(final List<BusinessCardMessageDTO> messages) {
    __db.beginTransaction();
    try {
      // The interface's default body runs inside this transaction, so the writes it makes through
      // this DAO commit together or not at all.
      BusinessCardMessageDao.DefaultImpls.insertAll(this, messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final BusinessCardMessageDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfBusinessCardMessageDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(final List<? extends BusinessCardMessageDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id for each input in list order, with -1 for each skipped row.
      final List<Long> _result = __insertionAdapterOfBusinessCardMessageDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends BusinessCardMessageDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per message, and a message whose uuid matches no row changes nothing.
      __updateAdapterOfBusinessCardMessageDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BusinessCardMessageDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBusinessCardMessageDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The returned cursor is the caller's to close; it is opened outside any transaction of this
    // DAO.
    return __db.query(query, null);
  }
}
