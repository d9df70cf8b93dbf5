/*
 * Room-style implementation of CollabTagBoardItemDao that maps collab_tag_board_item rows to
 * CollabTagBoardItemLocalDTO and back. Writes go through an insertion adapter, an update adapter
 * or prepared statements, each inside a database transaction that commits only after
 * setTransactionSuccessful. Single-row lookups read the first matching row into a DTO, or return
 * null. List-driven queries and updates build their SQL at call time with one placeholder per list
 * element. The reactive methods defer database work until the returned Single or Completable is
 * subscribed. Kotlin default method bodies are reached through DefaultImpls with this instance as
 * the DAO.
 */
package app.collab.talvimex2;

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO;

import android.database.Cursor;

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

import app.sync5.SyncStatusDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollabTagBoardItemDaoImpl implements CollabTagBoardItemDao {
    /**
     * Queries, statements and transactions in this class all run against this one database.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT OR IGNORE statement and binds each DTO into it; a row that breaks a
     * uniqueness constraint is skipped rather than overwriting the stored row.
     */
    private final EntityInsertionAdapter<CollabTagBoardItemLocalDTO> insertionAdapter;
    /**
     * Rewrites a whole row found by its uuid; with OR ABORT a constraint violation stops the
     * statement and surfaces as an exception to the calling method.
     */
    private final EntityDeletionOrUpdateAdapter<CollabTagBoardItemLocalDTO> deleteOrUpdateAdapter;
    /**
     * Shared statements keep fixed SQL that is handed out with acquire and must be given back with
     * release; the methods below that use them release in finally blocks so a failure does not
     * leave one checked out.
     */
    private final SharedSQLiteStatement deleteByContactStatement;
    private final SharedSQLiteStatement deleteByColumnStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByUuidStatement;
    private final SharedSQLiteStatement markUnsyncedByColumnStatement;
    private final SharedSQLiteStatement markUnsyncedByContactStatement;
    private final SharedSQLiteStatement markUnsyncedByContactAndColumnStatement;
    private final SharedSQLiteStatement markUnsyncedByUuidStatement;

    /**
     * Builds the adapter and statement wrappers up front against the given database, so later
     * calls only bind values and execute.
     */
    public CollabTagBoardItemDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CollabTagBoardItemLocalDTO>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column list fixes the bind indexes used in bind below: uuid 1, next_uuid 2,
                // contact_uuid 3, column_uuid 4, created_at 5, updated_at 6, sync_status 7,
                // is_synced 8.
                return "INSERT OR IGNORE INTO `collab_tag_board_item` (`uuid`,`next_uuid`,`contact_uuid`,`column_uuid`,`created_at`,`updated_at`,`sync_status`,`is_synced`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
                // Null strings are bound as SQL NULL explicitly, because bindString rejects a null
                // value.
                if (collabTagBoardItemLocalDTO.getUuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, collabTagBoardItemLocalDTO.getUuid());
                }
                if (collabTagBoardItemLocalDTO.getNextUuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, collabTagBoardItemLocalDTO.getNextUuid());
                }
                if (collabTagBoardItemLocalDTO.getContactUuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, collabTagBoardItemLocalDTO.getContactUuid());
                }
                if (collabTagBoardItemLocalDTO.getColumnUuid() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, collabTagBoardItemLocalDTO.getColumnUuid());
                }
                // The timestamps and both sync flags all come from one SyncStatusDTO, flattened
                // into four separate columns.
                SyncStatusDTO syncStatus = collabTagBoardItemLocalDTO.getSyncStatus();
                if (syncStatus != null) {
                    supportSQLiteStatement.bindLong(5, syncStatus.getCreatedAt());
                    supportSQLiteStatement.bindLong(6, syncStatus.getUpdatedAt());
                    supportSQLiteStatement.bindLong(7, (long) syncStatus.getSyncStatusCode());
                    // The boolean is stored as 1 or 0, which the readers turn back into a boolean
                    // with != 0.
                    supportSQLiteStatement.bindLong(8, syncStatus.isSynced() ? 1 : 0);
                    // Returns once all eight indexes are bound, so the NULL bindings below run
                    // only when the DTO has no sync status, and then the two timestamps are NULL
                    // as well.
                    return;
                }
                supportSQLiteStatement.bindNull(5);
                supportSQLiteStatement.bindNull(6);
                supportSQLiteStatement.bindNull(7);
                supportSQLiteStatement.bindNull(8);
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CollabTagBoardItemLocalDTO>(roomDatabase) {
            @Override
            public String createQuery() {
                // Same eight columns as the insert plus a ninth placeholder for WHERE uuid, so the
                // uuid is both rewritten with its own value and used to find the row; a DTO whose
                // uuid matches no row changes nothing.
                return "UPDATE OR ABORT `collab_tag_board_item` SET `uuid` = ?,`next_uuid` = ?,`contact_uuid` = ?,`column_uuid` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`is_synced` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
                if (collabTagBoardItemLocalDTO.getUuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, collabTagBoardItemLocalDTO.getUuid());
                }
                if (collabTagBoardItemLocalDTO.getNextUuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, collabTagBoardItemLocalDTO.getNextUuid());
                }
                if (collabTagBoardItemLocalDTO.getContactUuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, collabTagBoardItemLocalDTO.getContactUuid());
                }
                if (collabTagBoardItemLocalDTO.getColumnUuid() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, collabTagBoardItemLocalDTO.getColumnUuid());
                }
                SyncStatusDTO syncStatus = collabTagBoardItemLocalDTO.getSyncStatus();
                // Unlike the insert binding, this branch cannot return early, since index 9 still
                // has to be bound after it.
                if (syncStatus != null) {
                    supportSQLiteStatement.bindLong(5, syncStatus.getCreatedAt());
                    supportSQLiteStatement.bindLong(6, syncStatus.getUpdatedAt());
                    supportSQLiteStatement.bindLong(7, (long) syncStatus.getSyncStatusCode());
                    supportSQLiteStatement.bindLong(8, syncStatus.isSynced() ? 1 : 0);
                } else {
                    supportSQLiteStatement.bindNull(5);
                    supportSQLiteStatement.bindNull(6);
                    supportSQLiteStatement.bindNull(7);
                    supportSQLiteStatement.bindNull(8);
                }
                // Index 9 repeats the uuid from index 1 to select the row being updated.
                if (collabTagBoardItemLocalDTO.getUuid() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, collabTagBoardItemLocalDTO.getUuid());
                }
            }
        };
        this.deleteByContactStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM collab_tag_board_item where contact_uuid=?";
            }
        };
        this.deleteByColumnStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM collab_tag_board_item where column_uuid=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM collab_tag_board_item";
            }
        };
        this.deleteByUuidStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM collab_tag_board_item where uuid=?";
            }
        };
        this.markUnsyncedByColumnStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE column_uuid = ?";
            }
        };
        this.markUnsyncedByContactStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid = ?";
            }
        };
        // Backs markUnsyncedByContactAndColumn, with the contact bound at index 1 and the column
        // at index 2.
        this.markUnsyncedByContactAndColumnStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid = ? AND column_uuid = ?";
            }
        };
        this.markUnsyncedByUuidStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE uuid = ?";
            }
        };
    }

    /**
     * No type converters are needed, because each column maps to a plain string, long or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Forwards to the Kotlin interface body through DefaultImpls, passing this instance as the DAO
     * that body works on.
     */
    @Override
    public long insertItemAndGetId(CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
        return CollabTagBoardItemDao.DefaultImpls.insertItemAndGetId(this, collabTagBoardItemLocalDTO);
    }

    @Override
    public void insertItems(List<CollabTagBoardItemLocalDTO> list) {
        // Same forwarding as above; the list is handed on unchanged to the interface body.
        CollabTagBoardItemDao.DefaultImpls.insertItems(this, list);
    }

    @Override
    public long upsertItem(CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
        // The interface body calls upsert below, so this write runs inside that method's
        // transaction.
        return CollabTagBoardItemDao.DefaultImpls.upsertItem(this, collabTagBoardItemLocalDTO);
    }

    @Override
    public void upsertItems(List<CollabTagBoardItemLocalDTO> list) {
        // Forwards to the interface body through DefaultImpls, which hands the whole list to the
        // upsertAll helper with this DAO.
        CollabTagBoardItemDao.DefaultImpls.upsertItems(this, list);
    }

    /**
     * All inserts share one transaction, so either every row is committed or, if an exception
     * escapes, none is. The returned ids follow list order, and Android reports -1 for a row that
     * OR IGNORE skipped.
     */
    @Override
    public List<Long> insertAllIgnore(List<? extends CollabTagBoardItemLocalDTO> list) {
        // Room's guard against running this blocking work on a thread tied to a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.insertionAdapter.insertAndReturnIdsList(list);
            // Only this call makes endTransaction commit; if insertion throws, the finally block
            // ends the transaction without it and the inserts roll back.
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-row form of insertAllIgnore, returning the new row id, or -1 when the row was
     * skipped.
     */
    @Override
    public long insertIgnore(CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(collabTagBoardItemLocalDTO);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the GenericDao default upsert inside its own transaction, so whatever reads and writes
     * that body performs commit or roll back together.
     */
    @Override
    public long upsert(CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
        this.database.beginTransaction();
        try {
            long result = app.room.dao.GenericDao.DefaultImpls.upsert(this, collabTagBoardItemLocalDTO);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the row carrying the DTO's uuid; a missing row is not an error and simply changes
     * nothing.
     */
    @Override
    public void update(CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(collabTagBoardItemLocalDTO);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Each DTO is bound and executed in turn within one transaction, so a failure partway through
     * also rolls back the earlier updates.
     */
    @Override
    public void updateAll(List<? extends CollabTagBoardItemLocalDTO> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reads at most one row: moveToFirst takes the first match, and an empty cursor yields null.
     */
    @Override
    public CollabTagBoardItemLocalDTO findByUuid(String str) {
        CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO;
        // acquire borrows a pooled query object that must be released; the finally block does so
        // after closing the cursor.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM collab_tag_board_item where uuid=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are looked up by name, so the mapping does not depend on the order of
            // SELECT * columns; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "next_uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contact_uuid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "column_uuid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_synced");
            if (query.moveToFirst()) {
                // Nullable text columns are checked with isNull first, so SQL NULL becomes Java
                // null rather than a string.
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                long j = query.getLong(columnIndexOrThrow5);
                long j2 = query.getLong(columnIndexOrThrow6);
                // The four sync columns are regrouped into one SyncStatusDTO, with is_synced
                // turned back into a boolean by != 0.
                collabTagBoardItemLocalDTO = new CollabTagBoardItemLocalDTO(string, string2, string3, string4, new SyncStatusDTO(j, j2, query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
            } else {
                collabTagBoardItemLocalDTO = null;
            }
            return collabTagBoardItemLocalDTO;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Binds the contact at index 1 and the column at index 2. If several rows share the pair, only
     * the first returned is used, and SQL gives no fixed order without ORDER BY.
     */
    @Override
    public CollabTagBoardItemLocalDTO findByContactAndColumn(String str, String str2) {
        CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM collab_tag_board_item where contact_uuid=? AND column_uuid=?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "next_uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contact_uuid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "column_uuid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_synced");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                long j = query.getLong(columnIndexOrThrow5);
                long j2 = query.getLong(columnIndexOrThrow6);
                collabTagBoardItemLocalDTO = new CollabTagBoardItemLocalDTO(string, string2, string3, string4, new SyncStatusDTO(j, j2, query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
            } else {
                collabTagBoardItemLocalDTO = null;
            }
            return collabTagBoardItemLocalDTO;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds an item's predecessor by matching next_uuid. A null argument binds NULL, and next_uuid
     * = NULL matches no row in SQL, so the result is then null.
     */
    @Override
    public CollabTagBoardItemLocalDTO findByNextUuid(String str) {
        CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM collab_tag_board_item where next_uuid=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "next_uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contact_uuid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "column_uuid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_synced");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                long j = query.getLong(columnIndexOrThrow5);
                long j2 = query.getLong(columnIndexOrThrow6);
                collabTagBoardItemLocalDTO = new CollabTagBoardItemLocalDTO(string, string2, string3, string4, new SyncStatusDTO(j, j2, query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
            } else {
                collabTagBoardItemLocalDTO = null;
            }
            return collabTagBoardItemLocalDTO;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds the tail of a column's chain, the item whose next_uuid IS NULL; if more than one such
     * row exists, only the first returned is used.
     */
    @Override
    public CollabTagBoardItemLocalDTO findLastInColumn(String str) {
        CollabTagBoardItemLocalDTO collabTagBoardItemLocalDTO;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM collab_tag_board_item where column_uuid=? AND next_uuid IS NULL", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "next_uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contact_uuid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "column_uuid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_synced");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                long j = query.getLong(columnIndexOrThrow5);
                long j2 = query.getLong(columnIndexOrThrow6);
                collabTagBoardItemLocalDTO = new CollabTagBoardItemLocalDTO(string, string2, string3, string4, new SyncStatusDTO(j, j2, query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
            } else {
                collabTagBoardItemLocalDTO = null;
            }
            return collabTagBoardItemLocalDTO;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The statement is acquired before the transaction opens and released after it ends, even when
     * the delete throws.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * A null uuid binds NULL, and uuid = NULL matches no row, so nothing is deleted in that case.
     */
    @Override
    public void deleteByUuid(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByUuidStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByUuidStatement.release(acquire);
        }
    }

    /**
     * Builds the IN list at call time: with three uuids the SQL ends in IN (?,?,?) and the values
     * bind at indexes 1 to 3. An empty list gives IN (), which SQLite accepts and which matches
     * nothing. Rows come back in database order, not input order.
     */
    @Override
    public Single<List<CollabTagBoardItemLocalDTO>> findByUuids(List<String> list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM collab_tag_board_item WHERE uuid IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // size + 0 counts only the list placeholders, since the query has no other arguments.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int i = 1;
        for (String str : list) {
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        // The query runs only when the Single is subscribed, and again on each later subscription
        // with the same bound values.
        return RxRoom.createSingle(new Callable<List<CollabTagBoardItemLocalDTO>>() {
            // The query stays bound until the callable is collected, so it is released here.
            @Override
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<CollabTagBoardItemLocalDTO> call() throws Exception {
                // Runs on whatever thread subscribes, so there is no suspending-transaction check
                // here as in the blocking lookups.
                Cursor query = DBUtil.query(CollabTagBoardItemDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "next_uuid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contact_uuid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "column_uuid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_synced");
                    // The list is presized to the cursor's row count, then filled by stepping
                    // moveToNext until it runs out; no match gives an empty list.
                    ArrayList<CollabTagBoardItemLocalDTO> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        long j = query.getLong(columnIndexOrThrow5);
                        long j2 = query.getLong(columnIndexOrThrow6);
                        int i2 = query.getInt(columnIndexOrThrow7);
                        boolean isSynced = query.getInt(columnIndexOrThrow8) != 0;
                        arrayList.add(new CollabTagBoardItemLocalDTO(string, string2, string3, string4, new SyncStatusDTO(j, j2, i2, isSynced)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the bound query object outlives each call so
                    // that resubscribing can reuse it.
                    query.close();
                }
            }
        });
    }

    /**
     * Nothing touches the database until subscription, and each subscriber reruns the update
     * through the shared prepared statement.
     */
    @Override
    public Completable markUnsyncedByContactAndColumn(final String contactUuid, final String columnUuid) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement acquire = CollabTagBoardItemDaoImpl.this.markUnsyncedByContactAndColumnStatement.acquire();
                String str = contactUuid;
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                String str2 = columnUuid;
                if (str2 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str2);
                }
                // Binding happens before the transaction opens, and release in finally returns the
                // statement even when the update throws.
                CollabTagBoardItemDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    CollabTagBoardItemDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    CollabTagBoardItemDaoImpl.this.database.endTransaction();
                    CollabTagBoardItemDaoImpl.this.markUnsyncedByContactAndColumnStatement.release(acquire);
                }
            }
        });
    }

    /**
     * The SQL depends on the list length, so a statement is compiled per call instead of being
     * shared: two contacts give IN (?,?) AND column_uuid = ?, with the contacts bound at indexes 1
     * and 2 and the column at 3.
     */
    @Override
    public Completable markUnsyncedByContactsAndColumn(final List<String> list, final String columnUuid) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid IN (");
                int size = list.size();
                StringUtil.appendPlaceholders(newStringBuilder, size);
                newStringBuilder.append(") AND column_uuid = ");
                newStringBuilder.append("?");
                SupportSQLiteStatement compileStatement = CollabTagBoardItemDaoImpl.this.database.compileStatement(newStringBuilder.toString());
                int i = 1;
                for (String str : list) {
                    if (str == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindString(i, str);
                    }
                    i++;
                }
                // The column index follows the last contact, at size + 1.
                int i2 = size + 1;
                String str2 = columnUuid;
                if (str2 == null) {
                    compileStatement.bindNull(i2);
                } else {
                    compileStatement.bindString(i2, str2);
                }
                CollabTagBoardItemDaoImpl.this.database.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    CollabTagBoardItemDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    CollabTagBoardItemDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Placeholder order is the reverse of the method above: the contact binds at index 1 and the
     * columns from index 2 onward, so three columns use indexes 2 to 4.
     */
    @Override
    public Completable markUnsyncedByContactAndColumns(final String contactUuid, final List<String> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid =");
                newStringBuilder.append("?");
                newStringBuilder.append(" AND column_uuid IN(");
                StringUtil.appendPlaceholders(newStringBuilder, list.size());
                newStringBuilder.append(")");
                SupportSQLiteStatement compileStatement = CollabTagBoardItemDaoImpl.this.database.compileStatement(newStringBuilder.toString());
                String str = contactUuid;
                if (str == null) {
                    compileStatement.bindNull(1);
                } else {
                    compileStatement.bindString(1, str);
                }
                int i = 2;
                for (String str2 : list) {
                    if (str2 == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindString(i, str2);
                    }
                    i++;
                }
                CollabTagBoardItemDaoImpl.this.database.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    CollabTagBoardItemDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    CollabTagBoardItemDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Marks the listed uuids as synced in one statement compiled per call, since its placeholder
     * count follows the list size; uuids that match no row are passed over without error.
     */
    @Override
    public Completable markSyncedByUuids(final List<String> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("UPDATE collab_tag_board_item SET sync_status=1, is_synced = 1 WHERE uuid IN (");
                StringUtil.appendPlaceholders(newStringBuilder, list.size());
                newStringBuilder.append(")");
                SupportSQLiteStatement compileStatement = CollabTagBoardItemDaoImpl.this.database.compileStatement(newStringBuilder.toString());
                int i = 1;
                for (String str : list) {
                    if (str == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindString(i, str);
                    }
                    i++;
                }
                CollabTagBoardItemDaoImpl.this.database.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    CollabTagBoardItemDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    CollabTagBoardItemDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Runs any caller-supplied query directly against the database; the returned cursor stays
     * open, and closing it is up to the caller.
     */
    @Override
    public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        return database.query(query, null);
    }
}
