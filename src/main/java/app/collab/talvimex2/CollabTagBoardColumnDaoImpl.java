/*
 * Implements the board column DAO against Room by hand. Each query method hands its SQL and bound
 * arguments to a DaoQueries helper along with a row reader, and the readers turn cursor rows into
 * column, item and contact objects. Writes of whole rows go through three statement adapters built
 * in the constructor, and all of them bind fields in one fixed column order. Composite views are
 * built in steps: the main query yields columns or items, then the reader batch-loads the related
 * items, contacts or columns by uuid and attaches them in memory. Methods whose bodies live in the
 * Kotlin interface are reached through DefaultImpls, some inside a transaction opened here.
 */
package app.collab.talvimex2;

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnSyncDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.contact.talvimex.CollabTagBoardItemWithContactDTO;
import app.contacts.dao.ContactDaoImpl;
import app.contacts.dao.ExtendedContactLocalDTO;
import app.room.dao.DaoQueries;
import app.sync5.OrderSyncStatusDTO;
import app.sync5.SyncStatusDTO;
import app.talvimex.views.CollabTagLocalDTO;
import app.talvimex.views.CollabTagBoardColumnDataDTO;
import app.talvimex.views.CollabTagBoardColumnShortDataDTO;
import app.talvimex.views.CollabTagBoardColumnWithCountDTO;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room access to collab_tag_board_column, written by hand in the style of Room's generated code.
 * The queries are those of {@link CollabTagBoardColumnDao}; the @Relation lists of the column views
 * (items by column_uuid, their contacts by uuid) are loaded in the same transaction as the columns.
 */
public final class CollabTagBoardColumnDaoImpl implements CollabTagBoardColumnDao {
  /**
   * Column order shared by the insert statement, bindColumn's indexes 1 to 15 and the tags()
   * lookup. Adding or moving a column means changing all three together, plus the 15 placeholders
   * of the insert.
   */
  private static final String COLUMN_COLUMNS = "`uuid`,`next_uuid`,`title`,`color`,`sort_type`,`is_auto_save`,`board_id`,`created_at`,`updated_at`,`sync_status`,`is_synced`,`order_created_at`,`order_updated_at`,`order_sync_status`,`order_is_synced`";

  /** Reads collab_tag_board_column rows. */
  public static final DaoQueries.Rows<CollabTagBoardColumnLocalDTO> COLUMNS = DaoQueries.each(CollabTagBoardColumnDaoImpl::readColumn);

  /** Reads collab_tag_board_item rows. */
  public static final DaoQueries.Rows<CollabTagBoardItemLocalDTO> ITEMS = DaoQueries.each(CollabTagBoardColumnDaoImpl::readItem);

  /**
   * Database used by every statement and transaction below. The relation readers built in the
   * constructor capture it to issue their follow-up queries.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter shared by insertIgnore and insertAllIgnore, so a uuid clash leaves
   * the stored row exactly as it was.
   */
  private final EntityInsertionAdapter<CollabTagBoardColumnLocalDTO> __insertionAdapterOfCollabTagBoardColumnLocalDTO;

  /**
   * Full-row update keyed by uuid. OR ABORT makes a constraint failure undo this statement and
   * throw.
   */
  private final EntityDeletionOrUpdateAdapter<CollabTagBoardColumnLocalDTO> __updateAdapterOfCollabTagBoardColumnLocalDTO;

  /**
   * Partial update used when an insert was skipped. It writes only identity and content fields and
   * leaves timestamps, sync flags and order fields untouched.
   */
  private final EntityDeletionOrUpdateAdapter<CollabTagBoardColumnSyncDTO> __updateAdapterOfCollabTagBoardColumnSyncDTO;

  /** Item rows of a board-item view, each with its column (CollabTagLocalDTO). */
  private final DaoQueries.Rows<CollabTagLocalDTO> TAGS;

  /**
   * Columns paired with all of their items. It is built in the constructor because it needs __db
   * for the item query.
   */
  private final DaoQueries.Rows<CollabTagBoardColumnShortDataDTO> __columnsWithItems;

  /**
   * Columns paired with their items, with each item paired with its contacts. Each read costs
   * three queries.
   */
  private final DaoQueries.Rows<CollabTagBoardColumnDataDTO> __columnsWithContacts;

  /**
   * Reads readColumn's fields plus the contacts_count alias. It only fits queries that alias every
   * column to its plain table name, as observeContactCountsByWorkspaceId does.
   */
  private final DaoQueries.Rows<CollabTagBoardColumnWithCountDTO> __columnsWithCount = DaoQueries.each(cursor ->
      new CollabTagBoardColumnWithCountDTO(readColumn(cursor), DaoQueries.getInt(cursor, "contacts_count")));

  /**
   * Builds the three adapters first, then the readers that issue relation queries. Every adapter
   * and reader holds this same database.
   */
  public CollabTagBoardColumnDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollabTagBoardColumnLocalDTO = new EntityInsertionAdapter<CollabTagBoardColumnLocalDTO>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, filled by bindColumn in COLUMN_COLUMNS order.
        return "INSERT OR IGNORE INTO `collab_tag_board_column` (" + COLUMN_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollabTagBoardColumnLocalDTO value) {
        bindColumn(stmt, value);
      }
    };
    this.__updateAdapterOfCollabTagBoardColumnLocalDTO = new EntityDeletionOrUpdateAdapter<CollabTagBoardColumnLocalDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `collab_tag_board_column` SET `uuid` = ?,`next_uuid` = ?,`title` = ?,`color` = ?,`sort_type` = ?,`is_auto_save` = ?,`board_id` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`is_synced` = ?,`order_created_at` = ?,`order_updated_at` = ?,`order_sync_status` = ?,`order_is_synced` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollabTagBoardColumnLocalDTO value) {
        bindColumn(stmt, value);
        // Index 16 is the WHERE uuid. The SET also rewrites uuid with the same value, so the key
        // never changes.
        stmt.bindString(16, value.getUuid());
      }
    };
    this.__updateAdapterOfCollabTagBoardColumnSyncDTO = new EntityDeletionOrUpdateAdapter<CollabTagBoardColumnSyncDTO>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE, if a SET value clashes with a unique constraint on another row, SQLite
        // deletes that other row and completes this update.
        return "UPDATE OR REPLACE `collab_tag_board_column` SET `uuid` = ?,`next_uuid` = ?,`title` = ?,`color` = ?,`sort_type` = ?,`is_auto_save` = ?,`board_id` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollabTagBoardColumnSyncDTO value) {
        // Indexes 1 to 7 follow the first seven names of COLUMN_COLUMNS, and index 8 repeats the
        // uuid for the WHERE clause.
        stmt.bindString(1, value.getUuid());
        bindNullable(stmt, 2, value.getNextUuid());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getColor());
        bindNullable(stmt, 5, value.getSortType());
        stmt.bindLong(6, value.isAutoSave() ? 1 : 0);
        stmt.bindLong(7, value.getBoardId());
        stmt.bindString(8, value.getUuid());
      }
    };
    // Produces one result per item row, then tags() looks up each item's column in a single
    // follow-up query.
    this.TAGS = cursor -> tags(__db, ITEMS.read(cursor));
    this.__columnsWithItems = cursor -> {
      // Step one reads the columns from the cursor. Step two loads every item of those columns
      // with one IN query and groups them by column_uuid.
      final List<CollabTagBoardColumnLocalDTO> columns = COLUMNS.read(cursor);
      // This item query has no sync_status filter, so items marked removed are attached too. It
      // returns every item of a column even when the outer query matched only one of them.
      final Map<String, List<CollabTagBoardItemLocalDTO>> items = DaoQueries.relation(__db,
          "SELECT * FROM `collab_tag_board_item` WHERE `column_uuid` IN (?)", uuids(columns), CollabTagBoardItemLocalDTO::getColumnUuid, ITEMS);
      final List<CollabTagBoardColumnShortDataDTO> result = new ArrayList<CollabTagBoardColumnShortDataDTO>(columns.size());
      for (CollabTagBoardColumnLocalDTO column : columns) {
        // Keeps the cursor's column order, and each column gets the item list grouped under its
        // uuid.
        result.add(new CollabTagBoardColumnShortDataDTO(column, DaoQueries.of(items, column.getUuid())));
      }
      return result;
    };
    this.__columnsWithContacts = cursor -> {
      final List<CollabTagBoardColumnLocalDTO> columns = COLUMNS.read(cursor);
      final Map<String, List<CollabTagBoardItemLocalDTO>> items = DaoQueries.relation(__db,
          "SELECT * FROM `collab_tag_board_item` WHERE `column_uuid` IN (?)", uuids(columns), CollabTagBoardItemLocalDTO::getColumnUuid, ITEMS);
      // Contact uuids are gathered across all items of all columns so the contacts load in one
      // query, not one per item. An item that repeats a contact adds that uuid again.
      final List<String> contactUuids = new ArrayList<String>();
      for (List<CollabTagBoardItemLocalDTO> list : items.values()) {
        for (CollabTagBoardItemLocalDTO item : list) {
          contactUuids.add(item.getContactUuid());
        }
      }
      // Contacts are keyed by the uuid of the wrapped contact, which matches item.getContactUuid()
      // below. ContactDaoImpl supplies the row reader.
      final Map<String, List<ExtendedContactLocalDTO>> contacts = DaoQueries.relation(__db,
          "SELECT * FROM `contact` WHERE `uuid` IN (?)", contactUuids, contact -> contact.getContact().getUuid(), ContactDaoImpl.extendedContacts(__db));
      final List<CollabTagBoardColumnDataDTO> result = new ArrayList<CollabTagBoardColumnDataDTO>(columns.size());
      for (CollabTagBoardColumnLocalDTO column : columns) {
        final List<CollabTagBoardItemWithContactDTO> columnData = new ArrayList<CollabTagBoardItemWithContactDTO>();
        // An item whose contact has no row still appears in the column; only its contact list
        // lacks that contact.
        for (CollabTagBoardItemLocalDTO item : DaoQueries.of(items, column.getUuid())) {
          columnData.add(new CollabTagBoardItemWithContactDTO(item, DaoQueries.of(contacts, item.getContactUuid())));
        }
        result.add(new CollabTagBoardColumnDataDTO(column, columnData));
      }
      return result;
    };
  }

  /**
   * No type converters are needed, because every field is bound and read by hand as a string, long
   * or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The nullable text columns (next_uuid, sort_type) go through here, since a null value must be
   * bound with bindNull rather than bindString.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Binds indexes 1 to 15 in COLUMN_COLUMNS order: identity and content in 1 to 7, the content
   * sync status in 8 to 11 and the order sync status in 12 to 15. Booleans are stored as 1 or 0.
   * uuid, title and color are bound without a null check.
   */
  private static void bindColumn(SupportSQLiteStatement stmt, CollabTagBoardColumnLocalDTO value) {
    stmt.bindString(1, value.getUuid());
    bindNullable(stmt, 2, value.getNextUuid());
    stmt.bindString(3, value.getTitle());
    stmt.bindString(4, value.getColor());
    bindNullable(stmt, 5, value.getSortType());
    stmt.bindLong(6, value.isAutoSave() ? 1 : 0);
    stmt.bindLong(7, value.getBoardId());
    final SyncStatusDTO status = value.getSyncStatus();
    stmt.bindLong(8, status.getCreatedAt());
    stmt.bindLong(9, status.getUpdatedAt());
    stmt.bindLong(10, status.getSyncStatusCode());
    stmt.bindLong(11, status.isSynced() ? 1 : 0);
    final OrderSyncStatusDTO order = value.getOrderSyncStatus();
    stmt.bindLong(12, order.getCreatedAt());
    stmt.bindLong(13, order.getUpdatedAt());
    stmt.bindLong(14, order.getSyncStatusCode());
    stmt.bindLong(15, order.isSynced() ? 1 : 0);
  }

  /**
   * Reads by column name, not position, so it works on any cursor whose columns carry these names.
   * The aliased join queries above rely on this.
   */
  public static CollabTagBoardColumnLocalDTO readColumn(Cursor cursor) {
    return new CollabTagBoardColumnLocalDTO(DaoQueries.string(cursor, "uuid"), DaoQueries.string(cursor, "next_uuid"),
        DaoQueries.string(cursor, "title"), DaoQueries.string(cursor, "color"), DaoQueries.string(cursor, "sort_type"),
        DaoQueries.bool(cursor, "is_auto_save"), DaoQueries.getInt(cursor, "board_id"),
        new SyncStatusDTO(DaoQueries.getLong(cursor, "created_at"), DaoQueries.getLong(cursor, "updated_at"),
            DaoQueries.getInt(cursor, "sync_status"), DaoQueries.bool(cursor, "is_synced")),
        new OrderSyncStatusDTO(DaoQueries.getLong(cursor, "order_created_at"), DaoQueries.getLong(cursor, "order_updated_at"),
            DaoQueries.getInt(cursor, "order_sync_status"), DaoQueries.bool(cursor, "order_is_synced")));
  }

  /**
   * Same name-based reading as readColumn, for collab_tag_board_item rows. The relation query
   * built in the constructor selects * from that table alone.
   */
  public static CollabTagBoardItemLocalDTO readItem(Cursor cursor) {
    return new CollabTagBoardItemLocalDTO(DaoQueries.string(cursor, "uuid"), DaoQueries.string(cursor, "next_uuid"),
        DaoQueries.string(cursor, "contact_uuid"), DaoQueries.string(cursor, "column_uuid"),
        new SyncStatusDTO(DaoQueries.getLong(cursor, "created_at"), DaoQueries.getLong(cursor, "updated_at"),
            DaoQueries.getInt(cursor, "sync_status"), DaoQueries.bool(cursor, "is_synced")));
  }

  /**
   * Keys for the item relation query, in the cursor's column order.
   */
  private static List<String> uuids(List<CollabTagBoardColumnLocalDTO> columns) {
    final List<String> uuids = new ArrayList<String>(columns.size());
    for (CollabTagBoardColumnLocalDTO column : columns) {
      uuids.add(column.getUuid());
    }
    return uuids;
  }

  /** The board items with their column (the @Relation of CollabTagLocalDTO, by column_uuid). */
  public static List<CollabTagLocalDTO> tags(RoomDatabase db, List<CollabTagBoardItemLocalDTO> items) {
    // Public and static, with the database passed in, so other readers can attach columns to items
    // without this DAO instance.
    final List<String> columnUuids = new ArrayList<String>(items.size());
    for (CollabTagBoardItemLocalDTO item : items) {
      columnUuids.add(item.getColumnUuid());
    }
    // Lists the columns by name rather than *, and groups the rows by uuid so each item can find
    // its column.
    final Map<String, List<CollabTagBoardColumnLocalDTO>> columns = DaoQueries.relation(db,
        "SELECT " + COLUMN_COLUMNS + " FROM `collab_tag_board_column` WHERE `uuid` IN (?)", columnUuids, CollabTagBoardColumnLocalDTO::getUuid, COLUMNS);
    final List<CollabTagLocalDTO> result = new ArrayList<CollabTagLocalDTO>(items.size());
    for (CollabTagBoardItemLocalDTO item : items) {
      final List<CollabTagBoardColumnLocalDTO> column = DaoQueries.of(columns, item.getColumnUuid());
      // An item whose column_uuid matches no column row gets a null column instead of being
      // dropped. Example: items i1 and i2 under column A, where only A exists, give [i1 with A, i2
      // with A].
      result.add(new CollabTagLocalDTO(item, column.isEmpty() ? null : column.get(0)));
    }
    return result;
  }

  @Override
  public long insertIgnore(CollabTagBoardColumnLocalDTO obj) {
    // Each write refuses to run while a suspending transaction is open, then wraps its statement
    // in a transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCollabTagBoardColumnLocalDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertColumn(CollabTagBoardColumnLocalDTO item) {
    // insertColumn is routed here, so the insert step of insertOrUpdateColumn commits in its own
    // transaction before any update step runs.
    return insertIgnore(item);
  }

  @Override
  public List<Long> insertAllIgnore(List<? extends CollabTagBoardColumnLocalDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input in input order, and each ignored row gets -1 as in insertIgnore.
      final List<Long> _result = __insertionAdapterOfCollabTagBoardColumnLocalDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CollabTagBoardColumnLocalDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by uuid. A uuid with no stored row changes nothing and raises no error.
      __updateAdapterOfCollabTagBoardColumnLocalDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<? extends CollabTagBoardColumnLocalDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows run in one transaction, so a failure on any row rolls back the whole batch.
      __updateAdapterOfCollabTagBoardColumnLocalDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateColumnSync(CollabTagBoardColumnSyncDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCollabTagBoardColumnSyncDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(CollabTagBoardColumnLocalDTO obj) {
    // Opens a transaction around the interface's upsert body, so its steps commit or roll back
    // together. Writes it makes through this DAO nest inside this transaction.
    __db.beginTransaction();
    try {
      final long _result = CollabTagBoardColumnDao.DefaultImpls.upsert(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(CollabTagBoardColumnLocalDTO obj) {
    __db.beginTransaction();
    try {
      // Wraps the interface's insertOrUpdate body in a transaction in the same way.
      final long _result = CollabTagBoardColumnDao.DefaultImpls.insertOrUpdate(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsertColumn(CollabTagBoardColumnLocalDTO item) {
    // Forwards to the interface body, which calls upsert above and so runs inside that
    // transaction.
    return CollabTagBoardColumnDao.DefaultImpls.upsertColumn(this, item);
  }

  @Override
  public long insertOrUpdateColumn(CollabTagBoardColumnLocalDTO dto) {
    // Opens no transaction of its own. The interface body runs insertColumn and, on -1,
    // updateColumnSync, and each of them commits separately.
    return CollabTagBoardColumnDao.DefaultImpls.insertOrUpdateColumn(this, dto);
  }

  @Override
  public long insertColumnSafe(CollabTagBoardColumnLocalDTO dto) {
    // Only forwards; the logging and the -1 fallback are in the interface body.
    return CollabTagBoardColumnDao.DefaultImpls.insertColumnSafe(this, dto);
  }

  @Override
  public void insertColumns(List<CollabTagBoardColumnLocalDTO> items) {
    // Forwards to the interface loop, which makes one insertColumnSafe call per item.
    CollabTagBoardColumnDao.DefaultImpls.insertColumns(this, items);
  }

  @Override
  public Cursor rawQuery(androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the returned cursor and must close it. No cancellation signal is passed.
    return __db.query(query, null);
  }

  @Override
  public Single<List<CollabTagBoardColumnLocalDTO>> loadColumnsByBoardId(int boardId) {
    // The false flag marks a plain read. true is passed exactly where the row reader issues its
    // own relation queries.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column \n        WHERE board_id =? AND sync_status != 2\n    ", boardId), false, COLUMNS);
  }

  @Override
  public Single<List<CollabTagBoardColumnShortDataDTO>> loadColumnsWithItemsByBoardId(int boardId) {
    // Neither this column query nor the reader's item query filters on sync_status, so removed
    // columns come back together with their removed items.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE board_id =? \n    ", boardId), true, __columnsWithItems);
  }

  @Override
  public Single<List<CollabTagBoardColumnLocalDTO>> loadPendingSyncColumnsByBoardId(int boardId) {
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column \n        WHERE is_synced = 0 AND board_id =?\n    ", boardId), false, COLUMNS);
  }

  @Override
  public CollabTagBoardColumnLocalDTO findColumnByUuid(String columnUuid) {
    return DaoQueries.first(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE uuid=?\n    ", columnUuid), false, COLUMNS);
  }

  @Override
  public Single<List<CollabTagBoardColumnLocalDTO>> loadAutoSaveColumnsByBoardId(int boardId) {
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE board_id =? AND is_auto_save == 1\n    ", boardId), false, COLUMNS);
  }

  @Override
  public int countAutoSaveColumnsByBoardId(int boardId) {
    // The null guard maps an absent result to 0, so the int return never unboxes null.
    final Integer _result = DaoQueries.first(__db, DaoQueries.acquire("\n        SELECT count(*) FROM collab_tag_board_column \n        WHERE board_id =? AND is_auto_save == 1\n    ", boardId), false, DaoQueries.INTS);
    return _result == null ? 0 : _result;
  }

  @Override
  public int countActiveColumnsByBoardId(int boardId) {
    // Same guard as the auto-save count. Rows whose sync_status is NULL are not counted.
    final Integer _result = DaoQueries.first(__db, DaoQueries.acquire("\n        SELECT count(*) FROM collab_tag_board_column \n        WHERE board_id =? AND sync_status != 2\n    ", boardId), false, DaoQueries.INTS);
    return _result == null ? 0 : _result;
  }

  @Override
  public List<CollabTagBoardColumnLocalDTO> findColumnsByUuids(List<String> columnUuids) {
    return DaoQueries.list(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE uuid IN(?)\n    ", columnUuids), false, COLUMNS);
  }

  @Override
  public CollabTagBoardColumnLocalDTO findLastColumnByBoardId(int boardId) {
    return DaoQueries.first(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE board_id =? AND next_uuid IS NULL LIMIT 1\n    ", boardId), false, COLUMNS);
  }

  @Override
  public Single<List<CollabTagBoardColumnDataDTO>> loadOrderUnsyncedColumnsByBoardId(int boardId) {
    // Each unsynced column comes with its items and their contacts, which costs three queries per
    // read.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE board_id =? AND order_is_synced = 0\n    ", boardId), true, __columnsWithContacts);
  }

  @Override
  public Completable markOrderUpdated(String columnUuid, long updatedAt) {
    // Kotlin callers get updatedAt defaulted to the current time, but Java callers of this class
    // must pass it themselves.
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET order_is_synced = 0, order_sync_status = 1, order_updated_at = ? WHERE uuid = ? \n    ", updatedAt, columnUuid);
  }

  @Override
  public Completable markOrderUpdatedByUuids(List<String> columnUuids, long updatedAt) {
    // updatedAt is bound first and the uuid list second, matching the order of the ? marks.
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET order_is_synced = 0, order_sync_status = 1, order_updated_at = ? WHERE uuid IN (?) \n    ", updatedAt, columnUuids);
  }

  @Override
  public Observable<CollabTagBoardColumnLocalDTO> observeColumnByUuid(String columnUuid) {
    // Re-runs whenever collab_tag_board_column is invalidated. Changes to other tables do not make
    // it emit again.
    return DaoQueries.observableFirst(__db, new String[] {"collab_tag_board_column"}, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE uuid=?\n    ", columnUuid), false, COLUMNS);
  }

  @Override
  public Observable<List<CollabTagBoardColumnWithCountDTO>> observeContactCountsByWorkspaceId(String workspaceId) {
    // Watches all four joined tables, so a contact that turns hidden or pending removal updates
    // the counts. Example: items pointing at c1 (visible), at c2 (attr_not_show 1) and at a uuid
    // with no contact row add up to 1 + 0 + 0 = 1.
    return DaoQueries.observable(__db, new String[] {"collab_tag_board_column", "collab_tag_board_item", "contact", "collab_tag_board"}, DaoQueries.acquire("\n\n        SELECT \n            \n        \n            collab_tag_board_column.uuid as uuid,\n            collab_tag_board_column.next_uuid as next_uuid,\n            collab_tag_board_column.title as title,\n            collab_tag_board_column.color as color,\n            collab_tag_board_column.sort_type as sort_type,\n            collab_tag_board_column.is_auto_save as is_auto_save,\n            collab_tag_board_column.board_id as board_id,\n            collab_tag_board_column.created_at as created_at,\n            collab_tag_board_column.updated_at as updated_at,\n            collab_tag_board_column.sync_status as sync_status,\n            collab_tag_board_column.is_synced as is_synced,\n            collab_tag_board_column.order_created_at as order_created_at,\n            collab_tag_board_column.order_updated_at as order_updated_at,\n            collab_tag_board_column.order_sync_status as order_sync_status,\n            collab_tag_board_column.order_is_synced as order_is_synced,\n\n\t        ifnull(sum(case when contact.uuid IS NOT NULL AND (contact.pending_action IS NULL OR contact.pending_action != 'remove') AND (contact.attr_not_show IS NULL OR contact.attr_not_show == 0) Then 1 else 0 end), 0) as contacts_count\n\n        FROM \n            collab_tag_board_column \n\t        LEFT JOIN collab_tag_board_item ON collab_tag_board_item.column_uuid == collab_tag_board_column.uuid\n\t        LEFT JOIN contact ON collab_tag_board_item.contact_uuid == contact.uuid\n\t        LEFT JOIN collab_tag_board ON collab_tag_board_column.board_id == collab_tag_board.id\n        WHERE\n\t        collab_tag_board.workspace_id == ?\n            AND (collab_tag_board_column.sync_status != 2 OR collab_tag_board_column.sync_status IS NULL)\n            AND (collab_tag_board_item.sync_status != 2 OR collab_tag_board_item.sync_status IS NULL)\n        GROUP BY collab_tag_board_column.uuid\n    ", workspaceId), false, __columnsWithCount);
  }

  @Override
  public Observable<List<CollabTagBoardColumnShortDataDTO>> observeColumnsWithItemsByContactUuid(String contactUuid) {
    // The cursor holds one row per matching item, but __columnsWithItems rebuilds each column's
    // list from all of its items. A column with two items for this contact therefore appears
    // twice.
    return DaoQueries.observable(__db, new String[] {"collab_tag_board_column", "collab_tag_board_item"}, DaoQueries.acquire("\n\n        SELECT\n            \n        \n            collab_tag_board_column.uuid as uuid,\n            collab_tag_board_column.next_uuid as next_uuid,\n            collab_tag_board_column.title as title,\n            collab_tag_board_column.color as color,\n            collab_tag_board_column.sort_type as sort_type,\n            collab_tag_board_column.is_auto_save as is_auto_save,\n            collab_tag_board_column.board_id as board_id,\n            collab_tag_board_column.created_at as created_at,\n            collab_tag_board_column.updated_at as updated_at,\n            collab_tag_board_column.sync_status as sync_status,\n            collab_tag_board_column.is_synced as is_synced,\n            collab_tag_board_column.order_created_at as order_created_at,\n            collab_tag_board_column.order_updated_at as order_updated_at,\n            collab_tag_board_column.order_sync_status as order_sync_status,\n            collab_tag_board_column.order_is_synced as order_is_synced,\n\n        collab_tag_board_item.uuid as item_uuid,\n        collab_tag_board_item.next_uuid as item_next_uuid,\n        collab_tag_board_item.contact_uuid as item_contact_uuid,\n        collab_tag_board_item.column_uuid as item_column_uuid,\n        collab_tag_board_item.created_at as item_created_at,\n        collab_tag_board_item.updated_at as item_updated_at,\n        collab_tag_board_item.sync_status as item_sync_status,\n        collab_tag_board_item.is_synced as item_is_synced\n    \n        FROM\n            collab_tag_board_column\n            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid \n        WHERE \n            contact_uuid == ? \n                AND collab_tag_board_column.sync_status != 2\n                AND collab_tag_board_item.sync_status != 2\n            ", contactUuid), true, __columnsWithItems);
  }

  @Override
  public Single<List<CollabTagBoardColumnShortDataDTO>> loadColumnsWithItemsByContactUuid(String contactUuid) {
    // Same SQL and reader as the observable version, read once without watching any table.
    return DaoQueries.single(__db, DaoQueries.acquire("\n\n        SELECT\n            \n        \n            collab_tag_board_column.uuid as uuid,\n            collab_tag_board_column.next_uuid as next_uuid,\n            collab_tag_board_column.title as title,\n            collab_tag_board_column.color as color,\n            collab_tag_board_column.sort_type as sort_type,\n            collab_tag_board_column.is_auto_save as is_auto_save,\n            collab_tag_board_column.board_id as board_id,\n            collab_tag_board_column.created_at as created_at,\n            collab_tag_board_column.updated_at as updated_at,\n            collab_tag_board_column.sync_status as sync_status,\n            collab_tag_board_column.is_synced as is_synced,\n            collab_tag_board_column.order_created_at as order_created_at,\n            collab_tag_board_column.order_updated_at as order_updated_at,\n            collab_tag_board_column.order_sync_status as order_sync_status,\n            collab_tag_board_column.order_is_synced as order_is_synced,\n\n        collab_tag_board_item.uuid as item_uuid,\n        collab_tag_board_item.next_uuid as item_next_uuid,\n        collab_tag_board_item.contact_uuid as item_contact_uuid,\n        collab_tag_board_item.column_uuid as item_column_uuid,\n        collab_tag_board_item.created_at as item_created_at,\n        collab_tag_board_item.updated_at as item_updated_at,\n        collab_tag_board_item.sync_status as item_sync_status,\n        collab_tag_board_item.is_synced as item_is_synced\n    \n        FROM\n            collab_tag_board_column\n            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid \n        WHERE \n            contact_uuid == ? \n                AND collab_tag_board_column.sync_status != 2\n                AND collab_tag_board_item.sync_status != 2\n            ", contactUuid), true, __columnsWithItems);
  }

  @Override
  public Integer getBoardIdByColumnUuid(String columnUuid) {
    // Returns a boxed Integer so that a missing column comes back as null.
    return DaoQueries.first(__db, DaoQueries.acquire("\n        SELECT board_id FROM collab_tag_board_column WHERE uuid=?\n    ", columnUuid), false, DaoQueries.INTS);
  }

  @Override
  public void updateTitleAndColor(String title, String color, String columnUuid, long updatedAt) {
    // Bind order is title, color, updatedAt, uuid, following the ? marks; this differs from the
    // parameter order.
    DaoQueries.execute(__db, "\n        UPDATE collab_tag_board_column SET title=?, color=?, is_synced = 0, sync_status = 1, updated_at=? WHERE uuid=? \n    ", title, color, updatedAt, columnUuid);
  }

  @Override
  public Completable setAutoSave(String columnUuid, boolean autoSave) {
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET is_auto_save=? WHERE uuid=?\n    ", autoSave, columnUuid);
  }

  @Override
  public Completable setSortType(String columnUuid, String sortType) {
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET sort_type=? WHERE uuid=?\n    ", sortType, columnUuid);
  }

  @Override
  public Completable markRemoved(String columnUuid, long updatedAt) {
    // Only sets the column's flags and timestamp. Items of the column are not touched here.
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET is_synced = 0, sync_status = 2, updated_at = ? WHERE uuid = ? \n    ", updatedAt, columnUuid);
  }

  @Override
  public Single<CollabTagBoardColumnDataDTO> observeFullColumnByUuid(String columnUuid) {
    // Despite its name this is a one-shot Single using the full three-level reader, and
    // singleFirst takes the first column built.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("\n        SELECT * FROM collab_tag_board_column WHERE uuid=?\n    ", columnUuid), true, __columnsWithContacts);
  }

  @Override
  public Completable markOrderSynced(List<String> uuids) {
    // Sets order_sync_status back to 1 along with order_is_synced. order_updated_at is kept.
    return DaoQueries.executeLater(__db, "\n        UPDATE collab_tag_board_column SET order_is_synced = 1, order_sync_status = 1 WHERE uuid IN (?) \n    ", uuids);
  }

  @Override
  public Observable<List<CollabTagBoardColumnLocalDTO>> observeColumnsByBoardId(int boardId) {
    // Same filter as loadColumnsByBoardId, but watched on the column table.
    return DaoQueries.observable(__db, new String[] {"collab_tag_board_column"}, DaoQueries.acquire("SELECT * FROM collab_tag_board_column WHERE board_id =? AND sync_status != 2", boardId), false, COLUMNS);
  }

  @Override
  public void deleteColumnsByUuids(List<String> columnUuids) {
    // Items that point at these columns are not deleted by this statement.
    DaoQueries.execute(__db, "DELETE FROM collab_tag_board_column WHERE uuid IN (?)", columnUuids);
  }

  @Override
  public Completable markSynced(List<String> uuids) {
    // Clears only the content flags. The order flags are cleared separately by markOrderSynced.
    return DaoQueries.executeLater(__db, "UPDATE collab_tag_board_column SET is_synced = 1, sync_status = 1 WHERE uuid IN (?)", uuids);
  }

  @Override
  public Single<List<CollabTagLocalDTO>> loadColumnsWithItemsByUuids(List<String> tagUuids) {
    // The TAGS reader builds one entry per joined row, then reloads each item's column by
    // column_uuid.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * \n        FROM\n            collab_tag_board_column\n            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid \n        WHERE \n             collab_tag_board_column.uuid IN (?)\n                AND collab_tag_board_column.sync_status != 2\n                AND collab_tag_board_item.sync_status != 2\n            ", tagUuids), true, TAGS);
  }

  @Override
  public Single<List<String>> findContactUuidsByTagUuid(String tagUuid, int limit, String workspaceId) {
    // tagUuid, workspaceId and limit are bound in the order of the ? marks, not in parameter
    // order. A live column with no items still produces one row, whose contact_uuid is NULL.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT DISTINCT \n            collab_tag_board_item.contact_uuid \n        FROM \n            collab_tag_board\n        INNER JOIN\n            collab_tag_board_column ON collab_tag_board.id = collab_tag_board_column.board_id\n            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid\n        WHERE \n            collab_tag_board_column.uuid = ?\n        AND collab_tag_board_column.sync_status != 2\n        AND collab_tag_board.workspace_id = ?\n        LIMIT ?\n    ", tagUuid, workspaceId, limit), false, DaoQueries.STRINGS);
  }

  @Override
  public void deleteAll() {
    // Empties the whole table without setting any sync flags. Item rows are not touched by this
    // statement.
    DaoQueries.execute(__db, "DELETE FROM collab_tag_board_column");
  }

}
