package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO;
import ai.sync.calls.common.data.note.local.ContactNoteDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync5.OrderSyncStatusDTO;
import app.talvimex.views.CollabTagLocalDTO;
import app.sync5.SyncStatusDTO;
import app.room.dao.DaoQueries;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteQuery;
import io.reactivex.Single;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EmptyResultSetException;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Room DAO for the `call` table. It also holds the loaders that attach tags, board columns, emails
 * and notes to contacts by their uuid.
 */
@SuppressWarnings("unchecked")
public final class CallDaoImpl implements CallDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CallInfoDTO> __insertionAdapterOfCallInfoDTO;

    private final EntityDeletionOrUpdateAdapter<CallInfoDTO> __updateAdapterOfCallInfoDTO;

    /**
     * Each SharedSQLiteStatement is compiled from its query once and then reused. Its SQL must
     * therefore stay free of per-call text, and values go in only through the ? parameters.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByUuid;

    private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPhoneAndDate;

    private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CallDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: a row that clashes on a unique key is removed and replaced by the new
        // one, so the insert does not fail.
        this.__insertionAdapterOfCallInfoDTO = new EntityInsertionAdapter<CallInfoDTO>(__db) {
            @Override
            public String createQuery() {
                // These 18 columns fix parameter positions 1 to 18 in bind below. Adding, removing
                // or reordering a column means changing both places together.
                return "INSERT OR REPLACE INTO `call` (`uuid`,`thumbnail`,`job_title`,`duration`,`name`,`formatte_phone`,`normalized_phone`,`phone_number`,`type`,`call_date`,`attr_not_show`,`deleted`,`sim_subscription_id`,`sim_number`,`created_at`,`updated_at`,`sync_status`,`is_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CallInfoDTO value) {
                // A nullable text field that is absent is bound as SQL NULL rather than as text,
                // so queries that test for NULL still see it.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getThumbnail());
                }
                if (value.getJobTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getJobTitle());
                }
                statement.bindLong(4, value.getDuration());
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                if (value.getFormattedPhone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFormattedPhone());
                }
                if (value.getNormalizedPhone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getNormalizedPhone());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPhoneNumber());
                }
                if (value.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getType());
                }
                statement.bindLong(10, value.getCallDate());
                // Booleans are stored as 1 or 0. The readers in this file treat any non-zero value
                // as true.
                final int _tmp = value.isAttrNotShow() ? 1 : 0;
                statement.bindLong(11, _tmp);
                final int _tmp_1 = value.isDeleted() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                // The subscription id is boxed. It is bound as NULL when absent and unboxed to a
                // long otherwise.
                if (value.getSimSubscriptionId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getSimSubscriptionId());
                }
                if (value.getSimNumber() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSimNumber());
                }
                // The sync status is stored flattened across four columns. When it is null all
                // four are NULL, so a row holds either a complete status or none.
                final SyncStatusDTO _tmpSyncStatus = value.getSyncStatus();
                if (_tmpSyncStatus != null) {
                    statement.bindLong(15, _tmpSyncStatus.getCreatedAt());
                    statement.bindLong(16, _tmpSyncStatus.getUpdatedAt());
                    statement.bindLong(17, _tmpSyncStatus.getSyncStatusCode());
                    final int _tmp_2 = _tmpSyncStatus.isSynced() ? 1 : 0;
                    statement.bindLong(18, _tmp_2);
                } else {
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
            }
        };
        // UPDATE OR ABORT: a constraint violation stops this statement and undoes its changes, and
        // the error reaches the caller.
        this.__updateAdapterOfCallInfoDTO = new EntityDeletionOrUpdateAdapter<CallInfoDTO>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 18 set the columns in the same order as the insert. Parameter 19
                // is the uuid in the WHERE clause.
                return "UPDATE OR ABORT `call` SET `uuid` = ?,`thumbnail` = ?,`job_title` = ?,`duration` = ?,`name` = ?,`formatte_phone` = ?,`normalized_phone` = ?,`phone_number` = ?,`type` = ?,`call_date` = ?,`attr_not_show` = ?,`deleted` = ?,`sim_subscription_id` = ?,`sim_number` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`is_synced` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CallInfoDTO value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getThumbnail());
                }
                if (value.getJobTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getJobTitle());
                }
                statement.bindLong(4, value.getDuration());
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                if (value.getFormattedPhone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFormattedPhone());
                }
                if (value.getNormalizedPhone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getNormalizedPhone());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPhoneNumber());
                }
                if (value.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getType());
                }
                statement.bindLong(10, value.getCallDate());
                final int _tmp = value.isAttrNotShow() ? 1 : 0;
                statement.bindLong(11, _tmp);
                final int _tmp_1 = value.isDeleted() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                if (value.getSimSubscriptionId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getSimSubscriptionId());
                }
                if (value.getSimNumber() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSimNumber());
                }
                final SyncStatusDTO _tmpSyncStatus = value.getSyncStatus();
                if (_tmpSyncStatus != null) {
                    statement.bindLong(15, _tmpSyncStatus.getCreatedAt());
                    statement.bindLong(16, _tmpSyncStatus.getUpdatedAt());
                    statement.bindLong(17, _tmpSyncStatus.getSyncStatusCode());
                    final int _tmp_2 = _tmpSyncStatus.isSynced() ? 1 : 0;
                    statement.bindLong(18, _tmp_2);
                } else {
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                // The row is matched by its own uuid. A null uuid binds NULL, and `uuid = NULL`
                // never matches, so nothing is updated.
                if (value.getUuid() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getUuid());
                }
            }
        };
        this.__preparedStmtOfMarkDeletedByUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Soft delete: the row stays in the table with deleted set to 1.
                final String _query = "UPDATE call SET deleted = 1 WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDeletedByPhoneAndDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both date bounds are inclusive. For bounds 100 and 200, calls at 100, 150 and
                // 200 are all flagged.
                final String _query = "UPDATE call SET deleted = 1 WHERE normalized_phone = ? AND call_date >= ? AND call_date <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This sets attr_not_show, not deleted. The last condition skips rows that already
                // hold the target value, so their updated_at and is_synced keep their old values.
                // The date bound is inclusive.
                final String _query = "UPDATE call SET updated_at=?, attr_not_show =?, is_synced = ? WHERE normalized_phone = ? AND call_date <= ? AND attr_not_show != ?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as the statement above, but it matches a single uuid instead of a phone
                // number.
                final String _query = "UPDATE call SET updated_at=?, attr_not_show =?, is_synced = ? WHERE uuid = ? AND call_date <= ? AND attr_not_show != ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Hard delete, unlike the statements above, which only change flags.
                final String _query = "DELETE FROM call WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of the table with no condition.
                final String _query = "DELETE FROM call";
                return _query;
            }
        };
    }

    // Loads the tag links (with their board columns) for each contact uuid key of the map.
    private void fillCollabTags(final ArrayMap<String, ArrayList<CollabTagLocalDTO>> _map) {
        // Each key must already map to a list. Rows are appended to those lists, and the lists
        // themselves are never replaced.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bound parameters in one statement, so more keys than the cap
        // are split into batches. With the limit at 999, 2,100 keys run as batches of 999, 999 and
        // 102.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<CollabTagLocalDTO>> _tmpInnerMap = new ArrayMap<String, ArrayList<CollabTagLocalDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The batch map holds the caller's own lists. Rows added during the batch call
                // therefore land in the caller's lists, and nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillCollabTags(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CollabTagLocalDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Runs the last, partly filled batch. It is skipped when the key count is an exact
            // multiple of the limit.
            if (_tmpIndex > 0) {
                fillCollabTags(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `uuid`,`next_uuid`,`contact_uuid`,`column_uuid`,`created_at`,`updated_at`,`sync_status`,`is_synced` FROM `CollabTagLocalDTO` WHERE `contact_uuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Parameters are bound in key-set order from index 1. A null key binds NULL, and `IN
        // (NULL)` matches no row, so a null key gets no tags.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            // Without the key column no row can be matched to the map, so the lists are left as
            // they were.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indexes follow the order of the SELECT list above and must change with
            // it.
            final int _cursorIndexOfUuid = 0;
            final int _cursorIndexOfNextUuid = 1;
            final int _cursorIndexOfContactUuid = 2;
            final int _cursorIndexOfColumnUuid = 3;
            final int _cursorIndexOfCreatedAt = 4;
            final int _cursorIndexOfUpdatedAt = 5;
            final int _cursorIndexOfSyncStatus = 6;
            final int _cursorIndexOfIsSynced = 7;
            // Gathers the distinct column uuids first, so all board columns load through one
            // batched query rather than one query per tag.
            final ArrayMap<String, CollabTagBoardColumnLocalDTO> _collectionColumnImportances = new ArrayMap<String, CollabTagBoardColumnLocalDTO>();
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_cursorIndexOfColumnUuid);
                _collectionColumnImportances.put(_key, null);
            }
            // Rewinds to before the first row so the second pass sees every row again. The columns
            // must be loaded before the links are built.
            _cursor.moveToPosition(-1);
            fillCollabColumns(_collectionColumnImportances);
            while (_cursor.moveToNext()) {
                // A row whose contact uuid is not a key of the map is skipped.
                final ArrayList<CollabTagLocalDTO> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpNextUuid;
                    if (_cursor.isNull(_cursorIndexOfNextUuid)) {
                        _tmpNextUuid = null;
                    } else {
                        _tmpNextUuid = _cursor.getString(_cursorIndexOfNextUuid);
                    }
                    final String _tmpContactUuid;
                    if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                        _tmpContactUuid = null;
                    } else {
                        _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
                    }
                    final String _tmpColumnUuid;
                    if (_cursor.isNull(_cursorIndexOfColumnUuid)) {
                        _tmpColumnUuid = null;
                    } else {
                        _tmpColumnUuid = _cursor.getString(_cursorIndexOfColumnUuid);
                    }
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final int _tmpSyncStatus;
                    _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                    final boolean _tmpIsSynced;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
                    _tmpIsSynced = _tmp != 0;
                    final SyncStatusDTO _tmpSync = new SyncStatusDTO(_tmpCreatedAt, _tmpUpdatedAt, _tmpSyncStatus, _tmpIsSynced);
                    final CollabTagBoardItemLocalDTO _item_1 = new CollabTagBoardItemLocalDTO(_tmpUuid, _tmpNextUuid, _tmpContactUuid, _tmpColumnUuid, _tmpSync);
                    // The column is null when no board column with that uuid was found, so a link
                    // may carry a null column.
                    final CollabTagBoardColumnLocalDTO _tmpColumn = _collectionColumnImportances.get(_cursor.getString(_cursorIndexOfColumnUuid));
                    _tmpRelation.add(new CollabTagLocalDTO(_item_1, _tmpColumn));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when building a row throws.
            _cursor.close();
        }
    }

    // Fills the values of the map with the board columns whose uuid is the key.
    private void fillCollabColumns(
            final ArrayMap<String, CollabTagBoardColumnLocalDTO> _map) {
        // Unlike the list loaders, this one writes its results into the map values. Keys with no
        // matching column keep a null value.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, CollabTagBoardColumnLocalDTO> _tmpInnerMap = new ArrayMap<String, CollabTagBoardColumnLocalDTO>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Batch maps start with null values and hold their own entries, separate from the
                // caller's map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillCollabColumns(_tmpInnerMap);
                    // The batch map is a separate map, so its results must be copied back into the
                    // caller's map before the batch map is replaced.
                    _map.putAll((Map<String, CollabTagBoardColumnLocalDTO>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, CollabTagBoardColumnLocalDTO>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillCollabColumns(_tmpInnerMap);
                _map.putAll((Map<String, CollabTagBoardColumnLocalDTO>) _tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `uuid`,`next_uuid`,`title`,`color`,`sort_type`,`is_auto_save`,`board_id`,`created_at`,`updated_at`,`sync_status`,`is_synced`,`order_created_at`,`order_updated_at`,`order_sync_status`,`order_is_synced` FROM `collab_tag_board_column` WHERE `uuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null key binds NULL, which `IN` never matches, so the value for that key stays null.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uuid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUuid = 0;
            final int _cursorIndexOfNextUuid = 1;
            final int _cursorIndexOfTitle = 2;
            final int _cursorIndexOfColor = 3;
            final int _cursorIndexOfSortType = 4;
            final int _cursorIndexOfIsAutoSave = 5;
            final int _cursorIndexOfBoardId = 6;
            final int _cursorIndexOfCreatedAt = 7;
            final int _cursorIndexOfUpdatedAt = 8;
            final int _cursorIndexOfSyncStatus = 9;
            final int _cursorIndexOfIsSynced = 10;
            // Columns 7 to 10 form the row's sync status and columns 11 to 14 its order sync
            // status. The _1 names belong to the second group.
            final int _cursorIndexOfCreatedAt_1 = 11;
            final int _cursorIndexOfUpdatedAt_1 = 12;
            final int _cursorIndexOfSyncStatus_1 = 13;
            final int _cursorIndexOfIsSynced_1 = 14;
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_itemKeyIndex);
                // Rows whose uuid is not a key of the map are ignored.
                if (_map.containsKey(_key)) {
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpNextUuid;
                    if (_cursor.isNull(_cursorIndexOfNextUuid)) {
                        _tmpNextUuid = null;
                    } else {
                        _tmpNextUuid = _cursor.getString(_cursorIndexOfNextUuid);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpColor;
                    if (_cursor.isNull(_cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                    }
                    final String _tmpSortType;
                    if (_cursor.isNull(_cursorIndexOfSortType)) {
                        _tmpSortType = null;
                    } else {
                        _tmpSortType = _cursor.getString(_cursorIndexOfSortType);
                    }
                    final boolean _tmpIsAutoSave;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsAutoSave);
                    _tmpIsAutoSave = _tmp != 0;
                    final int _tmpBoardId;
                    _tmpBoardId = _cursor.getInt(_cursorIndexOfBoardId);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final int _tmpSyncStatus;
                    _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                    final boolean _tmpIsSynced;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                    _tmpIsSynced = _tmp_1 != 0;
                    final SyncStatusDTO _tmpSync;
                    _tmpSync = new SyncStatusDTO(_tmpCreatedAt, _tmpUpdatedAt, _tmpSyncStatus, _tmpIsSynced);
                    final long _tmpCreatedAt_1;
                    _tmpCreatedAt_1 = _cursor.getLong(_cursorIndexOfCreatedAt_1);
                    final long _tmpUpdatedAt_1;
                    _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
                    final int _tmpSyncStatus_1;
                    _tmpSyncStatus_1 = _cursor.getInt(_cursorIndexOfSyncStatus_1);
                    final boolean _tmpIsSynced_1;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced_1);
                    _tmpIsSynced_1 = _tmp_2 != 0;
                    final OrderSyncStatusDTO _tmpOrderSync;
                    _tmpOrderSync = new OrderSyncStatusDTO(_tmpCreatedAt_1, _tmpUpdatedAt_1, _tmpSyncStatus_1, _tmpIsSynced_1);
                    final CollabTagBoardColumnLocalDTO _item_1;
                    _item_1 = new CollabTagBoardColumnLocalDTO(_tmpUuid, _tmpNextUuid, _tmpTitle, _tmpColor, _tmpSortType, _tmpIsAutoSave, _tmpBoardId, _tmpSync, _tmpOrderSync);
                    // A later row with the same uuid would overwrite this entry.
                    _map.put(_key, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends each contact's emails to the list already mapped to its uuid. It uses the same
     * batching and null-key rules as fillCollabTags.
     */
    private void fillContactEmails(
            final ArrayMap<String, ArrayList<ContactEmailDTO>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<ContactEmailDTO>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContactEmailDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillContactEmails(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<ContactEmailDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillContactEmails(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `contact_uuid`,`email` FROM `contact_email` WHERE `contact_uuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfContactUuid = 0;
            final int _cursorIndexOfEmail = 1;
            while (_cursor.moveToNext()) {
                // Emails for contacts not in the map are skipped. A contact with no email keeps
                // its list unchanged.
                final ArrayList<ContactEmailDTO> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final String _tmpContactUuid;
                    if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                        _tmpContactUuid = null;
                    } else {
                        _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
                    }
                    final String _tmpEmail;
                    if (_cursor.isNull(_cursorIndexOfEmail)) {
                        _tmpEmail = null;
                    } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    }
                    final ContactEmailDTO _item_1 = new ContactEmailDTO(_tmpContactUuid, _tmpEmail);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends each contact's notes to the list already mapped to its uuid, batching the same way
     * as fillCollabTags.
     */
    private void fillContactNotes(final ArrayMap<String, ArrayList<ContactNoteDTO>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<ContactNoteDTO>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContactNoteDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillContactNotes(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<ContactNoteDTO>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillContactNotes(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The query has no ORDER BY, so notes come back in whatever order SQLite returns them.
        _stringBuilder.append("SELECT `uuid`,`contact_uuid`,`content`,`created_at`,`updated_at`,`pending_action`,`workspace_id`,`created_by`,`updated_by` FROM `contact_note` WHERE `contact_uuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            // If the cursor lacks contact_uuid, no note can be matched and the lists are left
            // unchanged.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUuid = 0;
            final int _cursorIndexOfContactUuid = 1;
            final int _cursorIndexOfContent = 2;
            final int _cursorIndexOfCreatedAt = 3;
            final int _cursorIndexOfUpdatedAt = 4;
            final int _cursorIndexOfPendingAction = 5;
            final int _cursorIndexOfWorkspaceId = 6;
            final int _cursorIndexOfCreatedBy = 7;
            final int _cursorIndexOfUpdatedBy = 8;
            while (_cursor.moveToNext()) {
                final ArrayList<ContactNoteDTO> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpContactUuid;
                    if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                        _tmpContactUuid = null;
                    } else {
                        _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
                    }
                    final String _tmpContent;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    }
                    // created_at and updated_at are read as plain longs, without the null check
                    // the text fields get.
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final String _tmpPendingAction;
                    if (_cursor.isNull(_cursorIndexOfPendingAction)) {
                        _tmpPendingAction = null;
                    } else {
                        _tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                    }
                    final String _tmpWorkspaceId;
                    if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                        _tmpWorkspaceId = null;
                    } else {
                        _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                    }
                    final String _tmpCreatedBy;
                    if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                        _tmpCreatedBy = null;
                    } else {
                        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                    }
                    final String _tmpUpdatedBy;
                    if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
                        _tmpUpdatedBy = null;
                    } else {
                        _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
                    }
                    final ContactNoteDTO _item_1 = new ContactNoteDTO(_tmpUuid, _tmpContactUuid, _tmpContent, _tmpCreatedAt, _tmpUpdatedAt, _tmpPendingAction, _tmpWorkspaceId, _tmpCreatedBy, _tmpUpdatedBy);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Accessors and relation loaders under the names that the queries below call them by.
    static RoomDatabase getDatabase(CallDaoImpl dao) {
        return dao.__db;
    }

    static EntityInsertionAdapter<CallInfoDTO> getInsertionAdapter(CallDaoImpl dao) {
        return dao.__insertionAdapterOfCallInfoDTO;
    }

    static void fillCollabTagsFor(CallDaoImpl dao, ArrayMap map) {
        dao.fillCollabTags(map);
    }

    static void fillNotesFor(CallDaoImpl dao, ArrayMap map) {
        dao.fillContactNotes(map);
    }

    static void fillNumbersFor(CallDaoImpl dao, ArrayMap map) {
        dao.__fetchRelationshipContactNumber(map);
    }

    static void fillEmailsFor(CallDaoImpl dao, ArrayMap map) {
        dao.fillContactEmails(map);
    }

  // Loads the contact numbers for the keys of the map; splits into batches when there are too many keys.
  private void __fetchRelationshipContactNumber(
      final ArrayMap<String, ArrayList<ContactNumberDTO>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to load, and no statement is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // A single IN list may hold at most RoomDatabase.MAX_BIND_PARAMETER_CNT bound values, so
    // larger maps are split into batches and each batch recurses. With a limit of 999, 2100 keys
    // go out as batches of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ContactNumberDTO>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContactNumberDTO>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same ArrayList instances as _map, so rows loaded for a batch
        // land in the caller's lists without any merge step.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipContactNumber(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ContactNumberDTO>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. Without this check, keys after the final full batch would
      // never be loaded.
      if(_tmpIndex > 0) {
        __fetchRelationshipContactNumber(_tmpInnerMap);
      }
      // Returns so the oversized key set is never bound as one statement.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contact_uuid`,`phone` FROM `contact_number` WHERE `contact_uuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfContactUuid mapped to first result set column.
      final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
      // Without a contact_uuid column no row can be matched to a key, so every list stays as it
      // was.
      if (_cursorIndexOfContactUuid == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        // Rows whose contact_uuid is not a key are skipped. A null key is bound as NULL, which
        // never matches under SQL IN, so its list stays empty.
        final ArrayList<ContactNumberDTO> _tmpRelation = _map.get(_cursor.getString(_cursorIndexOfContactUuid));
        if (_tmpRelation != null) {
          final ContactNumberDTO _item_1;
          String _tmpContactUuid;
          // Columns are read by position, so this depends on contact_uuid and phone staying first
          // and second in the SELECT built above.
          if (! _cursor.isNull(0)) {
            _tmpContactUuid = _cursor.getString(0);
          }
          else {
            _tmpContactUuid = null;
          }
          String _tmpPhone;
          if (! _cursor.isNull(1)) {
            _tmpPhone = _cursor.getString(1);
          }
          else {
            _tmpPhone = null;
          }
          _item_1 = new ContactNumberDTO(_tmpContactUuid,_tmpPhone);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<ExtendedCall>> rawQueryCallDetails(final SupportSQLiteQuery query) {
    // The query comes from the caller, so any column may be missing. An index of -1 yields null
    // for objects, 0 for numbers and false for flags instead of throwing.
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // The main query and the four relation loads run in one transaction, so they read the same
        // database state.
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        final List<ExtendedCall> _result;
        try {
          // Passes true for the third argument, unlike the other queries here, and this cursor is
          // traversed twice.
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), query, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "call_uuid");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "call_thumbnail");
            final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndex(_cursor, "call_job_title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "call_duration");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "call_name");
            final int _cursorIndexOfFormattedPhone = CursorUtil.getColumnIndex(_cursor, "call_formatte_phone");
            final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndex(_cursor, "call_normalized_phone");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndex(_cursor, "call_phone_number");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "call_type");
            final int _cursorIndexOfCallDate = CursorUtil.getColumnIndex(_cursor, "call_date");
            final int _cursorIndexOfNotShow = CursorUtil.getColumnIndex(_cursor, "call_attr_not_show");
            final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            final int _cursorIndexOfContactAnchorUuid = CursorUtil.getColumnIndex(_cursor, "contact_anchor_uuid");
            final int _cursorIndexOfContactWorkspaceId = CursorUtil.getColumnIndex(_cursor, "contact_workspace_id");
            final int _cursorIndexOfContactAssignedTo = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to");
            final int _cursorIndexOfContactAssignedToEmail = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_email");
            final int _cursorIndexOfContactAssignedToFullName = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_full_name");
            final int _cursorIndexOfCallerName = CursorUtil.getColumnIndex(_cursor, "caller_name");
            final int _cursorIndexOfCallerDoNotShow = CursorUtil.getColumnIndex(_cursor, "caller_do_not_show");
            final int _cursorIndexOfCallerIsArchived = CursorUtil.getColumnIndex(_cursor, "caller_is_archived");
            final int _cursorIndexOfCallerJobTitle = CursorUtil.getColumnIndex(_cursor, "caller_job_title");
            final int _cursorIndexOfCallerThumbnail = CursorUtil.getColumnIndex(_cursor, "caller_thumbnail");
            final int _cursorIndexOfCallerBigSpammer = CursorUtil.getColumnIndex(_cursor, "caller_big_spammer");
            final int _cursorIndexOfCallerSpam = CursorUtil.getColumnIndex(_cursor, "caller_spam");
            final int _cursorIndexOfCallerSuggestionName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_name");
            final int _cursorIndexOfCallerSuggestionJobTitleName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_job_title_name");
            final int _cursorIndexOfCallerAttrsSpammer = CursorUtil.getColumnIndex(_cursor, "caller_attrs_spammer");
            final int _cursorIndexOfCallerAttrsPrivate = CursorUtil.getColumnIndex(_cursor, "caller_attrs_private");
            final int _cursorIndexOfSimSubscriptionId = CursorUtil.getColumnIndex(_cursor, "call_sim_subscription_id");
            final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndex(_cursor, "call_sim_number");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndex(_cursor, "call_total_count");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "call_created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "call_updated_at");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(_cursor, "call_sync_status");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndex(_cursor, "call_is_synced");
            final ArrayMap _collectionCollabTags = new ArrayMap<>();
            final ArrayMap _collectionNotes = new ArrayMap<>();
            final ArrayMap _collectionNumbers = new ArrayMap<>();
            final ArrayMap _collectionEmails = new ArrayMap<>();
            // First pass collects each distinct contact uuid and gives it an empty list in all
            // four maps. The fill calls below load the related rows per key. For example, 5 calls
            // from 2 contacts give 2 keys per map.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              if ((ArrayList) _collectionCollabTags.get(_tmpKey) == null) {
                _collectionCollabTags.put(_tmpKey, new ArrayList<>());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              if ((ArrayList) _collectionNotes.get(_tmpKey_1) == null) {
                _collectionNotes.put(_tmpKey_1, new ArrayList<>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              if ((ArrayList) _collectionNumbers.get(_tmpKey_2) == null) {
                _collectionNumbers.put(_tmpKey_2, new ArrayList<>());
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              if ((ArrayList) _collectionEmails.get(_tmpKey_3) == null) {
                _collectionEmails.put(_tmpKey_3, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second pass starts again at row 0.
            _cursor.moveToPosition(-1);
            // The relation lists must be filled before the second pass, because each ExtendedCall
            // keeps references to these lists rather than copies.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTags);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
            // Sized to the row count because each row yields exactly one ExtendedCall.
            _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpUuid = _cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid) ? null
                  : _cursor.getString(_cursorIndexOfUuid);
              final String _tmpThumbnail = _cursorIndexOfThumbnail == -1 || _cursor.isNull(_cursorIndexOfThumbnail) ? null
                  : _cursor.getString(_cursorIndexOfThumbnail);
              final String _tmpJobTitle = _cursorIndexOfJobTitle == -1 || _cursor.isNull(_cursorIndexOfJobTitle) ? null
                  : _cursor.getString(_cursorIndexOfJobTitle);
              // Declared early and switched to true further down, only when the column exists and
              // holds a nonzero value.
              boolean _tmpIsSynced = false;
              final int _tmpDuration = _cursorIndexOfDuration == -1 ? 0 : _cursor.getInt(_cursorIndexOfDuration);
              final String _tmpName = _cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName) ? null
                  : _cursor.getString(_cursorIndexOfName);
              final String _tmpFormattedPhone = _cursorIndexOfFormattedPhone == -1 || _cursor.isNull(_cursorIndexOfFormattedPhone) ? null
                  : _cursor.getString(_cursorIndexOfFormattedPhone);
              final String _tmpNormalizedPhone = _cursorIndexOfNormalizedPhone == -1 || _cursor.isNull(_cursorIndexOfNormalizedPhone) ? null
                  : _cursor.getString(_cursorIndexOfNormalizedPhone);
              final String _tmpPhoneNumber = _cursorIndexOfPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfPhoneNumber) ? null
                  : _cursor.getString(_cursorIndexOfPhoneNumber);
              final String _tmpType = _cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType) ? null
                  : _cursor.getString(_cursorIndexOfType);
              final int _tmpCallDate = _cursorIndexOfCallDate == -1 ? 0 : _cursor.getInt(_cursorIndexOfCallDate);
              final boolean _tmpNotShow = _cursorIndexOfNotShow == -1 ? false : _cursor.getInt(_cursorIndexOfNotShow) != 0;
              final String _tmpContactUuid = _cursorIndexOfContactUuid == -1 || _cursor.isNull(_cursorIndexOfContactUuid) ? null
                  : _cursor.getString(_cursorIndexOfContactUuid);
              final String _tmpContactAnchorUuid = _cursorIndexOfContactAnchorUuid == -1 || _cursor.isNull(_cursorIndexOfContactAnchorUuid) ? null
                  : _cursor.getString(_cursorIndexOfContactAnchorUuid);
              final String _tmpContactWorkspaceId = _cursorIndexOfContactWorkspaceId == -1 || _cursor.isNull(_cursorIndexOfContactWorkspaceId) ? null
                  : _cursor.getString(_cursorIndexOfContactWorkspaceId);
              final String _tmpContactAssignedTo = _cursorIndexOfContactAssignedTo == -1 || _cursor.isNull(_cursorIndexOfContactAssignedTo) ? null
                  : _cursor.getString(_cursorIndexOfContactAssignedTo);
              final String _tmpContactAssignedToEmail = _cursorIndexOfContactAssignedToEmail == -1 || _cursor.isNull(_cursorIndexOfContactAssignedToEmail) ? null
                  : _cursor.getString(_cursorIndexOfContactAssignedToEmail);
              final String _tmpContactAssignedToFullName = _cursorIndexOfContactAssignedToFullName == -1 || _cursor.isNull(_cursorIndexOfContactAssignedToFullName) ? null
                  : _cursor.getString(_cursorIndexOfContactAssignedToFullName);
              final String _tmpCallerName = _cursorIndexOfCallerName == -1 || _cursor.isNull(_cursorIndexOfCallerName) ? null
                  : _cursor.getString(_cursorIndexOfCallerName);
              // Nullable flags have three states. A missing column or SQL NULL gives null, 0 gives
              // false, and any other value gives true.
              final Boolean _tmpCallerDoNotShow;
              if (_cursorIndexOfCallerDoNotShow == -1) {
                _tmpCallerDoNotShow = null;
              } else {
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfCallerDoNotShow)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfCallerDoNotShow);
                }
                _tmpCallerDoNotShow = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
              }
              final Boolean _tmpCallerIsArchived;
              if (_cursorIndexOfCallerIsArchived == -1) {
                _tmpCallerIsArchived = null;
              } else {
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCallerIsArchived)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfCallerIsArchived);
                }
                _tmpCallerIsArchived = _tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0);
              }
              final String _tmpCallerJobTitle = _cursorIndexOfCallerJobTitle == -1 || _cursor.isNull(_cursorIndexOfCallerJobTitle) ? null
                  : _cursor.getString(_cursorIndexOfCallerJobTitle);
              final String _tmpCallerThumbnail = _cursorIndexOfCallerThumbnail == -1 || _cursor.isNull(_cursorIndexOfCallerThumbnail) ? null
                  : _cursor.getString(_cursorIndexOfCallerThumbnail);
              final Boolean _tmpCallerBigSpammer;
              if (_cursorIndexOfCallerBigSpammer == -1) {
                _tmpCallerBigSpammer = null;
              } else {
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCallerBigSpammer)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfCallerBigSpammer);
                }
                _tmpCallerBigSpammer = _tmp_2 == null ? null : Boolean.valueOf(_tmp_2.intValue() != 0);
              }
              // Stays an Integer so that NULL in the database remains distinguishable from 0.
              final Integer _tmpCallerSpam = _cursorIndexOfCallerSpam == -1 || _cursor.isNull(_cursorIndexOfCallerSpam) ? null
                  : Integer.valueOf(_cursor.getInt(_cursorIndexOfCallerSpam));
              final String _tmpCallerSuggestionName = _cursorIndexOfCallerSuggestionName == -1 || _cursor.isNull(_cursorIndexOfCallerSuggestionName) ? null
                  : _cursor.getString(_cursorIndexOfCallerSuggestionName);
              final String _tmpCallerSuggestionJobTitleName = _cursorIndexOfCallerSuggestionJobTitleName == -1 || _cursor.isNull(_cursorIndexOfCallerSuggestionJobTitleName) ? null
                  : _cursor.getString(_cursorIndexOfCallerSuggestionJobTitleName);
              final Boolean _tmpCallerAttrsSpammer;
              if (_cursorIndexOfCallerAttrsSpammer == -1) {
                _tmpCallerAttrsSpammer = null;
              } else {
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCallerAttrsSpammer)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfCallerAttrsSpammer);
                }
                _tmpCallerAttrsSpammer = _tmp_3 == null ? null : Boolean.valueOf(_tmp_3.intValue() != 0);
              }
              final Boolean _tmpCallerAttrsPrivate;
              if (_cursorIndexOfCallerAttrsPrivate == -1) {
                _tmpCallerAttrsPrivate = null;
              } else {
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCallerAttrsPrivate)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfCallerAttrsPrivate);
                }
                _tmpCallerAttrsPrivate = _tmp_4 == null ? null : Boolean.valueOf(_tmp_4.intValue() != 0);
              }
              final Integer _tmpSimSubscriptionId = _cursorIndexOfSimSubscriptionId == -1 || _cursor.isNull(_cursorIndexOfSimSubscriptionId) ? null
                  : Integer.valueOf(_cursor.getInt(_cursorIndexOfSimSubscriptionId));
              final String _tmpSimNumber = _cursorIndexOfSimNumber == -1 || _cursor.isNull(_cursorIndexOfSimNumber) ? null
                  : _cursor.getString(_cursorIndexOfSimNumber);
              final Integer _tmpTotalCount = _cursorIndexOfTotalCount == -1 || _cursor.isNull(_cursorIndexOfTotalCount) ? null
                  : Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalCount));
              // The four sync columns are packed into one SyncStatusDTO. Absent columns default to
              // 0 or false.
              long _tmpUpdatedAt = 0L;
              final long _tmpCreatedAt = _cursorIndexOfCreatedAt == -1 ? 0L : _cursor.getLong(_cursorIndexOfCreatedAt);
              if (_cursorIndexOfUpdatedAt != -1) {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final int _tmpSyncStatus = _cursorIndexOfSyncStatus == -1 ? 0 : _cursor.getInt(_cursorIndexOfSyncStatus);
              if (_cursorIndexOfIsSynced != -1 && _cursor.getInt(_cursorIndexOfIsSynced) != 0) {
                _tmpIsSynced = true;
              }
              final SyncStatusDTO _tmpSyncStatusDTO = new SyncStatusDTO(_tmpCreatedAt, _tmpUpdatedAt, _tmpSyncStatus, _tmpIsSynced);
              final LocalCallDto _tmpCall = new LocalCallDto(_tmpUuid, _tmpThumbnail, _tmpJobTitle, _tmpDuration,
                  _tmpName, _tmpFormattedPhone, _tmpNormalizedPhone, _tmpPhoneNumber, _tmpType, _tmpCallDate,
                  _tmpNotShow, _tmpContactUuid, _tmpContactAnchorUuid, _tmpContactWorkspaceId, _tmpContactAssignedTo,
                  _tmpContactAssignedToEmail, _tmpContactAssignedToFullName, _tmpCallerName, _tmpCallerDoNotShow,
                  _tmpCallerIsArchived, _tmpCallerJobTitle, _tmpCallerThumbnail, _tmpCallerBigSpammer, _tmpCallerSpam,
                  _tmpCallerSuggestionName, _tmpCallerSuggestionJobTitleName, _tmpCallerAttrsSpammer,
                  _tmpCallerAttrsPrivate, _tmpSimSubscriptionId, _tmpSimNumber, _tmpTotalCount, _tmpSyncStatusDTO);
              // Calls that share a contact uuid receive the same list instances, so changing one
              // call's relations changes them for every call of that contact.
              ArrayList _tmpCollabTagsCollection = (ArrayList) _collectionCollabTags.get(_cursor.getString(_cursorIndexOfContactUuid));
              // The fallback keeps every relation list non-null for ExtendedCall.
              if (_tmpCollabTagsCollection == null) {
                _tmpCollabTagsCollection = new ArrayList<>();
              }
              ArrayList _tmpNotesCollection = (ArrayList) _collectionNotes.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_tmpNotesCollection == null) {
                _tmpNotesCollection = new ArrayList<>();
              }
              ArrayList _tmpNumbersCollection = (ArrayList) _collectionNumbers.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_tmpNumbersCollection == null) {
                _tmpNumbersCollection = new ArrayList<>();
              }
              ArrayList _tmpEmailsCollection = (ArrayList) _collectionEmails.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_tmpEmailsCollection == null) {
                _tmpEmailsCollection = new ArrayList<>();
              }
              _result.add(new ExtendedCall(_tmpCall, _tmpCollabTagsCollection, _tmpNotesCollection,
                  _tmpNumbersCollection, _tmpEmailsCollection));
            }
            // Marked successful only after every row has been read. An exception skips this line,
            // and endTransaction then rolls back.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
        return _result;
      }
    });
  }

  @Override
  public Single<List<Long>> insertCalls(final List<CallInfoDTO> callsInfo) {
    // Runs on subscription. The transaction makes the whole batch insert all-or-nothing.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          // Returns one row id per element of callsInfo, in input order.
          List<Long> _result = CallDaoImpl.getInsertionAdapter(CallDaoImpl.this).insertAndReturnIdsList(callsInfo);
          CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
          return _result;
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }
    });
  }

@Override
  public Single<List<CallIdDTO>> getCallsBetweenForPhones(final long from, final long to,
      final List<String> phones) {
    // The SQL is built and bound when this method is called, not on subscription. The phones list
    // is read only once, here.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            call.normalized_phone AS normalized_phone,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            call.duration AS duration,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            call.type AS type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            call.call_date AS call_date");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM call");
    _stringBuilder.append("\n");
    // Both bounds are inclusive. With from=100 and to=200, calls dated exactly 100 or 200 are
    // returned.
    _stringBuilder.append("        WHERE call.call_date >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND call.call_date <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND call.normalized_phone IN (");
    final int _inputSize = phones.size();
    // An empty phones list produces IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    // In SQLite, LIMIT -1 means no row limit.
    _stringBuilder.append("        ORDER BY call_date DESC LIMIT -1");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Arguments are numbered from 1: 1 is from, 2 is to, and the phones follow from 3. Three
    // phones give 5 arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    for (String _item : phones) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<CallIdDTO>>() {
      @Override
      public List<CallIdDTO> call() throws Exception {
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, false, null);
          try {
            // Fixed indices follow the order of the SELECT list above. Reordering the selected
            // columns requires changing these together.
            final int _cursorIndexOfNormalizedPhone = 0;
            final int _cursorIndexOfDuration = 1;
            final int _cursorIndexOfType = 2;
            final int _cursorIndexOfCallDate = 3;
            final List<CallIdDTO> _result = new ArrayList<CallIdDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CallIdDTO _item_1;
              final String _tmpNormalizedPhone;
              if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
              }
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final long _tmpCallDate;
              _tmpCallDate = _cursor.getLong(_cursorIndexOfCallDate);
              _item_1 = new CallIdDTO(_tmpNormalizedPhone,_tmpDuration,_tmpType,_tmpCallDate);
              _result.add(_item_1);
            }
            // Reached only after all rows have been read into _result.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }

      // The bound statement is created once and reused by every subscription. It goes back to the
      // RoomSQLiteQuery pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

    /**
     * Returns one row per frequently called phone, holding that phone's latest call. The select
     * has a single MAX(call_date), so SQLite fills the other columns of each group from the row
     * with the newest call_date. The deleted, date and spam filters apply only inside the counting
     * subquery, so the row chosen for each phone is picked from all of its calls.
     */
    @Override
    public Single<List<ExtendedCall>> getPopularCallDetails(int fromDate, int count, int minCalls, boolean showUnknown,
            String workspaceId) {
        // The counting subquery keeps phones with more than minCalls calls since fromDate, busiest
        // first, capped at count. With minCalls 2 and count 5, that is at most five phones with
        // three or more calls each. Its "!= 1" tests also drop contacts whose spam or
        // attrs_spammer is NULL, because NULL != 1 is not true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n            WHERE  (contact.workspace_id = ? or contact.workspace_id is null)\n            AND   normalized_phone in (\n                SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= ? AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = ? or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > ?\n                        ORDER BY call_number DESC\n                        LIMIT ?)\n                )\n            ) AND caller_do_not_show = ? \n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    ",
                6);
        // workspaceId fills both placeholder 1 (outer filter) and placeholder 3 (subquery filter).
        // A null binds NULL, and "workspace_id = NULL" is never true, so only rows with a NULL
        // workspace_id can pass.
        if (workspaceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workspaceId);
        }
        query.bindLong(2, fromDate);
        if (workspaceId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, workspaceId);
        }
        query.bindLong(4, minCalls);
        query.bindLong(5, count);
        // This is compared with caller_do_not_show, which comes from contact.attr_not_show. Rows
        // where that value is NULL match neither 1 nor 0, so they are dropped whatever showUnknown
        // is.
        query.bindLong(6, (long) (showUnknown ? 1 : 0));
        return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
            @Override
            public List<ExtendedCall> call() throws Exception {
                // Passing true lets Room copy the result into memory. This cursor is walked twice:
                // once to collect keys and once to build rows.
                Cursor cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), query, true, null);
                List<ExtendedCall> result;
                try {
                    // Column 17 is contact_uuid, the key of each related list.
                    ArrayMap firstRelationMap = new ArrayMap<>();
                    ArrayMap secondRelationMap = new ArrayMap<>();
                    ArrayMap thirdRelationMap = new ArrayMap<>();
                    ArrayMap fourthRelationMap = new ArrayMap<>();
                    // The first pass only registers one empty list per distinct contact_uuid, and
                    // a repeated key keeps its first list. Calls with no contact all share the
                    // null key, which ArrayMap accepts.
                    while (cursor.moveToNext()) {
                        String firstKey = cursor.getString(17);
                        if ((ArrayList) firstRelationMap.get(firstKey) == null) {
                            firstRelationMap.put(firstKey, new ArrayList<>());
                        }
                        String secondKey = cursor.getString(17);
                        if ((ArrayList) secondRelationMap.get(secondKey) == null) {
                            secondRelationMap.put(secondKey, new ArrayList<>());
                        }
                        String thirdKey = cursor.getString(17);
                        if ((ArrayList) thirdRelationMap.get(thirdKey) == null) {
                            thirdRelationMap.put(thirdKey, new ArrayList<>());
                        }
                        String fourthKey = cursor.getString(17);
                        if ((ArrayList) fourthRelationMap.get(fourthKey) == null) {
                            fourthRelationMap.put(fourthKey, new ArrayList<>());
                        }
                    }
                    // Rewinds to before the first row, so the next moveToNext lands on row 0
                    // again.
                    cursor.moveToPosition(-1);
                    // The lists were put in the maps before these calls, so the second pass reads
                    // whatever each call leaves in them.
                    CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, firstRelationMap);
                    CallDaoImpl.fillNotesFor(CallDaoImpl.this, secondRelationMap);
                    CallDaoImpl.fillNumbersFor(CallDaoImpl.this, thirdRelationMap);
                    CallDaoImpl.fillEmailsFor(CallDaoImpl.this, fourthRelationMap);
                    // Columns 20 (contact_pending_action) and 31 (max_call_date) are selected but
                    // never read. One ExtendedCall is built per cursor row.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String callUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String callThumbnail = cursor.isNull(1) ? null : cursor.getString(1);
                        String callJobTitle = cursor.isNull(2) ? null : cursor.getString(2);
                        int duration = cursor.getInt(3);
                        String callName = cursor.isNull(4) ? null : cursor.getString(4);
                        String formattedPhone = cursor.isNull(5) ? null : cursor.getString(5);
                        String normalizedPhone = cursor.isNull(6) ? null : cursor.getString(6);
                        String phoneNumber = cursor.isNull(7) ? null : cursor.getString(7);
                        String type = cursor.isNull(8) ? null : cursor.getString(8);
                        int callDate = cursor.getInt(9);
                        // call.attr_not_show is read with getInt, so a NULL reads as 0 and becomes
                        // false.
                        boolean callDoNotShow = cursor.getInt(10) != 0;
                        Integer simSubscriptionId = cursor.isNull(11) ? null : Integer.valueOf(cursor.getInt(11));
                        String simNumber = cursor.isNull(12) ? null : cursor.getString(12);
                        String contactUuid = cursor.isNull(17) ? null : cursor.getString(17);
                        String anchorContactUuid = cursor.isNull(18) ? null : cursor.getString(18);
                        String contactWorkspaceId = cursor.isNull(19) ? null : cursor.getString(19);
                        String callerJobTitle = cursor.isNull(21) ? null : cursor.getString(21);
                        String callerName = cursor.isNull(22) ? null : cursor.getString(22);
                        Integer callerDoNotShowValue;
                        if (cursor.isNull(23)) {
                            callerDoNotShowValue = null;
                        } else {
                            callerDoNotShowValue = cursor.getInt(23);
                        }
                        // Contact columns come through a LEFT JOIN, so they stay nullable
                        // Booleans. Null means no matching contact row, which is kept distinct
                        // from false.
                        Boolean callerDoNotShow = callerDoNotShowValue == null ? null
                                : Boolean.valueOf(callerDoNotShowValue.intValue() != 0);
                        Integer callerIsArchivedValue;
                        if (cursor.isNull(24)) {
                            callerIsArchivedValue = null;
                        } else {
                            callerIsArchivedValue = cursor.getInt(24);
                        }
                        Boolean callerIsArchived = callerIsArchivedValue == null ? null
                                : Boolean.valueOf(callerIsArchivedValue.intValue() != 0);
                        String callerThumbnail = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer callerBigSpammerValue;
                        if (cursor.isNull(26)) {
                            callerBigSpammerValue = null;
                        } else {
                            callerBigSpammerValue = cursor.getInt(26);
                        }
                        Boolean callerBigSpammer = callerBigSpammerValue == null ? null
                                : Boolean.valueOf(callerBigSpammerValue.intValue() != 0);
                        Integer callerSpam = cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27));
                        String callerSuggestionName = cursor.isNull(28) ? null : cursor.getString(28);
                        String callerSuggestionJobTitle = cursor.isNull(29) ? null : cursor.getString(29);
                        Integer callerAttrsSpammerValue;
                        if (cursor.isNull(30)) {
                            callerAttrsSpammerValue = null;
                        } else {
                            callerAttrsSpammerValue = cursor.getInt(30);
                        }
                        Boolean callerAttrsSpammer = callerAttrsSpammerValue == null ? null
                                : Boolean.valueOf(callerAttrsSpammerValue.intValue() != 0);
                        // The sync columns sit at 13–16 here because this query also selects the
                        // two sim columns. getSecondLatestCall reads them at 11–14.
                        long createdAt = cursor.getLong(13);
                        long updatedAt = cursor.getLong(14);
                        int syncStatus = cursor.getInt(15);
                        boolean isSynced = cursor.getInt(16) != 0;
                        SyncStatusDTO syncStatusDto = new SyncStatusDTO(createdAt, updatedAt, syncStatus, isSynced);
                        LocalCallDto localCall = new LocalCallDto(callUuid, callThumbnail, callJobTitle, duration,
                                callName, formattedPhone, normalizedPhone, phoneNumber, type, callDate, callDoNotShow,
                                contactUuid, anchorContactUuid, contactWorkspaceId, null, null, null,
                                callerName, callerDoNotShow, callerIsArchived, callerJobTitle, callerThumbnail,
                                callerBigSpammer, callerSpam, callerSuggestionName, callerSuggestionJobTitle,
                                callerAttrsSpammer, null, simSubscriptionId, simNumber, null, syncStatusDto);
                        // The fallback means ExtendedCall never receives a null list.
                        ArrayList firstList = (ArrayList) firstRelationMap.get(cursor.getString(17));
                        if (firstList == null) {
                            firstList = new ArrayList<>();
                        }
                        ArrayList secondList = (ArrayList) secondRelationMap.get(cursor.getString(17));
                        if (secondList == null) {
                            secondList = new ArrayList<>();
                        }
                        ArrayList thirdList = (ArrayList) thirdRelationMap.get(cursor.getString(17));
                        if (thirdList == null) {
                            thirdList = new ArrayList<>();
                        }
                        ArrayList fourthList = (ArrayList) fourthRelationMap.get(cursor.getString(17));
                        if (fourthList == null) {
                            fourthList = new ArrayList<>();
                        }
                        result.add(new ExtendedCall(localCall, firstList, secondList, thirdList, fourthList));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            protected void finalize() {
                // The query goes back to Room's pool only when this callable is garbage collected.
                // Until then it stays bound, and every subscription to the returned Single reuses
                // it.
                query.release();
            }
        });
    }

    @Override
    public Completable markCallsSynced(List<String> callUuids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // callUuids is read when the Completable runs, not when this method is called.
                // With an empty list the SQL becomes "uuid IN ()", which SQLite accepts and which
                // matches nothing. The number of ids is bounded by SQLite's host-parameter limit.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE call SET sync_status=1, is_synced = 1 WHERE uuid IN (");
                StringUtil.appendPlaceholders(builder, callUuids.size());
                String sql = builder.append(")").toString();
                SupportSQLiteStatement statement = CallDaoImpl.getDatabase(CallDaoImpl.this).compileStatement(sql);
                int index = 1;
                for (String callUuid : callUuids) {
                    // A null id binds NULL, which no uuid equals under IN, so it updates no row.
                    if (callUuid == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, callUuid);
                    }
                    index++;
                }
                // The statement is compiled outside the transaction, and only the update itself is
                // wrapped. If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the update back.
                CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
                } finally {
                    CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<LocalCallDto> getSecondLatestCall(String normalizedPhone) {
        // OFFSET 1 skips the newest non-deleted call for the phone, so this yields the call just
        // before it. A phone with fewer than two such calls gives no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          \"\" AS contact_uuid\n                    FROM\n                          call\n            WHERE deleted = 0 AND normalized_phone = ?\n            ORDER BY call_date DESC\n            LIMIT 1 OFFSET 1\n                    ",
                1);
        // A null phone binds NULL, and "normalized_phone = NULL" matches nothing, so the Single
        // fails with EmptyResultSetException.
        if (normalizedPhone == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, normalizedPhone);
        }
        return RxRoom.createSingle(new Callable<LocalCallDto>() {
            @Override
            public LocalCallDto call() throws Exception {
                RoomDatabase roomDatabase = CallDaoImpl.getDatabase(CallDaoImpl.this);
                LocalCallDto localCall = null;
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        String callUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String callThumbnail = cursor.isNull(1) ? null : cursor.getString(1);
                        String callJobTitle = cursor.isNull(2) ? null : cursor.getString(2);
                        int duration = cursor.getInt(3);
                        String callName = cursor.isNull(4) ? null : cursor.getString(4);
                        String formattedPhone = cursor.isNull(5) ? null : cursor.getString(5);
                        String callNormalizedPhone = cursor.isNull(6) ? null : cursor.getString(6);
                        String phoneNumber = cursor.isNull(7) ? null : cursor.getString(7);
                        String type = cursor.isNull(8) ? null : cursor.getString(8);
                        int callDate = cursor.getInt(9);
                        boolean callDoNotShow = cursor.getInt(10) != 0;
                        // Indices follow this query's own select list, which has no sim columns,
                        // so the alias contact_uuid is at 15.
                        String contactUuid = cursor.isNull(15) ? null : cursor.getString(15);
                        long createdAt = cursor.getLong(11);
                        long updatedAt = cursor.getLong(12);
                        int syncStatus = cursor.getInt(13);
                        boolean isSynced = cursor.getInt(14) != 0;
                        SyncStatusDTO syncStatusDto = new SyncStatusDTO(createdAt, updatedAt, syncStatus, isSynced);
                        localCall = new LocalCallDto(callUuid, callThumbnail, callJobTitle, duration, callName,
                                formattedPhone, callNormalizedPhone, phoneNumber, type, callDate, callDoNotShow,
                                contactUuid, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, syncStatusDto);
                    }
                    // An empty result becomes an error, so subscribers get onError instead of a
                    // null value.
                    if (localCall == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return localCall;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single<Integer> countCallsForContact(String contactUuid) {
        // The JOIN counts a call once per contact_number row of this contact that holds the call's
        // phone, so a number stored twice counts each of its calls twice. count(*) without GROUP
        // BY always returns one row, which is 0 when nothing matches or contactUuid is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM call\n         JOIN contact_number ON call.normalized_phone = contact_number.phone\n         WHERE deleted = 0 AND contact_number.contact_uuid = ?",
                1);
        if (contactUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, contactUuid);
        }
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomDatabase roomDatabase = CallDaoImpl.getDatabase(CallDaoImpl.this);
                Integer callCount = null;
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        callCount = cursor.getInt(0);
                    }
                    if (callCount == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return callCount;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single<Integer> count() {
        // Rows whose deleted is NULL fail "deleted = 0" and are not counted. count(*) always
        // returns exactly one row, so an empty table yields 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM call WHERE deleted = 0", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomDatabase roomDatabase = CallDaoImpl.getDatabase(CallDaoImpl.this);
                Integer callCount = null;
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        callCount = cursor.getInt(0);
                    }
                    if (callCount == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return callCount;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

  @Override
  public Single<CallInfoDTO> getOldestCall() {
    // Ascending call_date with LIMIT 1 gives the earliest call. Soft-deleted rows are not filtered
    // here, so a call with deleted set can still be returned.
    final String _sql = "SELECT  * FROM call ORDER BY call_date ASC LIMIT 1";
    // The statement is acquired once per method call, not per subscription, so re-subscribing to
    // the same Single re-runs the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<CallInfoDTO>() {
      @Override
      public CallInfoDTO call() throws Exception {
        // Each subscription opens a new cursor, and the finally block closes it even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so every index is looked up by name. If any
          // listed column is missing from the table, this throws before a row is read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFormattePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "formatte_phone");
          final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_phone");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_date");
          final int _cursorIndexOfAttrNotShow = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_not_show");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSimSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_subscription_id");
          final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_number");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final CallInfoDTO _result;
          // At most one row can come back because of LIMIT 1. No row means the table is empty.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattePhone;
            if (_cursor.isNull(_cursorIndexOfFormattePhone)) {
              _tmpFormattePhone = null;
            } else {
              _tmpFormattePhone = _cursor.getString(_cursorIndexOfFormattePhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpCallDate;
            _tmpCallDate = _cursor.getLong(_cursorIndexOfCallDate);
            final boolean _tmpAttrNotShow;
            // Booleans are stored as integers and any non-zero value reads as true, so both 1 and
            // 2 give true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttrNotShow);
            _tmpAttrNotShow = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            final Integer _tmpSimSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            // The four sync columns are grouped into one SyncStatusDTO rather than passed to
            // CallInfoDTO separately.
            final SyncStatusDTO _tmpSyncStatusDTO = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
            _result = new CallInfoDTO(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpDeleted,_tmpSimSubscriptionId,_tmpSimNumber,_tmpSyncStatusDTO);
          } else {
            _result = null;
          }
          // An empty table does not yield null. The Single fails with EmptyResultSetException, so
          // subscribers must handle that error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is garbage-collected, so it stays
      // valid for every subscription until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // This runs synchronously on the calling thread, and the guard makes it fail when called
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the finally block,
    // so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This is reached only when the delete succeeds. Otherwise endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<Integer> countCallsForPhone(final String phone) {
    // Only rows with deleted = 0 are counted, and the phone is matched exactly against the
    // normalized form, not the formatted or raw number.
    final String _sql = "SELECT count(*) FROM call WHERE deleted = 0 AND normalized_phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone binds SQL NULL, and "= NULL" never matches, so the count for a null phone is
    // always 0.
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
          // count(*) always yields exactly one non-null row, so the empty-result error below is
          // not expected for this query.
          if(_cursor.moveToFirst()) {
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
          if (_result == null) {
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
  public Single<List<ExtendedCall>> getPopularCalls(final int fromDate, final int limit,
      final int minCalls, final String workspaceId) {
    // The inner query ranks numbers by how many calls they had since fromDate, using inner joins.
    // Numbers without a contact, deleted calls and contacts marked spam or attrs_spammer are left
    // out of that ranking. The outer query then returns one row per ranked number through LEFT
    // JOINs. With a single MAX aggregate, SQLite takes the bare columns from the row holding
    // max_call_date, so each row is that number's latest call.
    final String _sql = "\n"
            + "            SELECT\n"
            + "                  call.uuid AS call_uuid ,\n"
            + "                          call.thumbnail AS call_thumbnail,\n"
            + "                          call.job_title AS call_job_title,\n"
            + "                          call.duration AS call_duration,\n"
            + "                          call.name AS call_name,\n"
            + "                          call.formatte_phone AS call_formatte_phone,\n"
            + "                          call.normalized_phone AS call_normalized_phone,\n"
            + "                          call.phone_number AS call_phone_number,\n"
            + "                          call.type AS call_type,\n"
            + "                          call.call_date AS call_date,\n"
            + "                          call.attr_not_show AS call_attr_not_show,\n"
            + "                          call.sim_subscription_id AS call_sim_subscription_id,\n"
            + "                          call.sim_number AS call_sim_number,\n"
            + "                          call.created_at AS call_created_at,\n"
            + "                          call.updated_at AS call_updated_at,\n"
            + "                          call.sync_status AS call_sync_status,\n"
            + "                          call.is_synced AS call_is_synced,\n"
            + "                          contact.uuid AS contact_uuid,\n"
            + "                          contact.anchor_contact_id AS contact_anchor_uuid,\n"
            + "                          contact.workspace_id AS contact_workspace_id,\n"
            + "                          contact.pending_action AS contact_pending_action,\n"
            + "                          contact.job_title AS caller_job_title,\n"
            + "                          contact.name AS caller_name,\n"
            + "                          contact.attr_not_show AS caller_do_not_show,\n"
            + "                          contact.is_archived AS caller_is_archived,\n"
            + "                          contact.thumbnail AS caller_thumbnail,\n"
            + "                          contact.big_spammer AS caller_big_spammer,\n"
            + "                          contact.spam AS caller_spam,\n"
            + "                          contact.suggestion_name AS caller_suggestion_name,\n"
            + "                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n"
            + "                          contact.attrs_spammer AS caller_attrs_spammer,\n"
            + "                  MAX(call_date) as max_call_date\n"
            + "            FROM\n"
            + "                  call\n"
            + "                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
            + "                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
            + "            WHERE (contact.workspace_id = ? or contact.workspace_id is null)\n"
            + "            AND  normalized_phone in (\n"
            + "                SELECT call_uuid FROM (\n"
            + "                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n"
            + "                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
            + "                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
            + "                        WHERE call_date >= ? AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = ? or contact.workspace_id is null)\n"
            + "                        GROUP BY call.normalized_phone\n"
            + "                        HAVING  call_number > ?\n"
            + "                        ORDER BY call_number DESC\n"
            + "                        LIMIT ?)\n"
            + "                )\n"
            + "            )\n"
            + "            GROUP BY normalized_phone\n"
            + "            ORDER BY call_date DESC        \n"
            + "    ";
    // There are five placeholders. In SQL order they are outer workspace, fromDate, inner
    // workspace, minCalls and limit, and the bind indices below must follow that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // A null workspaceId binds NULL, and "workspace_id = NULL" never matches, so only contacts
    // whose workspace_id is null pass the filter.
    int _argIndex = 1;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    // HAVING uses a strict ">", so minCalls = 2 keeps only numbers with at least 3 calls in the
    // window.
    _argIndex = 4;
    _statement.bindLong(_argIndex, minCalls);
    // limit caps how many distinct numbers are ranked, not how many calls are returned. With limit
    // = 10 the result has at most 10 rows.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // The cursor is walked twice, once to collect keys and again to build rows, so it has to
        // support moving back to the start.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // These indices are positions in the SELECT list above. Reordering or inserting a
          // selected column shifts them all, and nothing checks them by name.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfThumbnail = 1;
          final int _cursorIndexOfJobTitle = 2;
          final int _cursorIndexOfDuration = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfFormattePhone = 5;
          final int _cursorIndexOfNormalizedPhone = 6;
          final int _cursorIndexOfPhoneNumber = 7;
          final int _cursorIndexOfType = 8;
          final int _cursorIndexOfCallDate = 9;
          final int _cursorIndexOfAttrNotShow = 10;
          final int _cursorIndexOfSimSubscriptionId = 11;
          final int _cursorIndexOfSimNumber = 12;
          final int _cursorIndexOfCreatedAt = 13;
          final int _cursorIndexOfUpdatedAt = 14;
          final int _cursorIndexOfSyncStatus = 15;
          final int _cursorIndexOfIsSynced = 16;
          final int _cursorIndexOfUuidTagContact = 17;
          final int _cursorIndexOfAnchorContactId = 18;
          final int _cursorIndexOfWorkspaceIdContact = 19;
          final int _cursorIndexOfJobTitleContact = 21;
          final int _cursorIndexOfNameContact = 22;
          final int _cursorIndexOfDoNotShowContact = 23;
          final int _cursorIndexOfIsArchivedContact = 24;
          final int _cursorIndexOfThumbnailContact = 25;
          final int _cursorIndexOfBigSpammerContact = 26;
          final int _cursorIndexOfSpamContact = 27;
          final int _cursorIndexOfSuggestionNameContact = 28;
          final int _cursorIndexOfSuggestionJobTitleNameContact = 29;
          final int _cursorIndexOfAttrsSpammerContact = 30;
          // Related rows are collected per contact uuid and filled in before the rows are built
          final ArrayMap<String, ArrayList> _collectionCollabTags = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
          // The first pass only registers each distinct contact uuid with an empty list in every
          // map. Calls sharing a contact share the same list instances. Rows with no matched
          // contact give a null uuid, and all such rows share the null key.
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfUuidTagContact);
            ArrayList _tmpCollectionCollabTagsItem = _collectionCollabTags.get(_tmpKey);
            if (_tmpCollectionCollabTagsItem == null) {
              _tmpCollectionCollabTagsItem = new ArrayList();
              _collectionCollabTags.put(_tmpKey, _tmpCollectionCollabTagsItem);
            }
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUuidTagContact);
            ArrayList _tmpCollectionNotesItem = _collectionNotes.get(_tmpKey_1);
            if (_tmpCollectionNotesItem == null) {
              _tmpCollectionNotesItem = new ArrayList();
              _collectionNotes.put(_tmpKey_1, _tmpCollectionNotesItem);
            }
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUuidTagContact);
            ArrayList _tmpCollectionNumbersItem = _collectionNumbers.get(_tmpKey_2);
            if (_tmpCollectionNumbersItem == null) {
              _tmpCollectionNumbersItem = new ArrayList();
              _collectionNumbers.put(_tmpKey_2, _tmpCollectionNumbersItem);
            }
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUuidTagContact);
            ArrayList _tmpCollectionEmailsItem = _collectionEmails.get(_tmpKey_3);
            if (_tmpCollectionEmailsItem == null) {
              _tmpCollectionEmailsItem = new ArrayList();
              _collectionEmails.put(_tmpKey_3, _tmpCollectionEmailsItem);
            }
          }
          // Position -1 rewinds the cursor, so the next moveToNext lands on the first row again.
          _cursor.moveToPosition(-1);
          CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTags);
          CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
          CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
          CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
          // The list is sized to the row count because exactly one ExtendedCall is added per row.
          final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtendedCall _item;
            final LocalCallDto _tmpCall;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattePhone;
            if (_cursor.isNull(_cursorIndexOfFormattePhone)) {
              _tmpFormattePhone = null;
            } else {
              _tmpFormattePhone = _cursor.getString(_cursorIndexOfFormattePhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpCallDate;
            _tmpCallDate = _cursor.getInt(_cursorIndexOfCallDate);
            final boolean _tmpAttrNotShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttrNotShow);
            _tmpAttrNotShow = _tmp != 0;
            final Integer _tmpSimSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfUuidTagContact)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfUuidTagContact);
            }
            final String _tmpAnchorContactId;
            if (_cursor.isNull(_cursorIndexOfAnchorContactId)) {
              _tmpAnchorContactId = null;
            } else {
              _tmpAnchorContactId = _cursor.getString(_cursorIndexOfAnchorContactId);
            }
            final String _tmpWorkspaceContact;
            if (_cursor.isNull(_cursorIndexOfWorkspaceIdContact)) {
              _tmpWorkspaceContact = null;
            } else {
              _tmpWorkspaceContact = _cursor.getString(_cursorIndexOfWorkspaceIdContact);
            }
            final String _tmpJobTitle_1;
            if (_cursor.isNull(_cursorIndexOfJobTitleContact)) {
              _tmpJobTitle_1 = null;
            } else {
              _tmpJobTitle_1 = _cursor.getString(_cursorIndexOfJobTitleContact);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfNameContact)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfNameContact);
            }
            // Contact columns come through a LEFT JOIN and are null when no contact matched. A
            // null stays null in the Boolean instead of turning into false.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDoNotShowContact)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotShowContact);
            }
            final Boolean _tmpDoNotShow;
            if (_tmp_1 == null) {
              _tmpDoNotShow = null;
            } else {
              _tmpDoNotShow = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsArchivedContact)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchivedContact);
            }
            final Boolean _tmpIsArchived;
            if (_tmp_2 == null) {
              _tmpIsArchived = null;
            } else {
              _tmpIsArchived = _tmp_2 != 0;
            }
            final String _tmpThumbnail_1;
            if (_cursor.isNull(_cursorIndexOfThumbnailContact)) {
              _tmpThumbnail_1 = null;
            } else {
              _tmpThumbnail_1 = _cursor.getString(_cursorIndexOfThumbnailContact);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBigSpammerContact)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBigSpammerContact);
            }
            final Boolean _tmpBigSpammer;
            if (_tmp_3 == null) {
              _tmpBigSpammer = null;
            } else {
              _tmpBigSpammer = _tmp_3 != 0;
            }
            final Integer _tmpSpam;
            if (_cursor.isNull(_cursorIndexOfSpamContact)) {
              _tmpSpam = null;
            } else {
              _tmpSpam = _cursor.getInt(_cursorIndexOfSpamContact);
            }
            final String _tmpSuggestionName;
            if (_cursor.isNull(_cursorIndexOfSuggestionNameContact)) {
              _tmpSuggestionName = null;
            } else {
              _tmpSuggestionName = _cursor.getString(_cursorIndexOfSuggestionNameContact);
            }
            final String _tmpSuggestionJobTitle;
            if (_cursor.isNull(_cursorIndexOfSuggestionJobTitleNameContact)) {
              _tmpSuggestionJobTitle = null;
            } else {
              _tmpSuggestionJobTitle = _cursor.getString(_cursorIndexOfSuggestionJobTitleNameContact);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAttrsSpammerContact)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAttrsSpammerContact);
            }
            final Boolean _tmpAttrsSpammer;
            if (_tmp_4 == null) {
              _tmpAttrsSpammer = null;
            } else {
              _tmpAttrsSpammer = _tmp_4 != 0;
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_5 != 0;
            // The sync fields come from the call row, not the contact.
            final SyncStatusDTO _tmpSyncInfo = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
            _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpContactUuid,_tmpAnchorContactId,_tmpWorkspaceContact,null,null,null,_tmpName_1,_tmpDoNotShow,_tmpIsArchived,_tmpJobTitle_1,_tmpThumbnail_1,_tmpBigSpammer,_tmpSpam,_tmpSuggestionName,_tmpSuggestionJobTitle,_tmpAttrsSpammer,null,_tmpSimSubscriptionId,_tmpSimNumber,null,_tmpSyncInfo);
            final ArrayList _tmpCollabTagsCollection;
            // The related lists are looked up by the same contact uuid that keyed them in the
            // first pass.
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUuidTagContact);
            _tmpCollabTagsCollection = _collectionCollabTags.get(_tmpKey_4);
            List _tmpCollabTags;
            // The first pass added every key, so this fallback only covers an entry that is absent
            // after the fetch steps. It yields an empty list, never null.
            _tmpCollabTags = _tmpCollabTagsCollection != null ? _tmpCollabTagsCollection : new ArrayList();
            final ArrayList _tmpNotesCollection;
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUuidTagContact);
            _tmpNotesCollection = _collectionNotes.get(_tmpKey_5);
            List _tmpNotes;
            _tmpNotes = _tmpNotesCollection != null ? _tmpNotesCollection : new ArrayList();
            final ArrayList _tmpNumbersCollection;
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfUuidTagContact);
            _tmpNumbersCollection = _collectionNumbers.get(_tmpKey_6);
            List _tmpNumbers;
            _tmpNumbers = _tmpNumbersCollection != null ? _tmpNumbersCollection : new ArrayList();
            final ArrayList _tmpEmailsCollection;
            final String _tmpKey_7 = _cursor.getString(_cursorIndexOfUuidTagContact);
            _tmpEmailsCollection = _collectionEmails.get(_tmpKey_7);
            List _tmpEmails;
            _tmpEmails = _tmpEmailsCollection != null ? _tmpEmailsCollection : new ArrayList();
            _item = new ExtendedCall(_tmpCall,_tmpCollabTags,_tmpNotes,_tmpNumbers,_tmpEmails);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This returns the pooled statement only on garbage collection, as in the other query
      // methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<CallInfoDTO> getCallByUuid(final String _uuid) {
    final String _sql = "SELECT * FROM call WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (_uuid == null) {
        _statement.bindNull(_argIndex);
    } else {
        _statement.bindString(_argIndex, _uuid);
    }
    // The query runs on subscription, not when this method returns. The bound statement lives in
    // the Callable, so each subscription reuses the same argument.
    return RxRoom.createSingle(new Callable<CallInfoDTO>() {
      @Override
      public CallInfoDTO call() throws Exception {
        // This is a single SELECT. The transaction only gives the read one consistent snapshot;
        // committing it changes no data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are found by name, so SELECT * may return them in any order. If a column is
            // renamed or missing, this throws instead of reading the wrong field.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFormatterPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "formatte_phone");
            final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_phone");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOccurredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "call_date");
            final int _cursorIndexOfDoNotShow = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_not_show");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfSimSubscriptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_subscription_id");
            final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_number");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
            final CallInfoDTO _result;
            // uuid is expected to be unique, so only the first row is mapped. A null _uuid binds
            // NULL, and "uuid = NULL" never matches, so it ends in the empty-result error below.
            if(_cursor.moveToFirst()) {
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              }
              final String _tmpThumbnailUrl;
              if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null;
              } else {
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
              }
              final String _tmpJobTitle;
              if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
              }
              // Primitive columns have no null check. A NULL stored here reads as 0 rather than
              // failing.
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpFormattedPhone;
              if (_cursor.isNull(_cursorIndexOfFormatterPhone)) {
                _tmpFormattedPhone = null;
              } else {
                _tmpFormattedPhone = _cursor.getString(_cursorIndexOfFormatterPhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final long _tmpOccurredAt;
              _tmpOccurredAt = _cursor.getLong(_cursorIndexOfOccurredAt);
              // Booleans are stored as integers. Any non-zero value reads as true, not just 1.
              final boolean _tmpDoNotShow;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfDoNotShow);
              _tmpDoNotShow = _tmp != 0;
              final boolean _tmpDeleted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_1 != 0;
              final Integer _tmpSimSubscriptionID;
              if (_cursor.isNull(_cursorIndexOfSimSubscriptionID)) {
                _tmpSimSubscriptionID = null;
              } else {
                _tmpSimSubscriptionID = _cursor.getInt(_cursorIndexOfSimSubscriptionID);
              }
              final String _tmpSimNumber;
              if (_cursor.isNull(_cursorIndexOfSimNumber)) {
                _tmpSimNumber = null;
              } else {
                _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final int _tmpSyncStatus;
              _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
              final boolean _tmpIsSynced;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
              _tmpIsSynced = _tmp_2 != 0;
              // The four sync columns are grouped into one SyncStatusDTO rather than set as
              // separate fields on the call.
              final SyncStatusDTO _tmpSyncStatus_1 = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
              _result = new CallInfoDTO(_tmpUuid,_tmpThumbnailUrl,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhone,_tmpType,_tmpOccurredAt,_tmpDoNotShow,_tmpDeleted,_tmpSimSubscriptionID,_tmpSimNumber,_tmpSyncStatus_1);
            } else {
              _result = null;
            }
            // A Single cannot emit null, so a missing row surfaces as an EmptyResultSetException
            // on the error path. Callers must handle that error rather than check for null.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Reached only when a row was mapped. The exception above skips it, and the
            // transaction then ends without being marked successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is released only when this Callable is garbage-collected. Releasing
      // it after the first run would break re-subscription to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ExtendedCall> getCallDetailByUuid(final String _uuid) {
    // Column aliases fix each value's position, and the indices below depend on this SELECT order.
    // Adding or reordering a column means renumbering them. The WHERE clause filters on the
    // call_uuid alias, not on call.uuid directly.
    final String _sql = "\n"
            + "                    \n"
            + "                    SELECT\n"
            + "                          call.uuid AS call_uuid ,\n"
            + "                          call.thumbnail AS call_thumbnail,\n"
            + "                          call.job_title AS call_job_title,\n"
            + "                          call.duration AS call_duration,\n"
            + "                          call.name AS call_name,\n"
            + "                          call.formatte_phone AS call_formatte_phone,\n"
            + "                          call.normalized_phone AS call_normalized_phone,\n"
            + "                          call.phone_number AS call_phone_number,\n"
            + "                          call.type AS call_type,\n"
            + "                          call.call_date AS call_date,\n"
            + "                          call.attr_not_show AS call_attr_not_show,\n"
            + "                          call.sim_subscription_id AS call_sim_subscription_id,\n"
            + "                          call.sim_number AS call_sim_number,\n"
            + "                          call.created_at AS call_created_at,\n"
            + "                          call.updated_at AS call_updated_at,\n"
            + "                          call.sync_status AS call_sync_status,\n"
            + "                          call.is_synced AS call_is_synced,\n"
            + "                          contact.uuid AS contact_uuid,\n"
            + "                          contact.anchor_contact_id AS contact_anchor_uuid,\n"
            + "                          contact.workspace_id AS contact_workspace_id,\n"
            + "                          contact.pending_action AS contact_pending_action,\n"
            + "                          contact.job_title AS caller_job_title,\n"
            + "                          contact.name AS caller_name,\n"
            + "                          contact.attr_not_show AS caller_do_not_show,\n"
            + "                          contact.is_archived AS caller_is_archived,\n"
            + "                          contact.thumbnail AS caller_thumbnail,\n"
            + "                          contact.big_spammer AS caller_big_spammer,\n"
            + "                          contact.spam AS caller_spam,\n"
            + "                          contact.suggestion_name AS caller_suggestion_name,\n"
            + "                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n"
            + "                          contact.attrs_spammer AS caller_attrs_spammer\n"
            + "                    FROM\n"
            + "                          call\n"
            + "                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
            + "                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
            + "\n"
            + "                    WHERE call_uuid == ?\n"
            + "                    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (_uuid == null) {
        _statement.bindNull(_argIndex);
    } else {
        _statement.bindString(_argIndex, _uuid);
    }
    return RxRoom.createSingle(new Callable<ExtendedCall>() {
      @Override
      public ExtendedCall call() throws Exception {
        // The relation loaders below run their own queries. The transaction keeps them and this
        // cursor on the same snapshot of the data.
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to collect keys and once to map the row.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Positions are fixed because the aliases are known. Indices 0 to 16 are the call
            // columns, in the order the SELECT lists them.
            final int _cursorIndexOfUuid = 0;
            final int _cursorIndexOfThumbnailUrl = 1;
            final int _cursorIndexOfJobTitle = 2;
            final int _cursorIndexOfDuration = 3;
            final int _cursorIndexOfName = 4;
            final int _cursorIndexOfPhone = 5;
            final int _cursorIndexOfNormalizedPhone = 6;
            final int _cursorIndexOfPhone_number = 7;
            final int _cursorIndexOfType = 8;
            final int _cursorIndexOfOccurredAt = 9;
            final int _cursorIndexOfDoNotShow = 10;
            final int _cursorIndexOfSimSubscriptionID = 11;
            final int _cursorIndexOfSimNumber = 12;
            final int _cursorIndexOfCreatedAt = 13;
            final int _cursorIndexOfUpdatedAt = 14;
            final int _cursorIndexOfSyncStatus = 15;
            final int _cursorIndexOfIsSynced = 16;
            // These maps are keyed by contact_uuid, at index 17, and each one is filled by a
            // separate query after the scan. ArrayMap accepts a null key, so rows with no contact
            // share one entry.
            final ArrayMap<String, ArrayList> _collectionCollabTags = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
            // This first pass only registers keys with empty lists. It visits every joined row, so
            // every matched contact's key is present before the loaders run.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(17);
              ArrayList _tmpCollabTagsCollection = _collectionCollabTags.get(_tmpKey);
              if (_tmpCollabTagsCollection == null) {
                _tmpCollabTagsCollection = new ArrayList();
                _collectionCollabTags.put(_tmpKey, _tmpCollabTagsCollection);
              }
              final String _tmpKey_1 = _cursor.getString(17);
              ArrayList _tmpNotesCollection = _collectionNotes.get(_tmpKey_1);
              if (_tmpNotesCollection == null) {
                _tmpNotesCollection = new ArrayList();
                _collectionNotes.put(_tmpKey_1, _tmpNotesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(17);
              ArrayList _tmpNumbersCollection = _collectionNumbers.get(_tmpKey_2);
              if (_tmpNumbersCollection == null) {
                _tmpNumbersCollection = new ArrayList();
                _collectionNumbers.put(_tmpKey_2, _tmpNumbersCollection);
              }
              final String _tmpKey_3 = _cursor.getString(17);
              ArrayList _tmpEmailsCollection = _collectionEmails.get(_tmpKey_3);
              if (_tmpEmailsCollection == null) {
                _tmpEmailsCollection = new ArrayList();
                _collectionEmails.put(_tmpKey_3, _tmpEmailsCollection);
              }
            }
            // Rewinds the cursor before the mapping pass. moveToFirst below repositions it anyway.
            _cursor.moveToPosition(-1);
            // The loaders must run after every key is collected and before the result is built,
            // because the lists they fill are the objects handed to ExtendedCall.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTags);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
            final ExtendedCall _result;
            // Only the first joined row becomes the result. If several contacts match the phone,
            // the rest are dropped, and which one comes first follows SQLite's row order.
            if(_cursor.moveToFirst()) {
              final LocalCallDto _tmpCall;
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              }
              final String _tmpThumbnailUrl;
              if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null;
              } else {
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
              }
              final String _tmpJobTitle;
              if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
              }
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpFormattedPhone;
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpFormattedPhone = null;
              } else {
                _tmpFormattedPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfPhone_number)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone_number);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              // This value is read as an int here, while the other call queries read call_date as
              // a long.
              final int _tmpOccurredAt;
              _tmpOccurredAt = _cursor.getInt(_cursorIndexOfOccurredAt);
              final boolean _tmpDoNotShow;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfDoNotShow);
              _tmpDoNotShow = _tmp != 0;
              final Integer _tmpSimSubscriptionID;
              if (_cursor.isNull(_cursorIndexOfSimSubscriptionID)) {
                _tmpSimSubscriptionID = null;
              } else {
                _tmpSimSubscriptionID = _cursor.getInt(_cursorIndexOfSimSubscriptionID);
              }
              final String _tmpSimNumber;
              if (_cursor.isNull(_cursorIndexOfSimNumber)) {
                _tmpSimNumber = null;
              } else {
                _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
              }
              // Indices 17 onward are the contact columns, read by position. Index 20,
              // pending_action, is selected but never read.
              final String _tmpContactId;
              if (_cursor.isNull(17)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(17);
              }
              final String _tmpContactAnchorUuid;
              if (_cursor.isNull(18)) {
                _tmpContactAnchorUuid = null;
              } else {
                _tmpContactAnchorUuid = _cursor.getString(18);
              }
              final String _tmpContactWorkspaceId;
              if (_cursor.isNull(19)) {
                _tmpContactWorkspaceId = null;
              } else {
                _tmpContactWorkspaceId = _cursor.getString(19);
              }
              final String _tmpCallerJobTitle;
              if (_cursor.isNull(21)) {
                _tmpCallerJobTitle = null;
              } else {
                _tmpCallerJobTitle = _cursor.getString(21);
              }
              final String _tmpCallerName;
              if (_cursor.isNull(22)) {
                _tmpCallerName = null;
              } else {
                _tmpCallerName = _cursor.getString(22);
              }
              // The contact flags are nullable Booleans, so a call with no matching contact yields
              // null rather than false. For example, a NULL at index 23 gives null, 0 gives false
              // and 2 gives true.
              final Boolean _tmpCallerDoNotShow;
              final Integer _tmp_1;
              if (_cursor.isNull(23)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(23);
              }
              _tmpCallerDoNotShow = _tmp_1 == null ? null : _tmp_1 != 0;
              final Boolean _tmpCallerIsArchived;
              final Integer _tmp_2;
              if (_cursor.isNull(24)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(24);
              }
              _tmpCallerIsArchived = _tmp_2 == null ? null : _tmp_2 != 0;
              final String _tmpCallerThumbnailUrl;
              if (_cursor.isNull(25)) {
                _tmpCallerThumbnailUrl = null;
              } else {
                _tmpCallerThumbnailUrl = _cursor.getString(25);
              }
              final Boolean _tmpCallerBigSpammer;
              final Integer _tmp_3;
              if (_cursor.isNull(26)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(26);
              }
              _tmpCallerBigSpammer = _tmp_3 == null ? null : _tmp_3 != 0;
              // Spam stays a nullable Integer, not a Boolean, so any count or level it holds is
              // kept as it is.
              final Integer _tmpCallerSpam;
              if (_cursor.isNull(27)) {
                _tmpCallerSpam = null;
              } else {
                _tmpCallerSpam = _cursor.getInt(27);
              }
              final String _tmpCallerSuggestionName;
              if (_cursor.isNull(28)) {
                _tmpCallerSuggestionName = null;
              } else {
                _tmpCallerSuggestionName = _cursor.getString(28);
              }
              final String _tmpCallerSuggestionJobTitleName;
              if (_cursor.isNull(29)) {
                _tmpCallerSuggestionJobTitleName = null;
              } else {
                _tmpCallerSuggestionJobTitleName = _cursor.getString(29);
              }
              final Boolean _tmpCallerAttrsSpammer;
              final Integer _tmp_4;
              if (_cursor.isNull(30)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(30);
              }
              _tmpCallerAttrsSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final int _tmpSyncStatus;
              _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
              final boolean _tmpIsSynced;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
              _tmpIsSynced = _tmp_5 != 0;
              final SyncStatusDTO _tmpSyncStatus_1 = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
              // This argument list is positional. Several slots are passed as null because this
              // query does not select them.
              _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnailUrl,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhone,_tmpType,_tmpOccurredAt,_tmpDoNotShow,_tmpContactId,_tmpContactAnchorUuid,_tmpContactWorkspaceId,null,null,null,_tmpCallerName,_tmpCallerDoNotShow,_tmpCallerIsArchived,_tmpCallerJobTitle,_tmpCallerThumbnailUrl,_tmpCallerBigSpammer,_tmpCallerSpam,_tmpCallerSuggestionName,_tmpCallerSuggestionJobTitleName,_tmpCallerAttrsSpammer,null,_tmpSimSubscriptionID,_tmpSimNumber,null,_tmpSyncStatus_1);
              // The lookup uses the same key as the collection pass. A missing entry falls back to
              // an empty list, so the collections are never null.
              final ArrayList _tmpCollabTagsCollection_1 = _collectionCollabTags.get(_cursor.getString(17));
              final ArrayList _tmpCollabTags = _tmpCollabTagsCollection_1 != null ? _tmpCollabTagsCollection_1 : new ArrayList();
              final ArrayList _tmpNotesCollection_1 = _collectionNotes.get(_cursor.getString(17));
              final ArrayList _tmpNotes = _tmpNotesCollection_1 != null ? _tmpNotesCollection_1 : new ArrayList();
              final ArrayList _tmpNumbersCollection_1 = _collectionNumbers.get(_cursor.getString(17));
              final ArrayList _tmpNumbers = _tmpNumbersCollection_1 != null ? _tmpNumbersCollection_1 : new ArrayList();
              final ArrayList _tmpEmailsCollection_1 = _collectionEmails.get(_cursor.getString(17));
              final ArrayList _tmpEmails = _tmpEmailsCollection_1 != null ? _tmpEmailsCollection_1 : new ArrayList();
              _result = new ExtendedCall(_tmpCall,_tmpCollabTags,_tmpNotes,_tmpNumbers,_tmpEmails);
            } else {
              _result = null;
            }
            // As with the single-call lookup, an unknown uuid surfaces as an
            // EmptyResultSetException on the Single.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<CallInfoDTO> getLatestCallForNumber(final String phone) {
    // Soft-deleted rows are skipped, and the newest call_date wins. If two calls share the newest
    // date, LIMIT 1 keeps whichever SQLite returns first.
    final String _sql = "\n"
            + "        SELECT  * FROM call \n"
            + "        WHERE deleted = 0 AND normalized_phone = ?\n"
            + "        ORDER BY call_date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone binds NULL, and "normalized_phone = NULL" never matches, so that case always
    // ends in EmptyResultSetException.
    if (phone == null) {
        _statement.bindNull(_argIndex);
    } else {
        _statement.bindString(_argIndex, phone);
    }
    return RxRoom.createSingle(new Callable<CallInfoDTO>() {
      @Override
      public CallInfoDTO call() throws Exception {
        // There is no transaction here because only one query runs, with nothing else to keep in
        // step with it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFormatterPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "formatte_phone");
          final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_phone");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOccurredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "call_date");
          final int _cursorIndexOfDoNotShow = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_not_show");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSimSubscriptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_subscription_id");
          final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_number");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final CallInfoDTO _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattedPhone;
            if (_cursor.isNull(_cursorIndexOfFormatterPhone)) {
              _tmpFormattedPhone = null;
            } else {
              _tmpFormattedPhone = _cursor.getString(_cursorIndexOfFormatterPhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpOccurredAt;
            _tmpOccurredAt = _cursor.getLong(_cursorIndexOfOccurredAt);
            final boolean _tmpDoNotShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDoNotShow);
            _tmpDoNotShow = _tmp != 0;
            // The WHERE clause requires deleted = 0, so this flag is always false for a row this
            // query returns.
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            final Integer _tmpSimSubscriptionID;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionID)) {
              _tmpSimSubscriptionID = null;
            } else {
              _tmpSimSubscriptionID = _cursor.getInt(_cursorIndexOfSimSubscriptionID);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            final SyncStatusDTO _tmpSyncStatus_1 = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
            _result = new CallInfoDTO(_tmpUuid,_tmpThumbnailUrl,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhone,_tmpType,_tmpOccurredAt,_tmpDoNotShow,_tmpDeleted,_tmpSimSubscriptionID,_tmpSimNumber,_tmpSyncStatus_1);
          } else {
            _result = null;
          }
          // A phone with no non-deleted calls errors the Single rather than emitting null.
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
  public int countCallsForPhones(final List<String> normalizedPhones) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // COUNT(normalized_phone) counts matching rows, not distinct phones. Listing the same phone
    // twice does not double its count, but a phone with three calls adds 3.
    _stringBuilder.append("SELECT COUNT(normalized_phone)  FROM call WHERE normalized_phone IN (");
    final int _inputSize = normalizedPhones.size();
    // Each list element gets its own "?". The element count is therefore bounded by SQLite's limit
    // on bound variables, and a larger list makes the query fail.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is exactly the list size, because the fixed part of the SQL has no
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : normalizedPhones) {
      // A null element binds NULL, which never matches an IN comparison, so it adds nothing to the
      // count.
      if (_item == null) {
          _statement.bindNull(_argIndex);
      } else {
          _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // This blocking query is not allowed inside a suspending transaction, and the check throws
    // before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always returns one row. The 0 fallback only covers a cursor with no row at
      // all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is released here, unlike in the Single methods, because it is used once and
      // is not needed after the method returns.
      _statement.release();
    }
  }

  @Override
  public Single<CallInfoDTO> getLatestCall() {
    // When several rows share the highest call_date, SQL does not specify which one LIMIT 1 keeps.
    final String _sql = "SELECT  * FROM call ORDER BY call_date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until the Single is subscribed, and each subscription runs the
    // query again.
    return RxRoom.createSingle(new Callable<CallInfoDTO>() {
      @Override
      public CallInfoDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column must exist in the result, or the lookup throws before any row is read.
          // The names must match the table exactly as written, including "formatte_phone".
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFormattedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "formatte_phone");
          final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_phone");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_date");
          final int _cursorIndexOfAttrNotShow = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_not_show");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSimSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_subscription_id");
          final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_number");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          // Holds the one mapped row, or null when the table is empty. The null case is turned
          // into an error below.
          final CallInfoDTO _result;
          // Only the first row is read; the query already limits the result to one.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            // Primitive columns skip the isNull check, so a NULL duration or date comes back as 0
            // rather than failing.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattedPhone;
            if (_cursor.isNull(_cursorIndexOfFormattedPhone)) {
              _tmpFormattedPhone = null;
            } else {
              _tmpFormattedPhone = _cursor.getString(_cursorIndexOfFormattedPhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpAttrNotShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttrNotShow);
            // The flag is stored as an integer, and any nonzero value means true. Unlike the
            // string columns there is no NULL check, because a NULL here reads as 0 and so becomes
            // false.
            _tmpAttrNotShow = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            // Kept as Integer so a NULL subscription id stays null instead of becoming 0.
            final Integer _tmpSimSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            final SyncStatusDTO _tmpSyncStatusDTO;
            // The four sync columns are read separately and bundled into one SyncStatusDTO before
            // it is passed to CallInfoDTO.
            _tmpSyncStatusDTO = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
            _result = new CallInfoDTO(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpDate,_tmpAttrNotShow,_tmpDeleted,_tmpSimSubscriptionId,_tmpSimNumber,_tmpSyncStatusDTO);
          } else {
            _result = null;
          }
          if (_result == null) {
            // An empty table does not emit null; the Single fails with EmptyResultSetException, so
            // subscribers need an error path for the no-calls case.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is collected, not after call() runs,
        // so the same Single can be subscribed again and reuse the statement.
        _statement.release();
      }
    });
  }

  @Override
  public void updateCall(final CallInfoDTO call) {
    // Room rejects a blocking transaction here if the calling thread is inside a suspending
    // transaction, where it could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // update back, so a partial write is never committed.
      __updateAdapterOfCallInfoDTO.handle(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ExtendedAggregatedCall>> rawQueryCallSummaries(final SupportSQLiteQuery sqLiteQuery) {
    return RxRoom.createSingle(new Callable<List<ExtendedAggregatedCall>>() {
      // The related-list maps and lists use raw ArrayList types, which would otherwise raise
      // unchecked warnings.
      @SuppressWarnings("unchecked")
      @Override
      public List<ExtendedAggregatedCall> call() throws Exception {
        // The main query and the four related-list lookups run in one transaction so every read
        // sees the same database state.
        __db.beginTransaction();
        try {
          // The same cursor is read in two passes, so its rows have to stay available after the
          // first pass ends.
          final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, true, null);
          try {
            // Unlike getLatestCall, these lookups do not throw when a column is missing. The
            // caller's raw SQL may leave out any column, and a missing one gets a default below: 0
            // for numbers, false for non-null flags, null for the rest.
            final int _cursorIndexOfCallCount = CursorUtil.getColumnIndex(_cursor, "call_count");
            final int _cursorIndexOfMaxCallDate = CursorUtil.getColumnIndex(_cursor, "max_call_date");
            final int _cursorIndexOfCallUuid = CursorUtil.getColumnIndex(_cursor, "call_uuid");
            final int _cursorIndexOfCallThumbnail = CursorUtil.getColumnIndex(_cursor, "call_thumbnail");
            final int _cursorIndexOfCallJobTitle = CursorUtil.getColumnIndex(_cursor, "call_job_title");
            final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndex(_cursor, "call_duration");
            final int _cursorIndexOfCallName = CursorUtil.getColumnIndex(_cursor, "call_name");
            final int _cursorIndexOfCallFormattedPhone = CursorUtil.getColumnIndex(_cursor, "call_formatte_phone");
            final int _cursorIndexOfCallNormalizedPhone = CursorUtil.getColumnIndex(_cursor, "call_normalized_phone");
            final int _cursorIndexOfCallPhoneNumber = CursorUtil.getColumnIndex(_cursor, "call_phone_number");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndex(_cursor, "call_type");
            final int _cursorIndexOfCallDate = CursorUtil.getColumnIndex(_cursor, "call_date");
            final int _cursorIndexOfCallAttrNotShow = CursorUtil.getColumnIndex(_cursor, "call_attr_not_show");
            final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            final int _cursorIndexOfContactAnchorUuid = CursorUtil.getColumnIndex(_cursor, "contact_anchor_uuid");
            final int _cursorIndexOfContactWorkspaceId = CursorUtil.getColumnIndex(_cursor, "contact_workspace_id");
            final int _cursorIndexOfContactAssignedTo = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to");
            final int _cursorIndexOfContactAssignedToEmail = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_email");
            final int _cursorIndexOfContactAssignedToFullName = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_full_name");
            final int _cursorIndexOfCallerName = CursorUtil.getColumnIndex(_cursor, "caller_name");
            final int _cursorIndexOfCallerDoNotShow = CursorUtil.getColumnIndex(_cursor, "caller_do_not_show");
            final int _cursorIndexOfCallerIsArchived = CursorUtil.getColumnIndex(_cursor, "caller_is_archived");
            final int _cursorIndexOfCallerJobTitle = CursorUtil.getColumnIndex(_cursor, "caller_job_title");
            final int _cursorIndexOfCallerThumbnail = CursorUtil.getColumnIndex(_cursor, "caller_thumbnail");
            final int _cursorIndexOfCallerBigSpammer = CursorUtil.getColumnIndex(_cursor, "caller_big_spammer");
            final int _cursorIndexOfCallerSpam = CursorUtil.getColumnIndex(_cursor, "caller_spam");
            final int _cursorIndexOfCallerSuggestionName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_name");
            final int _cursorIndexOfCallerSuggestionJobTitleName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_job_title_name");
            final int _cursorIndexOfCallerAttrsSpammer = CursorUtil.getColumnIndex(_cursor, "caller_attrs_spammer");
            final int _cursorIndexOfCallerAttrsPrivate = CursorUtil.getColumnIndex(_cursor, "caller_attrs_private");
            final int _cursorIndexOfCallSimSubscriptionId = CursorUtil.getColumnIndex(_cursor, "call_sim_subscription_id");
            final int _cursorIndexOfCallSimNumber = CursorUtil.getColumnIndex(_cursor, "call_sim_number");
            final int _cursorIndexOfCallTotalCount = CursorUtil.getColumnIndex(_cursor, "call_total_count");
            final int _cursorIndexOfCallCreatedAt = CursorUtil.getColumnIndex(_cursor, "call_created_at");
            final int _cursorIndexOfCallUpdatedAt = CursorUtil.getColumnIndex(_cursor, "call_updated_at");
            final int _cursorIndexOfCallSyncStatus = CursorUtil.getColumnIndex(_cursor, "call_sync_status");
            final int _cursorIndexOfCallIsSynced = CursorUtil.getColumnIndex(_cursor, "call_is_synced");
            final int _cursorIndexOfBoardColumnUuid = CursorUtil.getColumnIndex(_cursor, "board_column_uuid");
            final int _cursorIndexOfBoardColumnTitle = CursorUtil.getColumnIndex(_cursor, "board_column_title");
            // Each map goes from a contact_uuid to the list of related rows for that contact, so
            // each related table is looked up once per query rather than once per result row.
            final ArrayMap<String, ArrayList> _collectionCollabTags = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
            // First pass: collect the contact keys so the related lists can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // The key is read without the -1 check used for other columns, so the raw query must
              // always return a contact_uuid column. A NULL contact_uuid becomes a null key, which
              // ArrayMap accepts, so all rows without a contact share one entry.
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              // Only the first row for a contact creates a list. Later rows with the same
              // contact_uuid reuse it, so every result row for that contact holds the same list
              // instance, and changing it through one row changes it for all of them.
              if (_collectionCollabTags.get(_tmpKey) == null) {
                _collectionCollabTags.put(_tmpKey, new ArrayList());
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNotes.get(_tmpKey_1) == null) {
                _collectionNotes.put(_tmpKey_1, new ArrayList());
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNumbers.get(_tmpKey_2) == null) {
                _collectionNumbers.put(_tmpKey_2, new ArrayList());
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionEmails.get(_tmpKey_3) == null) {
                _collectionEmails.put(_tmpKey_3, new ArrayList());
              }
            }
            // Rewinds to before the first row so the second pass sees every row again; without it
            // the second loop would start past the end and return an empty list.
            _cursor.moveToPosition(-1);
                        // The four maps must be filled before the second pass, because that pass
                        // only reads lists back out of them and never queries again.
                        CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTags);
                        CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
                        CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
                        CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);

            // getCount is used only as the starting capacity. The list size always equals the row
            // count, because every row adds exactly one element.
            final ArrayList<ExtendedAggregatedCall> _result = new ArrayList<ExtendedAggregatedCall>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final int _tmpCallCount;
              // A missing call_count column gives 0, which a caller cannot tell apart from a real
              // count of zero.
              if (_cursorIndexOfCallCount == -1) {
                _tmpCallCount = 0;
              } else {
                _tmpCallCount = _cursor.getInt(_cursorIndexOfCallCount);
              }
              // Read as an int even though the same kind of date is read as a long in
              // getLatestCall.
              final int _tmpMaxCallDate;
              if (_cursorIndexOfMaxCallDate == -1) {
                _tmpMaxCallDate = 0;
              } else {
                _tmpMaxCallDate = _cursor.getInt(_cursorIndexOfMaxCallDate);
              }
              final String _tmpCallUuid;
              if (_cursorIndexOfCallUuid == -1) {
                _tmpCallUuid = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallUuid)) {
                  _tmpCallUuid = null;
                } else {
                  _tmpCallUuid = _cursor.getString(_cursorIndexOfCallUuid);
                }
              }
              final String _tmpCallThumbnail;
              if (_cursorIndexOfCallThumbnail == -1) {
                _tmpCallThumbnail = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallThumbnail)) {
                  _tmpCallThumbnail = null;
                } else {
                  _tmpCallThumbnail = _cursor.getString(_cursorIndexOfCallThumbnail);
                }
              }
              final String _tmpCallJobTitle;
              if (_cursorIndexOfCallJobTitle == -1) {
                _tmpCallJobTitle = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallJobTitle)) {
                  _tmpCallJobTitle = null;
                } else {
                  _tmpCallJobTitle = _cursor.getString(_cursorIndexOfCallJobTitle);
                }
              }
              final int _tmpCallDuration;
              if (_cursorIndexOfCallDuration == -1) {
                _tmpCallDuration = 0;
              } else {
                _tmpCallDuration = _cursor.getInt(_cursorIndexOfCallDuration);
              }
              final String _tmpCallName;
              if (_cursorIndexOfCallName == -1) {
                _tmpCallName = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallName)) {
                  _tmpCallName = null;
                } else {
                  _tmpCallName = _cursor.getString(_cursorIndexOfCallName);
                }
              }
              final String _tmpCallFormattedPhone;
              if (_cursorIndexOfCallFormattedPhone == -1) {
                _tmpCallFormattedPhone = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallFormattedPhone)) {
                  _tmpCallFormattedPhone = null;
                } else {
                  _tmpCallFormattedPhone = _cursor.getString(_cursorIndexOfCallFormattedPhone);
                }
              }
              final String _tmpCallNormalizedPhone;
              if (_cursorIndexOfCallNormalizedPhone == -1) {
                _tmpCallNormalizedPhone = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallNormalizedPhone)) {
                  _tmpCallNormalizedPhone = null;
                } else {
                  _tmpCallNormalizedPhone = _cursor.getString(_cursorIndexOfCallNormalizedPhone);
                }
              }
              final String _tmpCallPhoneNumber;
              if (_cursorIndexOfCallPhoneNumber == -1) {
                _tmpCallPhoneNumber = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallPhoneNumber)) {
                  _tmpCallPhoneNumber = null;
                } else {
                  _tmpCallPhoneNumber = _cursor.getString(_cursorIndexOfCallPhoneNumber);
                }
              }
              final String _tmpCallType;
              if (_cursorIndexOfCallType == -1) {
                _tmpCallType = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallType)) {
                  _tmpCallType = null;
                } else {
                  _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
                }
              }
              final int _tmpCallDate;
              if (_cursorIndexOfCallDate == -1) {
                _tmpCallDate = 0;
              } else {
                _tmpCallDate = _cursor.getInt(_cursorIndexOfCallDate);
              }
              final boolean _tmpCallAttrNotShow;
              if (_cursorIndexOfCallAttrNotShow == -1) {
                _tmpCallAttrNotShow = false;
              } else {
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCallAttrNotShow);
                _tmpCallAttrNotShow = _tmp != 0;
              }
              final String _tmpContactUuid;
              if (_cursorIndexOfContactUuid == -1) {
                _tmpContactUuid = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                  _tmpContactUuid = null;
                } else {
                  _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
                }
              }
              final String _tmpContactAnchorUuid;
              if (_cursorIndexOfContactAnchorUuid == -1) {
                _tmpContactAnchorUuid = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
                  _tmpContactAnchorUuid = null;
                } else {
                  _tmpContactAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
                }
              }
              final String _tmpContactWorkspaceId;
              if (_cursorIndexOfContactWorkspaceId == -1) {
                _tmpContactWorkspaceId = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
                  _tmpContactWorkspaceId = null;
                } else {
                  _tmpContactWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
                }
              }
              final String _tmpContactAssignedTo;
              if (_cursorIndexOfContactAssignedTo == -1) {
                _tmpContactAssignedTo = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactAssignedTo)) {
                  _tmpContactAssignedTo = null;
                } else {
                  _tmpContactAssignedTo = _cursor.getString(_cursorIndexOfContactAssignedTo);
                }
              }
              final String _tmpContactAssignedToEmail;
              if (_cursorIndexOfContactAssignedToEmail == -1) {
                _tmpContactAssignedToEmail = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactAssignedToEmail)) {
                  _tmpContactAssignedToEmail = null;
                } else {
                  _tmpContactAssignedToEmail = _cursor.getString(_cursorIndexOfContactAssignedToEmail);
                }
              }
              final String _tmpContactAssignedToFullName;
              if (_cursorIndexOfContactAssignedToFullName == -1) {
                _tmpContactAssignedToFullName = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfContactAssignedToFullName)) {
                  _tmpContactAssignedToFullName = null;
                } else {
                  _tmpContactAssignedToFullName = _cursor.getString(_cursorIndexOfContactAssignedToFullName);
                }
              }
              final String _tmpCallerName;
              if (_cursorIndexOfCallerName == -1) {
                _tmpCallerName = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerName)) {
                  _tmpCallerName = null;
                } else {
                  _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
                }
              }
              final Boolean _tmpCallerDoNotShow;
              if (_cursorIndexOfCallerDoNotShow == -1) {
                _tmpCallerDoNotShow = null;
              } else {
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCallerDoNotShow)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfCallerDoNotShow);
                }
                // Caller flags have three states: NULL gives null, 0 gives false, and any other
                // value gives true. For example, 2 reads as true.
                _tmpCallerDoNotShow = _tmp_1 == null ? null : _tmp_1 != 0;
              }
              final Boolean _tmpCallerIsArchived;
              if (_cursorIndexOfCallerIsArchived == -1) {
                _tmpCallerIsArchived = null;
              } else {
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCallerIsArchived)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfCallerIsArchived);
                }
                _tmpCallerIsArchived = _tmp_2 == null ? null : _tmp_2 != 0;
              }
              final String _tmpCallerJobTitle;
              if (_cursorIndexOfCallerJobTitle == -1) {
                _tmpCallerJobTitle = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerJobTitle)) {
                  _tmpCallerJobTitle = null;
                } else {
                  _tmpCallerJobTitle = _cursor.getString(_cursorIndexOfCallerJobTitle);
                }
              }
              final String _tmpCallerThumbnail;
              if (_cursorIndexOfCallerThumbnail == -1) {
                _tmpCallerThumbnail = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerThumbnail)) {
                  _tmpCallerThumbnail = null;
                } else {
                  _tmpCallerThumbnail = _cursor.getString(_cursorIndexOfCallerThumbnail);
                }
              }
              final Boolean _tmpCallerBigSpammer;
              if (_cursorIndexOfCallerBigSpammer == -1) {
                _tmpCallerBigSpammer = null;
              } else {
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCallerBigSpammer)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfCallerBigSpammer);
                }
                _tmpCallerBigSpammer = _tmp_3 == null ? null : _tmp_3 != 0;
              }
              // Spam is kept as a nullable Integer, not a flag, so values other than 0 and 1 come
              // through unchanged.
              final Integer _tmpCallerSpam;
              if (_cursorIndexOfCallerSpam == -1) {
                _tmpCallerSpam = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerSpam)) {
                  _tmpCallerSpam = null;
                } else {
                  _tmpCallerSpam = _cursor.getInt(_cursorIndexOfCallerSpam);
                }
              }
              final String _tmpCallerSuggestionName;
              if (_cursorIndexOfCallerSuggestionName == -1) {
                _tmpCallerSuggestionName = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerSuggestionName)) {
                  _tmpCallerSuggestionName = null;
                } else {
                  _tmpCallerSuggestionName = _cursor.getString(_cursorIndexOfCallerSuggestionName);
                }
              }
              final String _tmpCallerSuggestionJobTitleName;
              if (_cursorIndexOfCallerSuggestionJobTitleName == -1) {
                _tmpCallerSuggestionJobTitleName = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerSuggestionJobTitleName)) {
                  _tmpCallerSuggestionJobTitleName = null;
                } else {
                  _tmpCallerSuggestionJobTitleName = _cursor.getString(_cursorIndexOfCallerSuggestionJobTitleName);
                }
              }
              final Boolean _tmpCallerAttrsSpammer;
              if (_cursorIndexOfCallerAttrsSpammer == -1) {
                _tmpCallerAttrsSpammer = null;
              } else {
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCallerAttrsSpammer)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfCallerAttrsSpammer);
                }
                _tmpCallerAttrsSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
              }
              final Boolean _tmpCallerAttrsPrivate;
              if (_cursorIndexOfCallerAttrsPrivate == -1) {
                _tmpCallerAttrsPrivate = null;
              } else {
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCallerAttrsPrivate)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfCallerAttrsPrivate);
                }
                _tmpCallerAttrsPrivate = _tmp_5 == null ? null : _tmp_5 != 0;
              }
              final Integer _tmpCallSimSubscriptionId;
              if (_cursorIndexOfCallSimSubscriptionId == -1) {
                _tmpCallSimSubscriptionId = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallSimSubscriptionId)) {
                  _tmpCallSimSubscriptionId = null;
                } else {
                  _tmpCallSimSubscriptionId = _cursor.getInt(_cursorIndexOfCallSimSubscriptionId);
                }
              }
              final String _tmpCallSimNumber;
              if (_cursorIndexOfCallSimNumber == -1) {
                _tmpCallSimNumber = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallSimNumber)) {
                  _tmpCallSimNumber = null;
                } else {
                  _tmpCallSimNumber = _cursor.getString(_cursorIndexOfCallSimNumber);
                }
              }
              // Nullable, unlike call_count, so a missing or NULL total stays null rather than 0.
              final Integer _tmpCallTotalCount;
              if (_cursorIndexOfCallTotalCount == -1) {
                _tmpCallTotalCount = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallTotalCount)) {
                  _tmpCallTotalCount = null;
                } else {
                  _tmpCallTotalCount = _cursor.getInt(_cursorIndexOfCallTotalCount);
                }
              }
              final long _tmpCallCreatedAt;
              if (_cursorIndexOfCallCreatedAt == -1) {
                _tmpCallCreatedAt = 0;
              } else {
                _tmpCallCreatedAt = _cursor.getLong(_cursorIndexOfCallCreatedAt);
              }
              final long _tmpCallUpdatedAt;
              if (_cursorIndexOfCallUpdatedAt == -1) {
                _tmpCallUpdatedAt = 0;
              } else {
                _tmpCallUpdatedAt = _cursor.getLong(_cursorIndexOfCallUpdatedAt);
              }
              final int _tmpCallSyncStatus;
              if (_cursorIndexOfCallSyncStatus == -1) {
                _tmpCallSyncStatus = 0;
              } else {
                _tmpCallSyncStatus = _cursor.getInt(_cursorIndexOfCallSyncStatus);
              }
              final boolean _tmpCallIsSynced;
              if (_cursorIndexOfCallIsSynced == -1) {
                _tmpCallIsSynced = false;
              } else {
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfCallIsSynced);
                _tmpCallIsSynced = _tmp_6 != 0;
              }
              final SyncStatusDTO _tmpCallSyncStatusDTO;
              // A call with none of the sync columns gets SyncStatusDTO(0, 0, 0, false).
              _tmpCallSyncStatusDTO = new SyncStatusDTO(_tmpCallCreatedAt,_tmpCallUpdatedAt,_tmpCallSyncStatus,_tmpCallIsSynced);
              final LocalCallDto _tmpCall;
              _tmpCall = new LocalCallDto(_tmpCallUuid,_tmpCallThumbnail,_tmpCallJobTitle,_tmpCallDuration,_tmpCallName,_tmpCallFormattedPhone,_tmpCallNormalizedPhone,_tmpCallPhoneNumber,_tmpCallType,_tmpCallDate,_tmpCallAttrNotShow,_tmpContactUuid,_tmpContactAnchorUuid,_tmpContactWorkspaceId,_tmpContactAssignedTo,_tmpContactAssignedToEmail,_tmpContactAssignedToFullName,_tmpCallerName,_tmpCallerDoNotShow,_tmpCallerIsArchived,_tmpCallerJobTitle,_tmpCallerThumbnail,_tmpCallerBigSpammer,_tmpCallerSpam,_tmpCallerSuggestionName,_tmpCallerSuggestionJobTitleName,_tmpCallerAttrsSpammer,_tmpCallerAttrsPrivate,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallTotalCount,_tmpCallSyncStatusDTO);
              final BoardColumnInfo _tmpBoardColumn;
              // The board column is null only when both its uuid and its title are missing or
              // NULL, as with an unmatched outer join. If either is present an object is built, so
              // a row with a uuid and a NULL title gives a BoardColumnInfo whose title is null.
              if (((_cursorIndexOfBoardColumnUuid == -1) || _cursor.isNull(_cursorIndexOfBoardColumnUuid)) && ((_cursorIndexOfBoardColumnTitle == -1) || _cursor.isNull(_cursorIndexOfBoardColumnTitle))) {
                _tmpBoardColumn = null;
              } else {
                final String _tmpBoardColumnUuid;
                if (_cursorIndexOfBoardColumnUuid == -1) {
                  _tmpBoardColumnUuid = null;
                } else {
                  if (_cursor.isNull(_cursorIndexOfBoardColumnUuid)) {
                    _tmpBoardColumnUuid = null;
                  } else {
                    _tmpBoardColumnUuid = _cursor.getString(_cursorIndexOfBoardColumnUuid);
                  }
                }
                final String _tmpBoardColumnTitle;
                if (_cursorIndexOfBoardColumnTitle == -1) {
                  _tmpBoardColumnTitle = null;
                } else {
                  if (_cursor.isNull(_cursorIndexOfBoardColumnTitle)) {
                    _tmpBoardColumnTitle = null;
                  } else {
                    _tmpBoardColumnTitle = _cursor.getString(_cursorIndexOfBoardColumnTitle);
                  }
                }
                _tmpBoardColumn = new BoardColumnInfo(_tmpBoardColumnUuid,_tmpBoardColumnTitle);
              }
              final ArrayList _tmpCollabTagsCollection;
              final String _tmpKey_4;
              // The list is looked up again by the same contact_uuid that was used as the key in
              // the first pass, so both reads must give the same value for the row.
              _tmpKey_4 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpCollabTagsCollection = _collectionCollabTags.get(_tmpKey_4);
              final List _tmpCollabTags;
              // The first pass put a list under every key, so this fallback only matters if a fill
              // helper removed an entry. It makes sure the result never holds a null list.
              if(_tmpCollabTagsCollection != null) {
                _tmpCollabTags = _tmpCollabTagsCollection;
              } else {
                _tmpCollabTags = new ArrayList();
              }
              final ArrayList _tmpNotesCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpNotesCollection = _collectionNotes.get(_tmpKey_5);
              final List _tmpNotes;
              if(_tmpNotesCollection != null) {
                _tmpNotes = _tmpNotesCollection;
              } else {
                _tmpNotes = new ArrayList();
              }
              final ArrayList _tmpPhoneNumbersCollection;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpPhoneNumbersCollection = _collectionNumbers.get(_tmpKey_6);
              final List _tmpPhoneNumbers;
              if(_tmpPhoneNumbersCollection != null) {
                _tmpPhoneNumbers = _tmpPhoneNumbersCollection;
              } else {
                _tmpPhoneNumbers = new ArrayList();
              }
              final ArrayList _tmpEmailsCollection;
              final String _tmpKey_7;
              _tmpKey_7 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpEmailsCollection = _collectionEmails.get(_tmpKey_7);
              final List _tmpEmails;
              if(_tmpEmailsCollection != null) {
                _tmpEmails = _tmpEmailsCollection;
              } else {
                _tmpEmails = new ArrayList();
              }
              // Rows keep the order of the caller's SQL; no sorting or de-duplication is done
              // here.
              _result.add(new ExtendedAggregatedCall(_tmpCall,_tmpBoardColumn,_tmpCallCount,_tmpMaxCallDate,_tmpCollabTags,_tmpNotes,_tmpPhoneNumbers,_tmpEmails));
            }
            // Marking success before returning lets the finally block commit. If anything above
            // throws, the flag is never set and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this inner finally runs
            // first.
            _cursor.close();
          }
        } finally {
          // Runs even when mapping throws, so the transaction is never left open on the shared
          // database.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<ExtendedCall>> getCallDetailsPage(int offset, int limit) {
    // The contact.uuid IS NOT NULL filter turns both LEFT JOINs into matches only. Calls whose
    // normalized_phone has no contact_number row are dropped. A phone listed under two contacts
    // gives that call two rows.
    final String sql = "\n"
        + "                    \n"
        + "                    SELECT\n"
        + "                          call.uuid AS call_uuid ,\n"
        + "                          call.thumbnail AS call_thumbnail,\n"
        + "                          call.job_title AS call_job_title,\n"
        + "                          call.duration AS call_duration,\n"
        + "                          call.name AS call_name,\n"
        + "                          call.formatte_phone AS call_formatte_phone,\n"
        + "                          call.normalized_phone AS call_normalized_phone,\n"
        + "                          call.phone_number AS call_phone_number,\n"
        + "                          call.type AS call_type,\n"
        + "                          call.call_date AS call_date,\n"
        + "                          call.attr_not_show AS call_attr_not_show,\n"
        + "                          call.sim_subscription_id AS call_sim_subscription_id,\n"
        + "                          call.sim_number AS call_sim_number,\n"
        + "                          call.created_at AS call_created_at,\n"
        + "                          call.updated_at AS call_updated_at,\n"
        + "                          call.sync_status AS call_sync_status,\n"
        + "                          call.is_synced AS call_is_synced,\n"
        + "                          contact.uuid AS contact_uuid,\n"
        + "                          contact.anchor_contact_id AS contact_anchor_uuid,\n"
        + "                          contact.workspace_id AS contact_workspace_id,\n"
        + "                          contact.pending_action AS contact_pending_action,\n"
        + "                          contact.job_title AS caller_job_title,\n"
        + "                          contact.name AS caller_name,\n"
        + "                          contact.attr_not_show AS caller_do_not_show,\n"
        + "                          contact.is_archived AS caller_is_archived,\n"
        + "                          contact.thumbnail AS caller_thumbnail,\n"
        + "                          contact.big_spammer AS caller_big_spammer,\n"
        + "                          contact.spam AS caller_spam,\n"
        + "                          contact.suggestion_name AS caller_suggestion_name,\n"
        + "                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n"
        + "                          contact.attrs_spammer AS caller_attrs_spammer\n"
        + "                    FROM\n"
        + "                          call\n"
        + "                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
        + "                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
        + "\n"
        + "                    WHERE deleted == 0 AND contact.uuid is not null\n"
        + "                    ORDER BY call_date DESC LIMIT ? OFFSET ?\n"
        + "                    ";
    // Two placeholders. LIMIT comes before OFFSET in the SQL, so limit binds to 1 and offset to 2.
    // Swapping them changes the page size and start.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);

    // Arguments are bound once, here, so every subscription to this Single reruns the same page.
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // The page query and the four fill calls run in one transaction, so related lists are read
        // from the same database state as the rows.
        __db.beginTransaction();
        try {
          // Column 17 is contact_uuid. It keys all four relation maps, and the WHERE clause keeps
          // it non-null in this query.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // One list per distinct contact uuid. Rows for the same contact later get the same
            // list instance, not copies.
            final ArrayMap<String, ArrayList<CollabTagLocalDTO>> _collectionCollabTagDTO = new ArrayMap<String, ArrayList<CollabTagLocalDTO>>();
            final ArrayMap<String, ArrayList<ContactNoteDTO>> _collectionNoteDTO = new ArrayMap<String, ArrayList<ContactNoteDTO>>();
            final ArrayMap<String, ArrayList<ContactNumberDTO>> _collectionNumberDTO = new ArrayMap<String, ArrayList<ContactNumberDTO>>();
            final ArrayMap<String, ArrayList<ContactEmailDTO>> _collectionEmailDTO = new ArrayMap<String, ArrayList<ContactEmailDTO>>();
            // First pass only collects keys. No row objects are built until the maps have been
            // filled.
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(17);
              if (_collectionCollabTagDTO.get(_tmpKey) == null) {
                _collectionCollabTagDTO.put(_tmpKey, new ArrayList<CollabTagLocalDTO>());
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(17);
              if (_collectionNoteDTO.get(_tmpKey_1) == null) {
                _collectionNoteDTO.put(_tmpKey_1, new ArrayList<ContactNoteDTO>());
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(17);
              if (_collectionNumberDTO.get(_tmpKey_2) == null) {
                _collectionNumberDTO.put(_tmpKey_2, new ArrayList<ContactNumberDTO>());
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(17);
              if (_collectionEmailDTO.get(_tmpKey_3) == null) {
                _collectionEmailDTO.put(_tmpKey_3, new ArrayList<ContactEmailDTO>());
              }
            }
            // Rewind so the second loop starts again at the first row. Without it, moveToNext
            // would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // The maps must be filled before the second pass, which hands out whatever these calls
            // leave in the lists.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTagDTO);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNoteDTO);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumberDTO);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmailDTO);
            // Sized to the row count. An empty page yields an empty list, never null.
            final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final LocalCallDto _tmpCall;
              final String _tmpCallUuid;
              if (_cursor.isNull(0)) {
                _tmpCallUuid = null;
              } else {
                _tmpCallUuid = _cursor.getString(0);
              }
              final String _tmpCallThumbnailUrl;
              if (_cursor.isNull(1)) {
                _tmpCallThumbnailUrl = null;
              } else {
                _tmpCallThumbnailUrl = _cursor.getString(1);
              }
              final String _tmpCallJobTitleText;
              if (_cursor.isNull(2)) {
                _tmpCallJobTitleText = null;
              } else {
                _tmpCallJobTitleText = _cursor.getString(2);
              }
              // getInt on a NULL column gives 0, so a missing duration reads as 0, not null.
              final int _tmpCallDuration = _cursor.getInt(3);
              final String _tmpCallName;
              if (_cursor.isNull(4)) {
                _tmpCallName = null;
              } else {
                _tmpCallName = _cursor.getString(4);
              }
              final String _tmpCallFormattedPhone;
              if (_cursor.isNull(5)) {
                _tmpCallFormattedPhone = null;
              } else {
                _tmpCallFormattedPhone = _cursor.getString(5);
              }
              final String _tmpCallNormalizedPhone;
              if (_cursor.isNull(6)) {
                _tmpCallNormalizedPhone = null;
              } else {
                _tmpCallNormalizedPhone = _cursor.getString(6);
              }
              final String _tmpCallPhoneNumber;
              if (_cursor.isNull(7)) {
                _tmpCallPhoneNumber = null;
              } else {
                _tmpCallPhoneNumber = _cursor.getString(7);
              }
              final String _tmpCallCallType;
              if (_cursor.isNull(8)) {
                _tmpCallCallType = null;
              } else {
                _tmpCallCallType = _cursor.getString(8);
              }
              // call_date is read as an int here.
              final int _tmpCallCallDate =  _cursor.getInt(9) ;
              final boolean _tmpCallDoNotShow;
              final int _tmp;
              _tmp = _cursor.getInt(10);
              // Any non-zero value counts as true, and NULL reads as false.
              _tmpCallDoNotShow = _tmp != 0;
              final Integer _tmpCallSimSubscriptionId;
              if (_cursor.isNull(11)) {
                _tmpCallSimSubscriptionId = null;
              } else {
                _tmpCallSimSubscriptionId = _cursor.getInt(11);
              }
              final String _tmpCallSimNumber;
              if (_cursor.isNull(12)) {
                _tmpCallSimNumber = null;
              } else {
                _tmpCallSimNumber = _cursor.getString(12);
              }
              // Index 17 is read before 18 to 30, which hold the contact columns. Index 20,
              // pending_action, is not read.
              final String _tmpCallerContactUuid;
              if (_cursor.isNull(17)) {
                _tmpCallerContactUuid = null;
              } else {
                _tmpCallerContactUuid = _cursor.getString(17);
              }
              final String _tmpCallerContactAnchorId;
              if (_cursor.isNull(18)) {
                _tmpCallerContactAnchorId = null;
              } else {
                _tmpCallerContactAnchorId = _cursor.getString(18);
              }
              final String _tmpCallerWorkspaceId;
              if (_cursor.isNull(19)) {
                _tmpCallerWorkspaceId = null;
              } else {
                _tmpCallerWorkspaceId = _cursor.getString(19);
              }
              final String _tmpCallerContactPendingAction;
              _tmpCallerContactPendingAction = null;
              final String _tmpCallerContactJobTitle;
              if (_cursor.isNull(21)) {
                _tmpCallerContactJobTitle = null;
              } else {
                _tmpCallerContactJobTitle = _cursor.getString(21);
              }
              final String _tmpCallerContactName;
              if (_cursor.isNull(22)) {
                _tmpCallerContactName = null;
              } else {
                _tmpCallerContactName = _cursor.getString(22);
              }
              final Boolean _tmpCallerContactDoNotShow;
              final Integer _tmp_1;
              if (_cursor.isNull(23)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(23);
              }
              // Contact flags stay nullable. Null means the column was NULL, which differs from
              // false.
              _tmpCallerContactDoNotShow = _tmp_1 == null ? null : _tmp_1 != 0;
              final Boolean _tmpCallerContactIsArchived;
              final Integer _tmp_2;
              if (_cursor.isNull(24)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(24);
              }
              _tmpCallerContactIsArchived = _tmp_2 == null ? null : _tmp_2 != 0;
              final String _tmpCallerContactThumbnailUrl;
              if (_cursor.isNull(25)) {
                _tmpCallerContactThumbnailUrl = null;
              } else {
                _tmpCallerContactThumbnailUrl = _cursor.getString(25);
              }
              final Boolean _tmpCallerContactBigSpammer;
              final Integer _tmp_3;
              if (_cursor.isNull(26)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(26);
              }
              _tmpCallerContactBigSpammer = _tmp_3 == null ? null : _tmp_3 != 0;
              final Integer _tmpCallerContactConfidence;
              if (_cursor.isNull(27)) {
                _tmpCallerContactConfidence = null;
              } else {
                _tmpCallerContactConfidence = _cursor.getInt(27);
              }
              final String _tmpCallerContactSuggestionName;
              if (_cursor.isNull(28)) {
                _tmpCallerContactSuggestionName = null;
              } else {
                _tmpCallerContactSuggestionName = _cursor.getString(28);
              }
              final String _tmpCallerContactSuggestionJobTitleText;
              if (_cursor.isNull(29)) {
                _tmpCallerContactSuggestionJobTitleText = null;
              } else {
                _tmpCallerContactSuggestionJobTitleText = _cursor.getString(29);
              }
              final Boolean _tmpCallerContactIsSpammer;
              final Integer _tmp_4;
              if (_cursor.isNull(30)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(30);
              }
              _tmpCallerContactIsSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
              final Boolean _tmpCallerContactSpamClassification;
              _tmpCallerContactSpamClassification = null;

              // Indices 13 to 16 are the sync columns. They are read last because they go into the
              // nested SyncStatusDTO.
              final long _tmpCallCreatedAt;
              _tmpCallCreatedAt = _cursor.getLong(13);
              final long _tmpCallUpdatedAt;
              _tmpCallUpdatedAt = _cursor.getLong(14);
              final int _tmpCallSyncStatusId;
              _tmpCallSyncStatusId = _cursor.getInt(15);
              final boolean _tmpIsSynced;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(16);
              _tmpIsSynced = _tmp_5 != 0;
              final Integer _tmpCallSimSubscriptionName;
              _tmpCallSimSubscriptionName = null;

              // Argument order must follow the LocalCallDto constructor exactly. Many neighbours
              // share a type, so a swap would still compile.
              _tmpCall = new LocalCallDto(_tmpCallUuid,_tmpCallThumbnailUrl,_tmpCallJobTitleText,_tmpCallDuration,_tmpCallName,_tmpCallFormattedPhone,_tmpCallNormalizedPhone,_tmpCallPhoneNumber,_tmpCallCallType,_tmpCallCallDate,_tmpCallDoNotShow,_tmpCallerContactUuid,_tmpCallerContactAnchorId,_tmpCallerWorkspaceId,_tmpCallerContactPendingAction,null,null,_tmpCallerContactName,_tmpCallerContactDoNotShow,_tmpCallerContactIsArchived,_tmpCallerContactJobTitle,_tmpCallerContactThumbnailUrl,_tmpCallerContactBigSpammer,_tmpCallerContactConfidence,_tmpCallerContactSuggestionName,_tmpCallerContactSuggestionJobTitleText,_tmpCallerContactIsSpammer,_tmpCallerContactSpamClassification,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallSimSubscriptionName,new SyncStatusDTO(_tmpCallCreatedAt,_tmpCallUpdatedAt,_tmpCallSyncStatusId,_tmpIsSynced));
              final ArrayList<CollabTagLocalDTO> _tmpTagsCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(17);
              _tmpTagsCollection = _collectionCollabTagDTO.get(_tmpKey_4);
              final List<CollabTagLocalDTO> _tmpTags;
              // Falls back to a fresh empty list if the key is missing from the map, so
              // ExtendedCall never receives null lists.
              if(_tmpTagsCollection != null) {
                _tmpTags = _tmpTagsCollection;
              } else {
                _tmpTags = new ArrayList<CollabTagLocalDTO>();
              }
              final ArrayList<ContactNoteDTO> _tmpNotesCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(17);
              _tmpNotesCollection = _collectionNoteDTO.get(_tmpKey_5);
              final List<ContactNoteDTO> _tmpNotes;
              if(_tmpNotesCollection != null) {
                _tmpNotes = _tmpNotesCollection;
              } else {
                _tmpNotes = new ArrayList<ContactNoteDTO>();
              }
              final ArrayList<ContactNumberDTO> _tmpNumbersCollection;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(17);
              _tmpNumbersCollection = _collectionNumberDTO.get(_tmpKey_6);
              final List<ContactNumberDTO> _tmpNumbers;
              if(_tmpNumbersCollection != null) {
                _tmpNumbers = _tmpNumbersCollection;
              } else {
                _tmpNumbers = new ArrayList<ContactNumberDTO>();
              }
              final ArrayList<ContactEmailDTO> _tmpEmailsCollection;
              final String _tmpKey_7;
              _tmpKey_7 = _cursor.getString(17);
              _tmpEmailsCollection = _collectionEmailDTO.get(_tmpKey_7);
              final List<ContactEmailDTO> _tmpEmails;
              if(_tmpEmailsCollection != null) {
                _tmpEmails = _tmpEmailsCollection;
              } else {
                _tmpEmails = new ArrayList<ContactEmailDTO>();
              }
              _result.add(new ExtendedCall(_tmpCall,_tmpTags,_tmpNotes,_tmpNumbers,_tmpEmails));
            }
            // Marked successful only after every row is mapped. Any exception ends the transaction
            // without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the Callable, so repeated subscriptions reuse it. It goes
        // back to Room's pool only once the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Emits the "popular" callers and re-queries whenever any listed table changes. Each phone
   * number gives at most one row, ordered by call_date descending.
   */
  @Override
  public Observable<List<ExtendedCall>> observePopularCalls(int periodOfTime,
      int callCounterMin, int minCallNumber, String workspaceId) {
    // The inner subquery counts a phone's calls from call_date >= periodOfTime. It skips deleted
    // calls and spam contacts, keeps phones whose count is strictly greater than the HAVING value,
    // and takes the top LIMIT phones by count. Example: HAVING value 2 and LIMIT 5 give at most
    // five phones, each with three or more calls. The outer GROUP BY with MAX(call_date) makes
    // SQLite take the other bare columns from each phone's latest call.
    final String sql = "\n"
        + "            SELECT\n"
        + "                  call.uuid AS call_uuid ,\n"
        + "                          call.thumbnail AS call_thumbnail,\n"
        + "                          call.job_title AS call_job_title,\n"
        + "                          call.duration AS call_duration,\n"
        + "                          call.name AS call_name,\n"
        + "                          call.formatte_phone AS call_formatte_phone,\n"
        + "                          call.normalized_phone AS call_normalized_phone,\n"
        + "                          call.phone_number AS call_phone_number,\n"
        + "                          call.type AS call_type,\n"
        + "                          call.call_date AS call_date,\n"
        + "                          call.attr_not_show AS call_attr_not_show,\n"
        + "                          call.sim_subscription_id AS call_sim_subscription_id,\n"
        + "                          call.sim_number AS call_sim_number,\n"
        + "                          call.created_at AS call_created_at,\n"
        + "                          call.updated_at AS call_updated_at,\n"
        + "                          call.sync_status AS call_sync_status,\n"
        + "                          call.is_synced AS call_is_synced,\n"
        + "                          contact.uuid AS contact_uuid,\n"
        + "                          contact.anchor_contact_id AS contact_anchor_uuid,\n"
        + "                          contact.workspace_id AS contact_workspace_id,\n"
        + "                          contact.pending_action AS contact_pending_action,\n"
        + "                          contact.job_title AS caller_job_title,\n"
        + "                          contact.name AS caller_name,\n"
        + "                          contact.attr_not_show AS caller_do_not_show,\n"
        + "                          contact.is_archived AS caller_is_archived,\n"
        + "                          contact.thumbnail AS caller_thumbnail,\n"
        + "                          contact.big_spammer AS caller_big_spammer,\n"
        + "                          contact.spam AS caller_spam,\n"
        + "                          contact.suggestion_name AS caller_suggestion_name,\n"
        + "                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n"
        + "                          contact.attrs_spammer AS caller_attrs_spammer,\n"
        + "                  MAX(call_date) as max_call_date\n"
        + "            FROM\n"
        + "                  call\n"
        + "                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
        + "                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
        + "            WHERE  (contact.workspace_id = ? or contact.workspace_id is null)\n"
        + "            AND  normalized_phone in (\n"
        + "                SELECT call_uuid FROM (\n"
        + "                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n"
        + "                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n"
        + "                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n"
        + "                        WHERE call_date >= ? AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = ? or contact.workspace_id is null)\n"
        + "                        GROUP BY call.normalized_phone\n"
        + "                        HAVING  call_number > ?\n"
        + "                        ORDER BY call_number DESC\n"
        + "                        LIMIT ?)\n"
        + "                )\n"
        + "            )\n"
        + "            GROUP BY normalized_phone\n"
        + "            ORDER BY call_date DESC        \n"
        + "    ";
    // Five placeholders in textual order: workspace (outer), cutoff, workspace (inner), HAVING
    // threshold, LIMIT.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 5);
    int _argIndex = 1;
    // Binding NULL makes "workspace_id = ?" never true in SQL. A null workspaceId therefore
    // matches only contacts whose workspace_id is NULL.
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    _argIndex = 2;
    // periodOfTime is compared directly with call_date as a lower bound, so it must be in
    // call_date's units.
    _statement.bindLong(_argIndex, periodOfTime);
    _argIndex = 3;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    _argIndex = 4;
    // minCallNumber feeds HAVING call_number > ?, a strict comparison. callCounterMin feeds the
    // LIMIT.
    _statement.bindLong(_argIndex, minCallNumber);
    _argIndex = 5;
    _statement.bindLong(_argIndex, callCounterMin);

    // false means the query is not wrapped in a transaction. The table list decides which writes
    // trigger a new emission, and it includes the tag, note and email tables because their lists
    // are part of each result.
    return RxRoom.createObservable(__db, false, new String[] {"collab_tag_board_column","CollabTagLocalDTO","contact_note","contact_number","contact_email","call","contact"}, new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // LEFT JOINs can leave contact columns NULL here, so the key at index 17 may be null. Such
        // rows all share one null key.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final ArrayMap<String, ArrayList<CollabTagLocalDTO>> _collectionCollabTagDTO = new ArrayMap<String, ArrayList<CollabTagLocalDTO>>();
          final ArrayMap<String, ArrayList<ContactNoteDTO>> _collectionNoteDTO = new ArrayMap<String, ArrayList<ContactNoteDTO>>();
          final ArrayMap<String, ArrayList<ContactNumberDTO>> _collectionNumberDTO = new ArrayMap<String, ArrayList<ContactNumberDTO>>();
          final ArrayMap<String, ArrayList<ContactEmailDTO>> _collectionEmailDTO = new ArrayMap<String, ArrayList<ContactEmailDTO>>();
          while(_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(17);
            if (_collectionCollabTagDTO.get(_tmpKey) == null) {
              _collectionCollabTagDTO.put(_tmpKey, new ArrayList<CollabTagLocalDTO>());
            }
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(17);
            if (_collectionNoteDTO.get(_tmpKey_1) == null) {
              _collectionNoteDTO.put(_tmpKey_1, new ArrayList<ContactNoteDTO>());
            }
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(17);
            if (_collectionNumberDTO.get(_tmpKey_2) == null) {
              _collectionNumberDTO.put(_tmpKey_2, new ArrayList<ContactNumberDTO>());
            }
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(17);
            if (_collectionEmailDTO.get(_tmpKey_3) == null) {
              _collectionEmailDTO.put(_tmpKey_3, new ArrayList<ContactEmailDTO>());
            }
          }
          // Rewind after the key pass, as in getCallDetailsPage. The second loop depends on it.
          _cursor.moveToPosition(-1);
          CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTagDTO);
          CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNoteDTO);
          CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumberDTO);
          CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmailDTO);
          // Unlike the paged query, the fills and this pass are not in a transaction. The lists
          // may reflect a slightly later state than the rows.
          final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalCallDto _tmpCall;
            final String _tmpCallUuid;
            if (_cursor.isNull(0)) {
              _tmpCallUuid = null;
            } else {
              _tmpCallUuid = _cursor.getString(0);
            }
            final String _tmpCallThumbnailUrl;
            if (_cursor.isNull(1)) {
              _tmpCallThumbnailUrl = null;
            } else {
              _tmpCallThumbnailUrl = _cursor.getString(1);
            }
            final String _tmpCallJobTitleText;
            if (_cursor.isNull(2)) {
              _tmpCallJobTitleText = null;
            } else {
              _tmpCallJobTitleText = _cursor.getString(2);
            }
            final int _tmpCallDuration;
            _tmpCallDuration = _cursor.getInt(3);
            final String _tmpCallName;
            if (_cursor.isNull(4)) {
              _tmpCallName = null;
            } else {
              _tmpCallName = _cursor.getString(4);
            }
            final String _tmpCallFormattedPhone;
            if (_cursor.isNull(5)) {
              _tmpCallFormattedPhone = null;
            } else {
              _tmpCallFormattedPhone = _cursor.getString(5);
            }
            final String _tmpCallNormalizedPhone;
            if (_cursor.isNull(6)) {
              _tmpCallNormalizedPhone = null;
            } else {
              _tmpCallNormalizedPhone = _cursor.getString(6);
            }
            final String _tmpCallPhoneNumber;
            if (_cursor.isNull(7)) {
              _tmpCallPhoneNumber = null;
            } else {
              _tmpCallPhoneNumber = _cursor.getString(7);
            }
            final String _tmpCallCallType;
            if (_cursor.isNull(8)) {
              _tmpCallCallType = null;
            } else {
              _tmpCallCallType = _cursor.getString(8);
            }
            final int _tmpCallCallDate;
            _tmpCallCallDate =  _cursor.getInt(9);

            final boolean _tmpCallDoNotShow;
            final int _tmp;
            _tmp = _cursor.getInt(10);
            _tmpCallDoNotShow = _tmp != 0;

            final Integer _tmpCallSimSubscriptionId;
            if (_cursor.isNull(11)) {
              _tmpCallSimSubscriptionId = null;
            } else {
              _tmpCallSimSubscriptionId = _cursor.getInt(11);
            }
            final String _tmpCallSimNumber;
            if (_cursor.isNull(12)) {
              _tmpCallSimNumber = null;
            } else {
              _tmpCallSimNumber = _cursor.getString(12);
            }
            final String _tmpCallerContactUuid;
            if (_cursor.isNull(17)) {
              _tmpCallerContactUuid = null;
            } else {
              _tmpCallerContactUuid = _cursor.getString(17);
            }
            final String _tmpCallerContactAnchorId;
            if (_cursor.isNull(18)) {
              _tmpCallerContactAnchorId = null;
            } else {
              _tmpCallerContactAnchorId = _cursor.getString(18);
            }
            final String _tmpCallerWorkspaceId;
            if (_cursor.isNull(19)) {
              _tmpCallerWorkspaceId = null;
            } else {
              _tmpCallerWorkspaceId = _cursor.getString(19);
            }
            final String _tmpCallerContactPendingAction;
            _tmpCallerContactPendingAction = null;
            final String _tmpCallerContactJobTitle;
            if (_cursor.isNull(21)) {
              _tmpCallerContactJobTitle = null;
            } else {
              _tmpCallerContactJobTitle = _cursor.getString(21);
            }
            final String _tmpCallerContactName;
            if (_cursor.isNull(22)) {
              _tmpCallerContactName = null;
            } else {
              _tmpCallerContactName = _cursor.getString(22);
            }
            final Boolean _tmpCallerContactDoNotShow;
            final Integer _tmp_1;
            if (_cursor.isNull(23)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(23);
            }
            _tmpCallerContactDoNotShow = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpCallerContactIsArchived;
            final Integer _tmp_2;
            if (_cursor.isNull(24)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(24);
            }
            _tmpCallerContactIsArchived = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpCallerContactThumbnailUrl;
            if (_cursor.isNull(25)) {
              _tmpCallerContactThumbnailUrl = null;
            } else {
              _tmpCallerContactThumbnailUrl = _cursor.getString(25);
            }
            final Boolean _tmpCallerContactBigSpammer;
            final Integer _tmp_3;
            if (_cursor.isNull(26)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(26);
            }
            _tmpCallerContactBigSpammer = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmpCallerContactConfidence;
            if (_cursor.isNull(27)) {
              _tmpCallerContactConfidence = null;
            } else {
              _tmpCallerContactConfidence = _cursor.getInt(27);
            }
            final String _tmpCallerContactSuggestionName;
            if (_cursor.isNull(28)) {
              _tmpCallerContactSuggestionName = null;
            } else {
              _tmpCallerContactSuggestionName = _cursor.getString(28);
            }
            final String _tmpCallerContactSuggestionJobTitleText;
            if (_cursor.isNull(29)) {
              _tmpCallerContactSuggestionJobTitleText = null;
            } else {
              _tmpCallerContactSuggestionJobTitleText = _cursor.getString(29);
            }
            final Boolean _tmpCallerContactIsSpammer;
            final Integer _tmp_4;
            if (_cursor.isNull(30)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(30);
            }
            _tmpCallerContactIsSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpCallerContactSpamClassification;
            _tmpCallerContactSpamClassification = null;

            final long _tmpCallCreatedAt;
            _tmpCallCreatedAt = _cursor.getLong(13);
            final long _tmpCallUpdatedAt;
            _tmpCallUpdatedAt = _cursor.getLong(14);
            final int _tmpCallSyncStatusId;
            _tmpCallSyncStatusId = _cursor.getInt(15);
            final boolean _tmpIsSynced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(16);
            _tmpIsSynced = _tmp_5 != 0;
            final Integer _tmpCallSimSubscriptionName;
            _tmpCallSimSubscriptionName = null;

            _tmpCall = new LocalCallDto(_tmpCallUuid,_tmpCallThumbnailUrl,_tmpCallJobTitleText,_tmpCallDuration,_tmpCallName,_tmpCallFormattedPhone,_tmpCallNormalizedPhone,_tmpCallPhoneNumber,_tmpCallCallType,_tmpCallCallDate,_tmpCallDoNotShow,_tmpCallerContactUuid,_tmpCallerContactAnchorId,_tmpCallerWorkspaceId,_tmpCallerContactPendingAction,null,null,_tmpCallerContactName,_tmpCallerContactDoNotShow,_tmpCallerContactIsArchived,_tmpCallerContactJobTitle,_tmpCallerContactThumbnailUrl,_tmpCallerContactBigSpammer,_tmpCallerContactConfidence,_tmpCallerContactSuggestionName,_tmpCallerContactSuggestionJobTitleText,_tmpCallerContactIsSpammer,_tmpCallerContactSpamClassification,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallSimSubscriptionName,new SyncStatusDTO(_tmpCallCreatedAt,_tmpCallUpdatedAt,_tmpCallSyncStatusId,_tmpIsSynced));
            final ArrayList<CollabTagLocalDTO> _tmpTagsCollection;
            final String _tmpKey_4;
            _tmpKey_4 = _cursor.getString(17);
            _tmpTagsCollection = _collectionCollabTagDTO.get(_tmpKey_4);
            final List<CollabTagLocalDTO> _tmpTags;
            if(_tmpTagsCollection != null) {
              _tmpTags = _tmpTagsCollection;
            } else {
              _tmpTags = new ArrayList<CollabTagLocalDTO>();
            }
            final ArrayList<ContactNoteDTO> _tmpNotesCollection;
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(17);
            _tmpNotesCollection = _collectionNoteDTO.get(_tmpKey_5);
            final List<ContactNoteDTO> _tmpNotes;
            if(_tmpNotesCollection != null) {
              _tmpNotes = _tmpNotesCollection;
            } else {
              _tmpNotes = new ArrayList<ContactNoteDTO>();
            }
            final ArrayList<ContactNumberDTO> _tmpNumbersCollection;
            final String _tmpKey_6;
            _tmpKey_6 = _cursor.getString(17);
            _tmpNumbersCollection = _collectionNumberDTO.get(_tmpKey_6);
            final List<ContactNumberDTO> _tmpNumbers;
            if(_tmpNumbersCollection != null) {
              _tmpNumbers = _tmpNumbersCollection;
            } else {
              _tmpNumbers = new ArrayList<ContactNumberDTO>();
            }
            final ArrayList<ContactEmailDTO> _tmpEmailsCollection;
            final String _tmpKey_7;
            _tmpKey_7 = _cursor.getString(17);
            _tmpEmailsCollection = _collectionEmailDTO.get(_tmpKey_7);
            final List<ContactEmailDTO> _tmpEmails;
            if(_tmpEmailsCollection != null) {
              _tmpEmails = _tmpEmailsCollection;
            } else {
              _tmpEmails = new ArrayList<ContactEmailDTO>();
            }
            _result.add(new ExtendedCall(_tmpCall,_tmpTags,_tmpNotes,_tmpNumbers,_tmpEmails));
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
  public void insertCallList(List<CallInfoDTO> list) {
    // Fails fast if called from inside a suspending transaction, where this blocking transaction
    // would conflict.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallInfoDTO.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ContactLastCallDto>> getLastCallDatesForContacts(List<String> contactUUID) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    _stringBuilder.append("\n");
    _stringBuilder.append("          SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("\t\t\tcontact.uuid AS contact_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            call.sim_subscription_id AS sim_subscription_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("\t\t\tMAX(call.call_date) AS last_call_date");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM\t");
    _stringBuilder.append("\n");
    _stringBuilder.append("\t\t\tcontact ");
    _stringBuilder.append("\n");
    _stringBuilder.append("\t\t    LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("\t\t    LEFT JOIN call ON contact_number.phone = call.normalized_phone");
    _stringBuilder.append("\n");
    _stringBuilder.append("\n");
    // The filter is on the contact_uuid alias, which is contact.uuid.
    _stringBuilder.append("        WHERE contact_uuid IN (");
    final int _inputSize = contactUUID.size();
    // One placeholder per list element. An empty list gives "IN ()", which SQLite accepts and
    // which matches nothing, so the result is empty. Each element counts against SQLite's
    // per-statement variable limit.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // NULL pending_action is named explicitly because "!= 'remove'" alone is not true for NULL in
    // SQL.
    _stringBuilder.append(") AND (contact.pending_action IS NULL OR  contact.pending_action != 'remove')  ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        GROUP BY contact.uuid \t");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY last_call_date DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Only the IN list has parameters, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : contactUUID) {
      // A null element binds NULL, which matches no uuid.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }

    return RxRoom.createSingle(new Callable<List<ContactLastCallDto>>() {
      @Override
      public List<ContactLastCallDto> call() throws Exception {
        // false: the cursor is read once, with no relation pass, so it is not rewound.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactLastCallDto> _result = new ArrayList<ContactLastCallDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactLastCallDto _item;
            final String _tmpContactUuid;
            if (_cursor.isNull(0)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(0);
            }
            final Integer _tmpSimSubscriptionId;
            // Column 1 holds the sim subscription id. A NULL there stays null in the result.
            if (_cursor.isNull(1)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(1);
            }
            final Long _tmpLastCallDate;
            // Read as Long so contacts without calls keep null rather than 0.
            if (_cursor.isNull(2)) {
              _tmpLastCallDate = null;
            } else {
              _tmpLastCallDate = _cursor.getLong(2);
            }
            _item = new ContactLastCallDto(_tmpContactUuid,_tmpSimSubscriptionId,_tmpLastCallDate);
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
  public int markCallsDeleted(List<String> uuidList) {
    // Must not run inside a suspending transaction. It opens its own blocking one below.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE call SET deleted = 1 WHERE uuid IN (");
    final int _inputSize = uuidList.size();
    // One placeholder per uuid. An empty list gives "IN ()", which updates nothing and returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuidList) {
      // NULL never equals a uuid, so null elements match no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction but executed inside it. Nothing
    // before beginTransaction writes.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns last contact's call date for a tag
   */
  @Override
  public Observable<List<ContactLastCallDto>> observeLastCallsByTag(final String tagUuid) {
    // GROUP BY contact.uuid gives one row per contact and merges calls across all of that
    // contact's numbers. A contact without calls gets a null last_call_date. SQLite sorts NULL
    // lowest, so with DESC those contacts come after every dated one. Contacts whose
    // pending_action is 'remove' are left out, while a null pending_action is kept.
    final String _sql = "\n        \n     SELECT\n\t\t\tcontact.uuid AS contact_uuid,\n            collab_tag_board_column.uuid AS tag_uuid,\n\t\t    collab_tag_board_column.title AS tag,\n            call.sim_subscription_id AS sim_subscription_id,\n\t\t\tMAX(call.call_date) AS last_call_date\n FROM\t\n\t\t\tcollab_tag_board_item\n            LEFT JOIN collab_tag_board_column ON collab_tag_board_item.column_uuid = collab_tag_board_column.uuid\n\t\t\tLEFT JOIN contact ON collab_tag_board_item.contact_uuid = contact.uuid\n\t\t    LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n\t\t    LEFT JOIN call ON contact_number.phone = call.normalized_phone\n\n        WHERE  tag_uuid =? AND (contact.pending_action IS NULL OR  contact.pending_action != 'remove') \n\t    GROUP BY contact.uuid \n        ORDER BY last_call_date DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tagUuid binds NULL. "tag_uuid = NULL" is never true, so the observable emits empty
    // lists.
    if (tagUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagUuid);
    }
    // The query re-runs whenever any of the five joined tables changes. false means the query is
    // not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"collab_tag_board_item","collab_tag_board_column","contact","contact_number","call"}, new Callable<List<ContactLastCallDto>>() {
      @Override
      public List<ContactLastCallDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, false, null);
        try {
          // Sizing the list to the row count avoids regrowth while mapping.
          final List<ContactLastCallDto> _result = new ArrayList<ContactLastCallDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactLastCallDto _item;
            final String _tmpContactUuid;
            if (_cursor.isNull(0)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(0);
            }
            final Long _tmpLastCallDate;
            if (_cursor.isNull(4)) {
              _tmpLastCallDate = null;
            } else {
              _tmpLastCallDate = _cursor.getLong(4);
            }
            // Only columns 0 and 4 are read. The tag uuid, tag title and sim subscription id are
            // selected but not passed on.
            _item = new ContactLastCallDto(_tmpContactUuid, null, _tmpLastCallDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the statement is tied to collection of this Callable, because the observable may
      // re-run the query after every table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Long> insertCall(final CallInfoDTO callInfo) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Single.fromCallable does nothing until subscription, and each subscription runs the
        // insert again inside its own transaction.
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          // Returns the SQLite row id that the insertion adapter reports for the new row.
          long _result = CallDaoImpl.getInsertionAdapter(CallDaoImpl.this).insertAndReturnId(callInfo);
          CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
          return _result;
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }
    });
  }

  /**
   * Get call detail for specific contact
   */
  @Override
  public Single<List<ExtendedCall>> getCallDetailsForContact(final int limit,
      final String contactUuid) {
    // The LEFT JOINs keep calls without a contact, but contact_uuid = ? then removes them. A null
    // contactUuid binds NULL, matches nothing, and yields an empty list.
    final String _sql = "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE deleted == 0 AND contact_uuid = ?\n                    ORDER BY call_date DESC LIMIT ?\n                    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contactUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactUuid);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no upper bound, so limit -1 returns every matching call.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // The main query and the four fill reads share one transaction, so they all see the same
        // database state. endTransaction runs even if mapping throws, and in that case the
        // transaction is not marked successful.
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, true, null);
          try {
            final int _cursorIndexOfUuid = 0;
            final int _cursorIndexOfThumbnail = 1;
            final int _cursorIndexOfJobTitle = 2;
            final int _cursorIndexOfDuration = 3;
            final int _cursorIndexOfName = 4;
            final int _cursorIndexOfFormattePhone = 5;
            final int _cursorIndexOfNormalizedPhone = 6;
            final int _cursorIndexOfPhoneNumber = 7;
            final int _cursorIndexOfType = 8;
            final int _cursorIndexOfCallDate = 9;
            final int _cursorIndexOfAttrNotShow = 10;
            final int _cursorIndexOfSimSubscriptionId = 11;
            final int _cursorIndexOfSimNumber = 12;
            final int _cursorIndexOfCreatedAt = 13;
            final int _cursorIndexOfUpdatedAt = 14;
            final int _cursorIndexOfSyncStatus = 15;
            final int _cursorIndexOfIsSynced = 16;
            final int _cursorIndexOfContactUuid = 17;
            final int _cursorIndexOfContactAnchorUuid = 18;
            final int _cursorIndexOfContactWorkspaceId = 19;
            // Index 20 (contact_pending_action) is skipped. Indexes follow the SELECT order of the
            // SQL above, and any column change there must be reflected here.
            final int _cursorIndexOfContactJobTitle = 21;
            final int _cursorIndexOfContactName = 22;
            final int _cursorIndexOfContactDoNotShow = 23;
            final int _cursorIndexOfContactIsArchived = 24;
            final int _cursorIndexOfContactThumbnail = 25;
            final int _cursorIndexOfContactBigSpammer = 26;
            final int _cursorIndexOfContactSpam = 27;
            final int _cursorIndexOfContactSuggestionName = 28;
            final int _cursorIndexOfContactSuggestionJobTitleName = 29;
            final int _cursorIndexOfContactAttrsSpammer = 30;
            final ArrayMap<String, ArrayList> _collectionTags = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionTags.get(_tmpKey) == null) {
                _collectionTags.put(_tmpKey, new ArrayList());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNotes.get(_tmpKey_1) == null) {
                _collectionNotes.put(_tmpKey_1, new ArrayList());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNumbers.get(_tmpKey_2) == null) {
                _collectionNumbers.put(_tmpKey_2, new ArrayList());
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionEmails.get(_tmpKey_3) == null) {
                _collectionEmails.put(_tmpKey_3, new ArrayList());
              }
            }
            // Rewind before the second pass so it reads every row again from the start.
            _cursor.moveToPosition(-1);
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionTags);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
            // The row count is known after the first pass, so the list is presized to it.
            final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ExtendedCall _item;
              final LocalCallDto _tmpCall;
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              }
              final String _tmpThumbnail;
              if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
              }
              final String _tmpJobTitle;
              if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
              }
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpFormattePhone;
              if (_cursor.isNull(_cursorIndexOfFormattePhone)) {
                _tmpFormattePhone = null;
              } else {
                _tmpFormattePhone = _cursor.getString(_cursorIndexOfFormattePhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
              }
              final String _tmpPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final int _tmpCallDate;
              _tmpCallDate = _cursor.getInt(_cursorIndexOfCallDate);
              final boolean _tmpAttrNotShow;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAttrNotShow);
              // Call-side flags are read as primitives, and any nonzero value counts as true.
              _tmpAttrNotShow = _tmp != 0;
              final Integer _tmpSimSubscriptionId;
              if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
                _tmpSimSubscriptionId = null;
              } else {
                _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
              }
              final String _tmpSimNumber;
              if (_cursor.isNull(_cursorIndexOfSimNumber)) {
                _tmpSimNumber = null;
              } else {
                _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
              }
              final String _tmpContactUuid;
              if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                _tmpContactUuid = null;
              } else {
                _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
              }
              final String _tmpContactAnchorUuid;
              if (_cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
                _tmpContactAnchorUuid = null;
              } else {
                _tmpContactAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
              }
              final String _tmpWorkspaceId;
              if (_cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
                _tmpWorkspaceId = null;
              } else {
                _tmpWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
              }
              final String _tmpContactJobTitle;
              if (_cursor.isNull(_cursorIndexOfContactJobTitle)) {
                _tmpContactJobTitle = null;
              } else {
                _tmpContactJobTitle = _cursor.getString(_cursorIndexOfContactJobTitle);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final Boolean _tmpContactDoNotShow;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfContactDoNotShow)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfContactDoNotShow);
              }
              // Contact columns come from a LEFT JOIN and may be absent. Absent values map to a
              // null Boolean, not false, so callers can tell "no contact" from "flag off".
              _tmpContactDoNotShow = _tmp_1 == null ? null : _tmp_1 != 0;
              final Boolean _tmpContactIsArchived;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfContactIsArchived)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfContactIsArchived);
              }
              _tmpContactIsArchived = _tmp_2 == null ? null : _tmp_2 != 0;
              final String _tmpContactThumbnail;
              if (_cursor.isNull(_cursorIndexOfContactThumbnail)) {
                _tmpContactThumbnail = null;
              } else {
                _tmpContactThumbnail = _cursor.getString(_cursorIndexOfContactThumbnail);
              }
              final Boolean _tmpContactBigSpammer;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfContactBigSpammer)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfContactBigSpammer);
              }
              _tmpContactBigSpammer = _tmp_3 == null ? null : _tmp_3 != 0;
              final Integer _tmpContactSpam;
              if (_cursor.isNull(_cursorIndexOfContactSpam)) {
                _tmpContactSpam = null;
              } else {
                _tmpContactSpam = _cursor.getInt(_cursorIndexOfContactSpam);
              }
              final String _tmpContactSuggestionName;
              if (_cursor.isNull(_cursorIndexOfContactSuggestionName)) {
                _tmpContactSuggestionName = null;
              } else {
                _tmpContactSuggestionName = _cursor.getString(_cursorIndexOfContactSuggestionName);
              }
              final String _tmpContactSuggestionJobTitleName;
              if (_cursor.isNull(_cursorIndexOfContactSuggestionJobTitleName)) {
                _tmpContactSuggestionJobTitleName = null;
              } else {
                _tmpContactSuggestionJobTitleName = _cursor.getString(_cursorIndexOfContactSuggestionJobTitleName);
              }
              final Boolean _tmpContactAttrsSpammer;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfContactAttrsSpammer)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfContactAttrsSpammer);
              }
              _tmpContactAttrsSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final int _tmpSyncStatus;
              _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
              final boolean _tmpIsSynced;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
              _tmpIsSynced = _tmp_5 != 0;
              final SyncStatusDTO _tmpSyncStatusDto;
              _tmpSyncStatusDto = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
              _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpContactUuid,_tmpContactAnchorUuid,_tmpWorkspaceId,null,null,null,_tmpContactName,_tmpContactDoNotShow,_tmpContactIsArchived,_tmpContactJobTitle,_tmpContactThumbnail,_tmpContactBigSpammer,_tmpContactSpam,_tmpContactSuggestionName,_tmpContactSuggestionJobTitleName,_tmpContactAttrsSpammer,null,_tmpSimSubscriptionId,_tmpSimNumber,null,_tmpSyncStatusDto);
              ArrayList _tmpTagsCollection;
              // Calls of the same contact share one list object per relation. An empty list stands
              // in when no entry exists.
              _tmpTagsCollection = _collectionTags.get(_cursor.getString(_cursorIndexOfContactUuid));
              if(_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList();
              }
              ArrayList _tmpNotesCollection;
              _tmpNotesCollection = _collectionNotes.get(_cursor.getString(_cursorIndexOfContactUuid));
              if(_tmpNotesCollection == null) {
                _tmpNotesCollection = new ArrayList();
              }
              ArrayList _tmpNumbersCollection;
              _tmpNumbersCollection = _collectionNumbers.get(_cursor.getString(_cursorIndexOfContactUuid));
              if(_tmpNumbersCollection == null) {
                _tmpNumbersCollection = new ArrayList();
              }
              ArrayList _tmpEmailsCollection;
              _tmpEmailsCollection = _collectionEmails.get(_cursor.getString(_cursorIndexOfContactUuid));
              if(_tmpEmailsCollection == null) {
                _tmpEmailsCollection = new ArrayList();
              }
              _item = new ExtendedCall(_tmpCall,_tmpTagsCollection,_tmpNotesCollection,_tmpNumbersCollection,_tmpEmailsCollection);
              _result.add(_item);
            }
            // The transaction is marked successful only after both passes finish and the result is
            // built.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }

      // The pooled statement is returned only when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ExtendedCall>> observePopularCallDetails(final int fromDate,
      final int limit, final int minCallCount, final boolean doNotShow,
      final String workspaceId) {
    // HAVING is strict, so with minCallCount 2 a number needs at least three calls since fromDate
    // to qualify. Those calls must not be deleted and must belong to a contact that is not flagged
    // spam or attrs_spammer. The inner JOINs are not LEFT joins, so only numbers linked to a
    // contact can qualify, and only the `limit` busiest of them are kept. The outer GROUP BY
    // returns one row per number. MAX is the only aggregate, so SQLite fills the other columns
    // from the row holding the latest call_date. caller_do_not_show = ? drops rows whose contact
    // is missing or whose attr_not_show is null, because NULL never equals 0 or 1.
    final String _sql = "\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n                WHERE (contact.workspace_id = ? or contact.workspace_id is null)\n                AND normalized_phone in (\n                    SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= ? AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 and (contact.workspace_id = ? or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > ?\n                        ORDER BY call_number DESC\n                        LIMIT ?)\n                )\n            ) AND caller_do_not_show = ? \n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Placeholders are bound by their position in the SQL text: outer workspace, fromDate, inner
    // workspace, minCallCount, limit, doNotShow. Moving a placeholder in the SQL means renumbering
    // these binds, and the count of 6 given to acquire must match.
    int _argIndex = 1;
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    // workspaceId fills two placeholders. When it is null, "= ?" never matches, so only contacts
    // with a null workspace_id, or calls with no contact, get through the "is null" branch.
    if (workspaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workspaceId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, minCallCount);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    final int _tmp;
    // The flag is stored as an integer, so the boolean is bound as 1 or 0 to compare against it.
    _tmp = doNotShow ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Room re-runs the query and emits again when any listed table changes. The list holds more
    // tables than the SQL names, so changes in those tables also trigger a reload.
    return RxRoom.createObservable(__db, false, new String[]{"collab_tag_board_column","CollabTagLocalDTO","contact_note","contact_number","contact_email","call","contact"}, new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // true is passed where the cursor is walked twice and other reads run between the passes.
        // The single-pass query in observeLastCallsByTag passes false.
        final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, true, null);
        try {
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfThumbnail = 1;
          final int _cursorIndexOfJobTitle = 2;
          final int _cursorIndexOfDuration = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfFormattePhone = 5;
          final int _cursorIndexOfNormalizedPhone = 6;
          final int _cursorIndexOfPhoneNumber = 7;
          final int _cursorIndexOfType = 8;
          final int _cursorIndexOfCallDate = 9;
          final int _cursorIndexOfAttrNotShow = 10;
          final int _cursorIndexOfSimSubscriptionId = 11;
          final int _cursorIndexOfSimNumber = 12;
          final int _cursorIndexOfCreatedAt = 13;
          final int _cursorIndexOfUpdatedAt = 14;
          final int _cursorIndexOfSyncStatus = 15;
          final int _cursorIndexOfIsSynced = 16;
          final int _cursorIndexOfContactUuid = 17;
          final int _cursorIndexOfContactAnchorUuid = 18;
          final int _cursorIndexOfContactWorkspaceId = 19;
          // Index 20 (contact_pending_action) is selected but not read. These indexes are fixed
          // positions in the SELECT list, so adding or reordering columns in the SQL shifts every
          // index after the change.
          final int _cursorIndexOfContactJobTitle = 21;
          final int _cursorIndexOfContactName = 22;
          final int _cursorIndexOfContactDoNotShow = 23;
          final int _cursorIndexOfContactIsArchived = 24;
          final int _cursorIndexOfContactThumbnail = 25;
          final int _cursorIndexOfContactBigSpammer = 26;
          final int _cursorIndexOfContactSpam = 27;
          final int _cursorIndexOfContactSuggestionName = 28;
          final int _cursorIndexOfContactSuggestionJobTitleName = 29;
          final int _cursorIndexOfContactAttrsSpammer = 30;
          // The first pass only collects keys. Each distinct contact uuid gets one empty list per
          // relation before the fill helpers run. A call with no matching contact contributes a
          // null key, which ArrayMap accepts.
          final ArrayMap<String, ArrayList> _collectionTags = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
          final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
            if (_collectionTags.get(_tmpKey) == null) {
              _collectionTags.put(_tmpKey, new ArrayList());
            }
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
            if (_collectionNotes.get(_tmpKey_1) == null) {
              _collectionNotes.put(_tmpKey_1, new ArrayList());
            }
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
            if (_collectionNumbers.get(_tmpKey_2) == null) {
              _collectionNumbers.put(_tmpKey_2, new ArrayList());
            }
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
            if (_collectionEmails.get(_tmpKey_3) == null) {
              _collectionEmails.put(_tmpKey_3, new ArrayList());
            }
          }
          // Rewind to before the first row. Without this the second moveToNext loop would start at
          // the end and return an empty list.
          _cursor.moveToPosition(-1);
          CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionTags);
          CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
          CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
          CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
          // The row count is known after the first pass, so the list is presized to it.
          final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExtendedCall _item;
            final LocalCallDto _tmpCall;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattePhone;
            if (_cursor.isNull(_cursorIndexOfFormattePhone)) {
              _tmpFormattePhone = null;
            } else {
              _tmpFormattePhone = _cursor.getString(_cursorIndexOfFormattePhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpCallDate;
            _tmpCallDate = _cursor.getInt(_cursorIndexOfCallDate);
            final boolean _tmpAttrNotShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAttrNotShow);
            _tmpAttrNotShow = _tmp_1 != 0;
            final Integer _tmpSimSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final String _tmpContactUuid;
            if (_cursor.isNull(_cursorIndexOfContactUuid)) {
              _tmpContactUuid = null;
            } else {
              _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
            }
            final String _tmpContactAnchorUuid;
            if (_cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
              _tmpContactAnchorUuid = null;
            } else {
              _tmpContactAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
            }
            final String _tmpWorkspaceId;
            if (_cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
              _tmpWorkspaceId = null;
            } else {
              _tmpWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
            }
            final String _tmpContactJobTitle;
            if (_cursor.isNull(_cursorIndexOfContactJobTitle)) {
              _tmpContactJobTitle = null;
            } else {
              _tmpContactJobTitle = _cursor.getString(_cursorIndexOfContactJobTitle);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final Boolean _tmpContactDoNotShow;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContactDoNotShow)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfContactDoNotShow);
            }
            _tmpContactDoNotShow = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpContactIsArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfContactIsArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfContactIsArchived);
            }
            _tmpContactIsArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpContactThumbnail;
            if (_cursor.isNull(_cursorIndexOfContactThumbnail)) {
              _tmpContactThumbnail = null;
            } else {
              _tmpContactThumbnail = _cursor.getString(_cursorIndexOfContactThumbnail);
            }
            final Boolean _tmpContactBigSpammer;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfContactBigSpammer)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfContactBigSpammer);
            }
            _tmpContactBigSpammer = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmpContactSpam;
            if (_cursor.isNull(_cursorIndexOfContactSpam)) {
              _tmpContactSpam = null;
            } else {
              _tmpContactSpam = _cursor.getInt(_cursorIndexOfContactSpam);
            }
            final String _tmpContactSuggestionName;
            if (_cursor.isNull(_cursorIndexOfContactSuggestionName)) {
              _tmpContactSuggestionName = null;
            } else {
              _tmpContactSuggestionName = _cursor.getString(_cursorIndexOfContactSuggestionName);
            }
            final String _tmpContactSuggestionJobTitleName;
            if (_cursor.isNull(_cursorIndexOfContactSuggestionJobTitleName)) {
              _tmpContactSuggestionJobTitleName = null;
            } else {
              _tmpContactSuggestionJobTitleName = _cursor.getString(_cursorIndexOfContactSuggestionJobTitleName);
            }
            final Boolean _tmpContactAttrsSpammer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContactAttrsSpammer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfContactAttrsSpammer);
            }
            _tmpContactAttrsSpammer = _tmp_5 == null ? null : _tmp_5 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_6 != 0;
            final SyncStatusDTO _tmpSyncStatusDto;
            _tmpSyncStatusDto = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsSynced);
            _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpContactUuid,_tmpContactAnchorUuid,_tmpWorkspaceId,null,null,null,_tmpContactName,_tmpContactDoNotShow,_tmpContactIsArchived,_tmpContactJobTitle,_tmpContactThumbnail,_tmpContactBigSpammer,_tmpContactSpam,_tmpContactSuggestionName,_tmpContactSuggestionJobTitleName,_tmpContactAttrsSpammer,null,_tmpSimSubscriptionId,_tmpSimNumber,null,_tmpSyncStatusDto);
            ArrayList _tmpTagsCollection;
            // Every call row of the same contact receives the same list instance. The fallback
            // gives an empty list, so ExtendedCall never receives a null collection.
            _tmpTagsCollection = _collectionTags.get(_cursor.getString(_cursorIndexOfContactUuid));
            if(_tmpTagsCollection == null) {
              _tmpTagsCollection = new ArrayList();
            }
            ArrayList _tmpNotesCollection;
            _tmpNotesCollection = _collectionNotes.get(_cursor.getString(_cursorIndexOfContactUuid));
            if(_tmpNotesCollection == null) {
              _tmpNotesCollection = new ArrayList();
            }
            ArrayList _tmpNumbersCollection;
            _tmpNumbersCollection = _collectionNumbers.get(_cursor.getString(_cursorIndexOfContactUuid));
            if(_tmpNumbersCollection == null) {
              _tmpNumbersCollection = new ArrayList();
            }
            ArrayList _tmpEmailsCollection;
            _tmpEmailsCollection = _collectionEmails.get(_cursor.getString(_cursorIndexOfContactUuid));
            if(_tmpEmailsCollection == null) {
              _tmpEmailsCollection = new ArrayList();
            }
            _item = new ExtendedCall(_tmpCall,_tmpTagsCollection,_tmpNotesCollection,_tmpNumbersCollection,_tmpEmailsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement comes from Room's shared query pool. It is returned only when this Callable
      // is collected, because the observable may run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // region CallDao Methods

  @Override
  public Single<List<ExtendedCall>> rawQueryCallList(final SupportSQLiteQuery query) {
    // This runs the caller's query when the Single is subscribed and maps each row to an
    // ExtendedCall. Columns the query leaves out become null, 0 or false instead of causing a
    // failure.
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // One transaction covers the main query and the four fill calls, so all of them read the
        // same database state. endTransaction in the outer finally runs even when reading or
        // mapping throws.
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          // The query comes from the caller, so any expected alias may be missing. getColumnIndex
          // then returns -1, and each field below falls back to its default.
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), query, true, null);
          try {
            final int _cursorIndexOfCallUuid = CursorUtil.getColumnIndex(_cursor, "call_uuid");
            final int _cursorIndexOfCallThumbnail = CursorUtil.getColumnIndex(_cursor, "call_thumbnail");
            final int _cursorIndexOfCallJobTitle = CursorUtil.getColumnIndex(_cursor, "call_job_title");
            final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndex(_cursor, "call_duration");
            final int _cursorIndexOfCallName = CursorUtil.getColumnIndex(_cursor, "call_name");
            final int _cursorIndexOfCallFormattePhone = CursorUtil.getColumnIndex(_cursor, "call_formatte_phone");
            final int _cursorIndexOfCallNormalizedPhone = CursorUtil.getColumnIndex(_cursor, "call_normalized_phone");
            final int _cursorIndexOfCallPhoneNumber = CursorUtil.getColumnIndex(_cursor, "call_phone_number");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndex(_cursor, "call_type");
            final int _cursorIndexOfCallCallDate = CursorUtil.getColumnIndex(_cursor, "call_date");
            final int _cursorIndexOfCallAttrNotShow = CursorUtil.getColumnIndex(_cursor, "call_attr_not_show");
            final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            final int _cursorIndexOfContactAnchorUuid = CursorUtil.getColumnIndex(_cursor, "contact_anchor_uuid");
            final int _cursorIndexOfContactWorkspaceId = CursorUtil.getColumnIndex(_cursor, "contact_workspace_id");
            final int _cursorIndexOfContactAssignedTo = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to");
            final int _cursorIndexOfContactAssignedToEmail = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_email");
            final int _cursorIndexOfContactAssignedToFullName = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_full_name");
            final int _cursorIndexOfCallerName = CursorUtil.getColumnIndex(_cursor, "caller_name");
            final int _cursorIndexOfCallerIsDoNotShow = CursorUtil.getColumnIndex(_cursor, "caller_do_not_show");
            final int _cursorIndexOfCallerIsArchived = CursorUtil.getColumnIndex(_cursor, "caller_is_archived");
            final int _cursorIndexOfCallerJobTitle = CursorUtil.getColumnIndex(_cursor, "caller_job_title");
            final int _cursorIndexOfCallerThumbnail = CursorUtil.getColumnIndex(_cursor, "caller_thumbnail");
            final int _cursorIndexOfCallerBigSpammer = CursorUtil.getColumnIndex(_cursor, "caller_big_spammer");
            final int _cursorIndexOfCallerSpam = CursorUtil.getColumnIndex(_cursor, "caller_spam");
            final int _cursorIndexOfCallerSuggestionName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_name");
            final int _cursorIndexOfCallerSuggestionJobTitleName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_job_title_name");
            final int _cursorIndexOfCallerAttrsSpammer = CursorUtil.getColumnIndex(_cursor, "caller_attrs_spammer");
            final int _cursorIndexOfCallerAttrsPrivate = CursorUtil.getColumnIndex(_cursor, "caller_attrs_private");
            final int _cursorIndexOfCallSimSubscriptionId = CursorUtil.getColumnIndex(_cursor, "call_sim_subscription_id");
            final int _cursorIndexOfCallSimNumber = CursorUtil.getColumnIndex(_cursor, "call_sim_number");
            final int _cursorIndexOfCallCallTotalCount = CursorUtil.getColumnIndex(_cursor, "call_total_count");
            final int _cursorIndexOfCallCreatedAt = CursorUtil.getColumnIndex(_cursor, "call_created_at");
            final int _cursorIndexOfCallUpdatedAt = CursorUtil.getColumnIndex(_cursor, "call_updated_at");
            final int _cursorIndexOfCallSyncStatus = CursorUtil.getColumnIndex(_cursor, "call_sync_status");
            final int _cursorIndexOfCallIsSynced = CursorUtil.getColumnIndex(_cursor, "call_is_synced");
            // Each map is keyed by contact_uuid. Its lists start empty and are filled only after
            // the first pass has seen every row.
            final ArrayMap<String, ArrayList> _collectionCollabTag = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactNote = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactNumber = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactEmail = new ArrayMap<>();
            // In the first pass each distinct contact_uuid gets one entry with an empty list in
            // each of the four maps. Rows that share a contact add nothing new: five calls from
            // two contacts leave two keys per map.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpCollabTagsCollection = _collectionCollabTag.get(_tmpKey);
              if (_tmpCollabTagsCollection == null) {
                _tmpCollabTagsCollection = new ArrayList();
                _collectionCollabTag.put(_tmpKey, _tmpCollabTagsCollection);
              }
              // The same contact_uuid column serves as the key for every map, so all four maps end
              // up with the same set of keys.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactNotesCollection = _collectionContactNote.get(_tmpKey_1);
              if (_tmpContactNotesCollection == null) {
                _tmpContactNotesCollection = new ArrayList();
                _collectionContactNote.put(_tmpKey_1, _tmpContactNotesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactNumbersCollection = _collectionContactNumber.get(_tmpKey_2);
              if (_tmpContactNumbersCollection == null) {
                _tmpContactNumbersCollection = new ArrayList();
                _collectionContactNumber.put(_tmpKey_2, _tmpContactNumbersCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactEmailsCollection = _collectionContactEmail.get(_tmpKey_3);
              if (_tmpContactEmailsCollection == null) {
                _tmpContactEmailsCollection = new ArrayList();
                _collectionContactEmail.put(_tmpKey_3, _tmpContactEmailsCollection);
              }
            }
            // This rewinds to before the first row so the second loop starts again from the top.
            // The first loop only gathered contact keys, so the related rows can be loaded per
            // kind for all contacts at once before any ExtendedCall is built.
            _cursor.moveToPosition(-1);
            // Each fill call loads the related rows for every key gathered above into the lists
            // held by its map. They must run after the first pass has collected the keys and
            // before the second pass hands the lists out.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTag);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionContactNote);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionContactNumber);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionContactEmail);
            // The list is sized to the row count and filled in cursor order, so the result keeps
            // the row order of the caller's query.
            final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ExtendedCall _item;
              final LocalCallDto _tmpCall;
              final String _tmpUuid;
              if (_cursorIndexOfCallUuid == -1 || _cursor.isNull(_cursorIndexOfCallUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfCallUuid);
              }
              final String _tmpThumbnail;
              if (_cursorIndexOfCallThumbnail == -1 || _cursor.isNull(_cursorIndexOfCallThumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfCallThumbnail);
              }
              final String _tmpJobTitle;
              if (_cursorIndexOfCallJobTitle == -1 || _cursor.isNull(_cursorIndexOfCallJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfCallJobTitle);
              }
              final int _tmpDuration;
              // Only a missing column falls back to 0 here. When the column is present, its value
              // is taken as getInt returns it, with no separate NULL check.
              if(_cursorIndexOfCallDuration == -1) {
                _tmpDuration = 0;
              } else {
                _tmpDuration = _cursor.getInt(_cursorIndexOfCallDuration);
              }
              final String _tmpName;
              if (_cursorIndexOfCallName == -1 || _cursor.isNull(_cursorIndexOfCallName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfCallName);
              }
              final String _tmpFormattePhone;
              if (_cursorIndexOfCallFormattePhone == -1 || _cursor.isNull(_cursorIndexOfCallFormattePhone)) {
                _tmpFormattePhone = null;
              } else {
                _tmpFormattePhone = _cursor.getString(_cursorIndexOfCallFormattePhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursorIndexOfCallNormalizedPhone == -1 || _cursor.isNull(_cursorIndexOfCallNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfCallNormalizedPhone);
              }
              final String _tmpPhoneNumber;
              if (_cursorIndexOfCallPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfCallPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfCallPhoneNumber);
              }
              final String _tmpType;
              if (_cursorIndexOfCallType == -1 || _cursor.isNull(_cursorIndexOfCallType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfCallType);
              }
              final int _tmpCallDate;
              if(_cursorIndexOfCallCallDate == -1) {
                _tmpCallDate = 0;
              } else {
                _tmpCallDate = _cursor.getInt(_cursorIndexOfCallCallDate);
              }
              // This flag is a primitive. A missing column reads as 0 and so becomes false; it
              // never becomes null.
              final boolean _tmpAttrNotShow;
              final int _tmp;
              if(_cursorIndexOfCallAttrNotShow == -1) {
                _tmp = 0;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfCallAttrNotShow);
              }
              _tmpAttrNotShow = _tmp != 0;
              final String _tmpContactUuid;
              if (_cursorIndexOfContactUuid == -1 || _cursor.isNull(_cursorIndexOfContactUuid)) {
                _tmpContactUuid = null;
              } else {
                _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
              }
              final String _tmpContactAnchorUuid;
              if (_cursorIndexOfContactAnchorUuid == -1 || _cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
                _tmpContactAnchorUuid = null;
              } else {
                _tmpContactAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
              }
              final String _tmpContactWorkspaceId;
              if (_cursorIndexOfContactWorkspaceId == -1 || _cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
                _tmpContactWorkspaceId = null;
              } else {
                _tmpContactWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
              }
              final String _tmpContactAssignedTo;
              if (_cursorIndexOfContactAssignedTo == -1 || _cursor.isNull(_cursorIndexOfContactAssignedTo)) {
                _tmpContactAssignedTo = null;
              } else {
                _tmpContactAssignedTo = _cursor.getString(_cursorIndexOfContactAssignedTo);
              }
              final String _tmpContactAssignedToEmail;
              if (_cursorIndexOfContactAssignedToEmail == -1 || _cursor.isNull(_cursorIndexOfContactAssignedToEmail)) {
                _tmpContactAssignedToEmail = null;
              } else {
                _tmpContactAssignedToEmail = _cursor.getString(_cursorIndexOfContactAssignedToEmail);
              }
              final String _tmpContactAssignedToFullName;
              if (_cursorIndexOfContactAssignedToFullName == -1 || _cursor.isNull(_cursorIndexOfContactAssignedToFullName)) {
                _tmpContactAssignedToFullName = null;
              } else {
                _tmpContactAssignedToFullName = _cursor.getString(_cursorIndexOfContactAssignedToFullName);
              }
              final String _tmpCallerName;
              if (_cursorIndexOfCallerName == -1 || _cursor.isNull(_cursorIndexOfCallerName)) {
                _tmpCallerName = null;
              } else {
                _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
              }
              // The nullable flags keep three states. NULL or a missing column gives null, 0 gives
              // false, and any other value, such as 1 or 2, gives true.
              final Boolean _tmpCallerIsDoNotShow;
              final Integer _tmp_1;
              if (_cursorIndexOfCallerIsDoNotShow == -1) {
                _tmp_1 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerIsDoNotShow)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfCallerIsDoNotShow);
                }
              }
              if(_tmp_1 == null) {
                _tmpCallerIsDoNotShow = null;
              } else {
                _tmpCallerIsDoNotShow = _tmp_1 != 0;
              }
              final Boolean _tmpCallerIsArchived;
              final Integer _tmp_2;
              if (_cursorIndexOfCallerIsArchived == -1) {
                _tmp_2 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerIsArchived)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfCallerIsArchived);
                }
              }
              if(_tmp_2 == null) {
                _tmpCallerIsArchived = null;
              } else {
                _tmpCallerIsArchived = _tmp_2 != 0;
              }
              final String _tmpCallerJobTitle;
              if (_cursorIndexOfCallerJobTitle == -1 || _cursor.isNull(_cursorIndexOfCallerJobTitle)) {
                _tmpCallerJobTitle = null;
              } else {
                _tmpCallerJobTitle = _cursor.getString(_cursorIndexOfCallerJobTitle);
              }
              final String _tmpCallerThumbnail;
              if (_cursorIndexOfCallerThumbnail == -1 || _cursor.isNull(_cursorIndexOfCallerThumbnail)) {
                _tmpCallerThumbnail = null;
              } else {
                _tmpCallerThumbnail = _cursor.getString(_cursorIndexOfCallerThumbnail);
              }
              final Boolean _tmpCallerBigSpammer;
              final Integer _tmp_3;
              if (_cursorIndexOfCallerBigSpammer == -1) {
                _tmp_3 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerBigSpammer)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfCallerBigSpammer);
                }
              }
              if(_tmp_3 == null) {
                _tmpCallerBigSpammer = null;
              } else {
                _tmpCallerBigSpammer = _tmp_3 != 0;
              }
              // caller_spam stays an Integer and is not turned into a flag. NULL or a missing
              // column stays null.
              final Integer _tmpCallerSpam;
              if (_cursorIndexOfCallerSpam == -1 || _cursor.isNull(_cursorIndexOfCallerSpam)) {
                _tmpCallerSpam = null;
              } else {
                _tmpCallerSpam = _cursor.getInt(_cursorIndexOfCallerSpam);
              }
              final String _tmpCallerSuggestionName;
              if (_cursorIndexOfCallerSuggestionName == -1 || _cursor.isNull(_cursorIndexOfCallerSuggestionName)) {
                _tmpCallerSuggestionName = null;
              } else {
                _tmpCallerSuggestionName = _cursor.getString(_cursorIndexOfCallerSuggestionName);
              }
              final String _tmpCallerSuggestionJobTitleName;
              if (_cursorIndexOfCallerSuggestionJobTitleName == -1 || _cursor.isNull(_cursorIndexOfCallerSuggestionJobTitleName)) {
                _tmpCallerSuggestionJobTitleName = null;
              } else {
                _tmpCallerSuggestionJobTitleName = _cursor.getString(_cursorIndexOfCallerSuggestionJobTitleName);
              }
              final Boolean _tmpCallerAttrsSpammer;
              final Integer _tmp_4;
              if (_cursorIndexOfCallerAttrsSpammer == -1) {
                _tmp_4 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerAttrsSpammer)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfCallerAttrsSpammer);
                }
              }
              if(_tmp_4 == null) {
                _tmpCallerAttrsSpammer = null;
              } else {
                _tmpCallerAttrsSpammer = _tmp_4 != 0;
              }
              final Boolean _tmpCallerAttrsPrivate;
              final Integer _tmp_5;
              if (_cursorIndexOfCallerAttrsPrivate == -1) {
                _tmp_5 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCallerAttrsPrivate)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfCallerAttrsPrivate);
                }
              }
              if(_tmp_5 == null) {
                _tmpCallerAttrsPrivate = null;
              } else {
                _tmpCallerAttrsPrivate = _tmp_5 != 0;
              }
              final Integer _tmpCallSimSubscriptionId;
              if (_cursorIndexOfCallSimSubscriptionId == -1 || _cursor.isNull(_cursorIndexOfCallSimSubscriptionId)) {
                _tmpCallSimSubscriptionId = null;
              } else {
                _tmpCallSimSubscriptionId = _cursor.getInt(_cursorIndexOfCallSimSubscriptionId);
              }
              final String _tmpCallSimNumber;
              if (_cursorIndexOfCallSimNumber == -1 || _cursor.isNull(_cursorIndexOfCallSimNumber)) {
                _tmpCallSimNumber = null;
              } else {
                _tmpCallSimNumber = _cursor.getString(_cursorIndexOfCallSimNumber);
              }
              final Integer _tmpCallTotalCount;
              if (_cursorIndexOfCallCallTotalCount == -1 || _cursor.isNull(_cursorIndexOfCallCallTotalCount)) {
                _tmpCallTotalCount = null;
              } else {
                _tmpCallTotalCount = _cursor.getInt(_cursorIndexOfCallCallTotalCount);
              }
              // The four sync columns are folded into one SyncStatusDTO. Note that
              // call_sync_status goes into the pending action position.
              final SyncStatusDTO _tmpSyncStatus;
              final long _tmpCreatedAt;
              if(_cursorIndexOfCallCreatedAt == -1) {
                _tmpCreatedAt = 0;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCallCreatedAt);
              }
              final long _tmpUpdatedAt;
              if(_cursorIndexOfCallUpdatedAt == -1) {
                _tmpUpdatedAt = 0;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfCallUpdatedAt);
              }
              final int _tmpPendingAction;
              if(_cursorIndexOfCallSyncStatus == -1) {
                _tmpPendingAction = 0;
              } else {
                _tmpPendingAction = _cursor.getInt(_cursorIndexOfCallSyncStatus);
              }
              final boolean _tmpIsSynced;
              final int _tmp_6;
              if(_cursorIndexOfCallIsSynced == -1) {
                _tmp_6 = 0;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfCallIsSynced);
              }
              _tmpIsSynced = _tmp_6 != 0;
              // The argument order is created, updated, pending action, synced. For example,
              // created_at 1000, updated_at 2000, sync_status 1 and is_synced 0 become (1000,
              // 2000, 1, false).
              _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpPendingAction,_tmpIsSynced);
              _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpContactUuid,_tmpContactAnchorUuid,_tmpContactWorkspaceId,_tmpContactAssignedTo,_tmpContactAssignedToEmail,_tmpContactAssignedToFullName,_tmpCallerName,_tmpCallerIsDoNotShow,_tmpCallerIsArchived,_tmpCallerJobTitle,_tmpCallerThumbnail,_tmpCallerBigSpammer,_tmpCallerSpam,_tmpCallerSuggestionName,_tmpCallerSuggestionJobTitleName,_tmpCallerAttrsSpammer,_tmpCallerAttrsPrivate,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallTotalCount,_tmpSyncStatus);
              // This is the list stored in the map, not a copy. Every call of the same contact
              // therefore shares one tag, one note, one number and one e-mail list, and a change
              // made through one ExtendedCall shows in all the others.
              ArrayList _tmpCollabTagsCollection_1;
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpCollabTagsCollection_1 = _collectionCollabTag.get(_tmpKey_4);
              // If a key is not in the map, the row gets a fresh empty list of its own, so
              // ExtendedCall never receives null here.
              if (_tmpCollabTagsCollection_1 == null) {
                _tmpCollabTagsCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactNotesCollection_1;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactNotesCollection_1 = _collectionContactNote.get(_tmpKey_5);
              if (_tmpContactNotesCollection_1 == null) {
                _tmpContactNotesCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactNumbersCollection_1;
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactNumbersCollection_1 = _collectionContactNumber.get(_tmpKey_6);
              if (_tmpContactNumbersCollection_1 == null) {
                _tmpContactNumbersCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactEmailsCollection_1;
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactEmailsCollection_1 = _collectionContactEmail.get(_tmpKey_7);
              if (_tmpContactEmailsCollection_1 == null) {
                _tmpContactEmailsCollection_1 = new ArrayList();
              }
              final ArrayList _tmpCollabTagsCollection = _tmpCollabTagsCollection_1;
              final ArrayList _tmpContactNotesCollection = _tmpContactNotesCollection_1;
              final ArrayList _tmpContactNumbersCollection = _tmpContactNumbersCollection_1;
              final ArrayList _tmpContactEmailsCollection = _tmpContactEmailsCollection_1;
              _item = new ExtendedCall(_tmpCall,_tmpCollabTagsCollection,_tmpContactNotesCollection,_tmpContactNumbersCollection,_tmpContactEmailsCollection);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is mapped. An exception
            // before this point ends it without being marked.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed here, inside the transaction, before endTransaction runs in the
            // enclosing finally.
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }
    });
  }

  /**
   * This loads every call whose normalized number matches a number of the given contact, in
   * descending call_date order. Each call comes with that contact's tags, notes, numbers and
   * e-mails.
   */
  @Override
  public Single<List<ExtendedCall>> getAllCallDetailsForContact(final String contactUuid) {
    // The indices read below are fixed positions in this SELECT list, counted from 0: call_uuid is
    // 0, call_is_synced is 16, contact_uuid is 17 and caller_attrs_spammer is 30. Adding, removing
    // or reordering a column shifts every later index, and those constants must change with it.
    // The LEFT JOINs reach the contact only through call.normalized_phone, so a call appears once
    // for each contact_number row of this contact that holds its number. If the same number is
    // stored twice for the contact, the call appears twice.
    final String _sql = "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE deleted == 0 AND contact_uuid = ?\n                     ORDER BY call_date DESC\n                    ";
    // The statement comes from Room's shared pool with room for one bind argument. It goes back to
    // the pool in finalize below, not after each run, so it stays bound while the Single is
    // reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A NULL bind makes contact_uuid = ? compare against NULL, which is never true in SQL, so a
    // null contactUuid always yields an empty list.
    if (contactUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contactUuid);
    }
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, true, null);
          try {
            final int _cursorIndexOfCallUuid = 0;
            final int _cursorIndexOfCallThumbnail = 1;
            final int _cursorIndexOfCallJobTitle = 2;
            final int _cursorIndexOfCallDuration = 3;
            final int _cursorIndexOfCallName = 4;
            final int _cursorIndexOfCallFormattePhone = 5;
            final int _cursorIndexOfCallNormalizedPhone = 6;
            final int _cursorIndexOfCallPhoneNumber = 7;
            final int _cursorIndexOfCallType = 8;
            final int _cursorIndexOfCallCallDate = 9;
            final int _cursorIndexOfCallAttrNotShow = 10;
            final int _cursorIndexOfCallSimSubscriptionId = 11;
            final int _cursorIndexOfCallSimNumber = 12;
            final int _cursorIndexOfCallCreatedAt = 13;
            final int _cursorIndexOfCallUpdatedAt = 14;
            final int _cursorIndexOfCallSyncStatus = 15;
            final int _cursorIndexOfCallIsSynced = 16;
            final int _cursorIndexOfContactUuid = 17;
            final int _cursorIndexOfContactAnchorUuid = 18;
            final int _cursorIndexOfContactWorkspaceId = 19;
            // Index 20 is contact_pending_action. It is selected but never read, so the caller
            // indices jump from 19 to 21.
            final int _cursorIndexOfCallerJobTitle = 21;
            final int _cursorIndexOfCallerName = 22;
            final int _cursorIndexOfCallerIsDoNotShow = 23;
            final int _cursorIndexOfCallerIsArchived = 24;
            final int _cursorIndexOfCallerThumbnail = 25;
            final int _cursorIndexOfCallerBigSpammer = 26;
            final int _cursorIndexOfCallerSpam = 27;
            final int _cursorIndexOfCallerSuggestionName = 28;
            final int _cursorIndexOfCallerSuggestionJobTitleName = 29;
            final int _cursorIndexOfCallerAttrsSpammer = 30;
            final ArrayMap<String, ArrayList> _collectionCollabTag = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactNote = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactNumber = new ArrayMap<>();
            final ArrayMap<String, ArrayList> _collectionContactEmail = new ArrayMap<>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpCollabTagsCollection = _collectionCollabTag.get(_tmpKey);
              if (_tmpCollabTagsCollection == null) {
                _tmpCollabTagsCollection = new ArrayList();
                _collectionCollabTag.put(_tmpKey, _tmpCollabTagsCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactNotesCollection = _collectionContactNote.get(_tmpKey_1);
              if (_tmpContactNotesCollection == null) {
                _tmpContactNotesCollection = new ArrayList();
                _collectionContactNote.put(_tmpKey_1, _tmpContactNotesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactNumbersCollection = _collectionContactNumber.get(_tmpKey_2);
              if (_tmpContactNumbersCollection == null) {
                _tmpContactNumbersCollection = new ArrayList();
                _collectionContactNumber.put(_tmpKey_2, _tmpContactNumbersCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              ArrayList _tmpContactEmailsCollection = _collectionContactEmail.get(_tmpKey_3);
              if (_tmpContactEmailsCollection == null) {
                _tmpContactEmailsCollection = new ArrayList();
                _collectionContactEmail.put(_tmpKey_3, _tmpContactEmailsCollection);
              }
            }
            // This rewinds so the second loop starts again at the first row, after the related
            // rows for every gathered contact key have been loaded.
            _cursor.moveToPosition(-1);
            // The fill calls must run between the two passes, once the key set is complete and
            // before any list is handed to an ExtendedCall.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTag);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionContactNote);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionContactNumber);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionContactEmail);
            // Rows are appended in cursor order, so the result keeps the descending call_date
            // order of the query.
            final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ExtendedCall _item;
              final LocalCallDto _tmpCall;
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfCallUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfCallUuid);
              }
              final String _tmpThumbnail;
              if (_cursor.isNull(_cursorIndexOfCallThumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfCallThumbnail);
              }
              final String _tmpJobTitle;
              if (_cursor.isNull(_cursorIndexOfCallJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfCallJobTitle);
              }
              final int _tmpDuration;
              // The columns at fixed indices are always present, so these primitive fields are
              // read without a -1 or NULL check.
              _tmpDuration = _cursor.getInt(_cursorIndexOfCallDuration);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfCallName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfCallName);
              }
              final String _tmpFormattePhone;
              if (_cursor.isNull(_cursorIndexOfCallFormattePhone)) {
                _tmpFormattePhone = null;
              } else {
                _tmpFormattePhone = _cursor.getString(_cursorIndexOfCallFormattePhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursor.isNull(_cursorIndexOfCallNormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfCallNormalizedPhone);
              }
              final String _tmpPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfCallPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfCallPhoneNumber);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfCallType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfCallType);
              }
              final int _tmpCallDate;
              _tmpCallDate = _cursor.getInt(_cursorIndexOfCallCallDate);
              final boolean _tmpAttrNotShow;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCallAttrNotShow);
              _tmpAttrNotShow = _tmp != 0;
              final String _tmpContactUuid;
              if (_cursor.isNull(_cursorIndexOfContactUuid)) {
                _tmpContactUuid = null;
              } else {
                _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
              }
              final String _tmpContactAnchorUuid;
              if (_cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
                _tmpContactAnchorUuid = null;
              } else {
                _tmpContactAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
              }
              final String _tmpContactWorkspaceId;
              if (_cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
                _tmpContactWorkspaceId = null;
              } else {
                _tmpContactWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
              }
              // The assignment columns are not in the SELECT above, so these fields are always
              // null for this query.
              final String _tmpContactAssignedToEmail = null;
              final String _tmpContactAssignedTo = null;
              final String _tmpContactAssignedToFullName = null;
              final String _tmpCallerName;
              if (_cursor.isNull(_cursorIndexOfCallerName)) {
                _tmpCallerName = null;
              } else {
                _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
              }
              final Boolean _tmpCallerIsDoNotShow;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCallerIsDoNotShow)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfCallerIsDoNotShow);
              }
              if(_tmp_1 == null) {
                _tmpCallerIsDoNotShow = null;
              } else {
                _tmpCallerIsDoNotShow = _tmp_1 != 0;
              }
              final Boolean _tmpCallerIsArchived;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCallerIsArchived)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfCallerIsArchived);
              }
              if(_tmp_2 == null) {
                _tmpCallerIsArchived = null;
              } else {
                _tmpCallerIsArchived = _tmp_2 != 0;
              }
              final String _tmpCallerJobTitle;
              if (_cursor.isNull(_cursorIndexOfCallerJobTitle)) {
                _tmpCallerJobTitle = null;
              } else {
                _tmpCallerJobTitle = _cursor.getString(_cursorIndexOfCallerJobTitle);
              }
              final String _tmpCallerThumbnail;
              if (_cursor.isNull(_cursorIndexOfCallerThumbnail)) {
                _tmpCallerThumbnail = null;
              } else {
                _tmpCallerThumbnail = _cursor.getString(_cursorIndexOfCallerThumbnail);
              }
              final Boolean _tmpCallerBigSpammer;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCallerBigSpammer)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfCallerBigSpammer);
              }
              if(_tmp_3 == null) {
                _tmpCallerBigSpammer = null;
              } else {
                _tmpCallerBigSpammer = _tmp_3 != 0;
              }
              final Integer _tmpCallerSpam;
              if (_cursor.isNull(_cursorIndexOfCallerSpam)) {
                _tmpCallerSpam = null;
              } else {
                _tmpCallerSpam = _cursor.getInt(_cursorIndexOfCallerSpam);
              }
              final String _tmpCallerSuggestionName;
              if (_cursor.isNull(_cursorIndexOfCallerSuggestionName)) {
                _tmpCallerSuggestionName = null;
              } else {
                _tmpCallerSuggestionName = _cursor.getString(_cursorIndexOfCallerSuggestionName);
              }
              final String _tmpCallerSuggestionJobTitleName;
              if (_cursor.isNull(_cursorIndexOfCallerSuggestionJobTitleName)) {
                _tmpCallerSuggestionJobTitleName = null;
              } else {
                _tmpCallerSuggestionJobTitleName = _cursor.getString(_cursorIndexOfCallerSuggestionJobTitleName);
              }
              final Boolean _tmpCallerAttrsSpammer;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCallerAttrsSpammer)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfCallerAttrsSpammer);
              }
              if(_tmp_4 == null) {
                _tmpCallerAttrsSpammer = null;
              } else {
                _tmpCallerAttrsSpammer = _tmp_4 != 0;
              }
              // caller_attrs_private is not selected here, so this flag is always null and never
              // false.
              final Boolean _tmpCallerAttrsPrivate = null;
              final Integer _tmpCallSimSubscriptionId;
              if (_cursor.isNull(_cursorIndexOfCallSimSubscriptionId)) {
                _tmpCallSimSubscriptionId = null;
              } else {
                _tmpCallSimSubscriptionId = _cursor.getInt(_cursorIndexOfCallSimSubscriptionId);
              }
              final String _tmpCallSimNumber;
              if (_cursor.isNull(_cursorIndexOfCallSimNumber)) {
                _tmpCallSimNumber = null;
              } else {
                _tmpCallSimNumber = _cursor.getString(_cursorIndexOfCallSimNumber);
              }
              // call_total_count is not selected here, so this count is always null.
              final Integer _tmpCallTotalCount = null;
              final SyncStatusDTO _tmpSyncStatus;
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCallCreatedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfCallUpdatedAt);
              final int _tmpPendingAction;
              _tmpPendingAction = _cursor.getInt(_cursorIndexOfCallSyncStatus);
              final boolean _tmpIsSynced;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfCallIsSynced);
              _tmpIsSynced = _tmp_5 != 0;
              _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpPendingAction,_tmpIsSynced);
              _tmpCall = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattePhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpCallDate,_tmpAttrNotShow,_tmpContactUuid,_tmpContactAnchorUuid,_tmpContactWorkspaceId,_tmpContactAssignedTo,_tmpContactAssignedToEmail,_tmpContactAssignedToFullName,_tmpCallerName,_tmpCallerIsDoNotShow,_tmpCallerIsArchived,_tmpCallerJobTitle,_tmpCallerThumbnail,_tmpCallerBigSpammer,_tmpCallerSpam,_tmpCallerSuggestionName,_tmpCallerSuggestionJobTitleName,_tmpCallerAttrsSpammer,_tmpCallerAttrsPrivate,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallTotalCount,_tmpSyncStatus);
              ArrayList _tmpCollabTagsCollection_1;
              // This is the shared list from the map. All calls returned for the contact hold the
              // same four list instances.
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpCollabTagsCollection_1 = _collectionCollabTag.get(_tmpKey_4);
              if (_tmpCollabTagsCollection_1 == null) {
                _tmpCollabTagsCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactNotesCollection_1;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactNotesCollection_1 = _collectionContactNote.get(_tmpKey_5);
              if (_tmpContactNotesCollection_1 == null) {
                _tmpContactNotesCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactNumbersCollection_1;
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactNumbersCollection_1 = _collectionContactNumber.get(_tmpKey_6);
              if (_tmpContactNumbersCollection_1 == null) {
                _tmpContactNumbersCollection_1 = new ArrayList();
              }
              ArrayList _tmpContactEmailsCollection_1;
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfContactUuid);
              _tmpContactEmailsCollection_1 = _collectionContactEmail.get(_tmpKey_7);
              if (_tmpContactEmailsCollection_1 == null) {
                _tmpContactEmailsCollection_1 = new ArrayList();
              }
              final ArrayList _tmpCollabTagsCollection = _tmpCollabTagsCollection_1;
              final ArrayList _tmpContactNotesCollection = _tmpContactNotesCollection_1;
              final ArrayList _tmpContactNumbersCollection = _tmpContactNumbersCollection_1;
              final ArrayList _tmpContactEmailsCollection = _tmpContactEmailsCollection_1;
              _item = new ExtendedCall(_tmpCall,_tmpCollabTagsCollection,_tmpContactNotesCollection,_tmpContactNumbersCollection,_tmpContactEmailsCollection);
              _result.add(_item);
            }
            // The transaction is marked successful only once every row is mapped. endTransaction
            // below runs either way.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the enclosing finally ends the transaction.
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }

      // The pooled statement is released only when this Callable is garbage collected. Until then
      // every subscription to the returned Single runs the same bound statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // endregion

  // Runs a caller-built query and returns each row as an ExtendedCall, with the contact's collab
  // tags, notes, numbers and emails attached. Any of the call, contact or caller columns may be
  // left out of the query, except contact_uuid. A missing string or boxed column reads as null, a
  // missing int or long as 0, and a missing flag as false.
  @Override
  public Single<List<ExtendedCall>> rawQueryCallDetailList(SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // The related lists are loaded by separate queries after the main one. The transaction
        // makes those queries see the same data as the main cursor. It is ended in the outer
        // finally whether or not the body succeeds.
        CallDaoImpl.getDatabase(CallDaoImpl.this).beginTransaction();
        try {
          // The cursor is walked twice: once for keys, then rewound for rows. The true flag lets
          // the query helper hand back a cursor that can be read again from the start.
          final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), query, true, null);
          try {
            // getColumnIndex returns -1 for a column the query did not select. Every read below
            // checks for -1 before touching the cursor.
            final int _cursorIndexOfCall0Uuid = CursorUtil.getColumnIndex(_cursor, "call_uuid");
            final int _cursorIndexOfCall0Thumbnail = CursorUtil.getColumnIndex(_cursor, "call_thumbnail");
            final int _cursorIndexOfCall0JobTitle = CursorUtil.getColumnIndex(_cursor, "call_job_title");
            final int _cursorIndexOfCall0Duration = CursorUtil.getColumnIndex(_cursor, "call_duration");
            final int _cursorIndexOfCall0Name = CursorUtil.getColumnIndex(_cursor, "call_name");
            final int _cursorIndexOfCall0FormattedPhone = CursorUtil.getColumnIndex(_cursor, "call_formatte_phone");
            final int _cursorIndexOfCall0NormalizedPhone = CursorUtil.getColumnIndex(_cursor, "call_normalized_phone");
            final int _cursorIndexOfCall0PhoneNumber = CursorUtil.getColumnIndex(_cursor, "call_phone_number");
            final int _cursorIndexOfCall0Type = CursorUtil.getColumnIndex(_cursor, "call_type");
            final int _cursorIndexOfCall0Date = CursorUtil.getColumnIndex(_cursor, "call_date");
            final int _cursorIndexOfCall0AttrNotShow = CursorUtil.getColumnIndex(_cursor, "call_attr_not_show");
            final int _cursorIndexOfContactUuid = CursorUtil.getColumnIndex(_cursor, "contact_uuid");
            final int _cursorIndexOfContactAnchorUuid = CursorUtil.getColumnIndex(_cursor, "contact_anchor_uuid");
            final int _cursorIndexOfContactWorkspaceId = CursorUtil.getColumnIndex(_cursor, "contact_workspace_id");
            final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to");
            final int _cursorIndexOfAssignedToEmail = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_email");
            final int _cursorIndexOfAssignedToName = CursorUtil.getColumnIndex(_cursor, "contact_assigned_to_full_name");
            final int _cursorIndexOfCaller1Name = CursorUtil.getColumnIndex(_cursor, "caller_name");
            final int _cursorIndexOfDoNotShow = CursorUtil.getColumnIndex(_cursor, "caller_do_not_show");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "caller_is_archived");
            final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndex(_cursor, "caller_job_title");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "caller_thumbnail");
            final int _cursorIndexOfBigSpammer = CursorUtil.getColumnIndex(_cursor, "caller_big_spammer");
            final int _cursorIndexOfSpam = CursorUtil.getColumnIndex(_cursor, "caller_spam");
            final int _cursorIndexOfSuggestionName = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_name");
            final int _cursorIndexOfSuggestionJobTitle = CursorUtil.getColumnIndex(_cursor, "caller_suggestion_job_title_name");
            final int _cursorIndexOfAttributesSpammer = CursorUtil.getColumnIndex(_cursor, "caller_attrs_spammer");
            final int _cursorIndexOfAttributesPrivate = CursorUtil.getColumnIndex(_cursor, "caller_attrs_private");
            final int _cursorIndexOfSimSubscriptionId = CursorUtil.getColumnIndex(_cursor, "call_sim_subscription_id");
            final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndex(_cursor, "call_sim_number");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndex(_cursor, "call_total_count");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "call_created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "call_updated_at");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "call_sync_status");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndex(_cursor, "call_is_synced");
            // Each map goes from contact uuid to that contact's list. Calls that share a contact
            // share one list instance, so the related rows are loaded once per contact, not once
            // per call.
            final ArrayMap<String, ArrayList> _collectionCollabTags = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNotes = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionNumbers = new ArrayMap<String, ArrayList>();
            final ArrayMap<String, ArrayList> _collectionEmails = new ArrayMap<String, ArrayList>();
            // First pass: collect the contact uuids whose related rows are loaded below.
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              // contact_uuid is read here with no -1 check, so a query without that column fails
              // on the first row. A NULL uuid becomes a null key and still gets its own entry.
              _tmpKey = _cursor.getString(_cursorIndexOfContactUuid);
              // A uuid seen again on a later row keeps the list already in the map. For example, 5
              // calls to 2 contacts give 2 entries in each map.
              if (_collectionCollabTags.get(_tmpKey) == null) {
                _collectionCollabTags.put(_tmpKey, new ArrayList());
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNotes.get(_tmpKey_1) == null) {
                _collectionNotes.put(_tmpKey_1, new ArrayList());
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionNumbers.get(_tmpKey_2) == null) {
                _collectionNumbers.put(_tmpKey_2, new ArrayList());
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfContactUuid);
              if (_collectionEmails.get(_tmpKey_3) == null) {
                _collectionEmails.put(_tmpKey_3, new ArrayList());
              }
            }
            // Rewinds to before the first row so the next moveToNext lands on row 0. Without it
            // the second loop would find no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the lists already in the maps, and must happen before the second pass. The
            // same list objects are handed to each ExtendedCall, so filling them later would not
            // be seen inside the result, which is returned at the end of this method.
            CallDaoImpl.fillCollabTagsFor(CallDaoImpl.this, _collectionCollabTags);
            CallDaoImpl.fillNotesFor(CallDaoImpl.this, _collectionNotes);
            CallDaoImpl.fillNumbersFor(CallDaoImpl.this, _collectionNumbers);
            CallDaoImpl.fillEmailsFor(CallDaoImpl.this, _collectionEmails);
            final List<ExtendedCall> _result = new ArrayList<ExtendedCall>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final LocalCallDto _item;
              final String _tmpUuid;
              // A string stays null both when the column is absent and when the stored value is
              // NULL.
              if (_cursorIndexOfCall0Uuid == -1 || _cursor.isNull(_cursorIndexOfCall0Uuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfCall0Uuid);
              }
              final String _tmpThumbnail;
              if (_cursorIndexOfCall0Thumbnail == -1 || _cursor.isNull(_cursorIndexOfCall0Thumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfCall0Thumbnail);
              }
              final String _tmpJobTitle;
              if (_cursorIndexOfCall0JobTitle == -1 || _cursor.isNull(_cursorIndexOfCall0JobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfCall0JobTitle);
              }
              final int _tmpDuration;
              // duration has no NULL check. Only an absent column gives 0 here.
              if (_cursorIndexOfCall0Duration == -1) {
                _tmpDuration = 0;
              } else {
                _tmpDuration = _cursor.getInt(_cursorIndexOfCall0Duration);
              }
              final String _tmpName;
              if (_cursorIndexOfCall0Name == -1 || _cursor.isNull(_cursorIndexOfCall0Name)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfCall0Name);
              }
              final String _tmpFormattedPhone;
              if (_cursorIndexOfCall0FormattedPhone == -1 || _cursor.isNull(_cursorIndexOfCall0FormattedPhone)) {
                _tmpFormattedPhone = null;
              } else {
                _tmpFormattedPhone = _cursor.getString(_cursorIndexOfCall0FormattedPhone);
              }
              final String _tmpNormalizedPhone;
              if (_cursorIndexOfCall0NormalizedPhone == -1 || _cursor.isNull(_cursorIndexOfCall0NormalizedPhone)) {
                _tmpNormalizedPhone = null;
              } else {
                _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfCall0NormalizedPhone);
              }
              final String _tmpPhoneNumber;
              if (_cursorIndexOfCall0PhoneNumber == -1 || _cursor.isNull(_cursorIndexOfCall0PhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfCall0PhoneNumber);
              }
              final String _tmpType;
              if (_cursorIndexOfCall0Type == -1 || _cursor.isNull(_cursorIndexOfCall0Type)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfCall0Type);
              }
              final int _tmpDate;
              if (_cursorIndexOfCall0Date == -1) {
                _tmpDate = 0;
              } else {
                _tmpDate = _cursor.getInt(_cursorIndexOfCall0Date);
              }
              // A nonzero value means true. An absent column gives false.
              final boolean _tmpAttributesNotShow;
              if (_cursorIndexOfCall0AttrNotShow == -1) {
                _tmpAttributesNotShow = false;
              } else {
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCall0AttrNotShow);
                _tmpAttributesNotShow = _tmp != 0;
              }
              final String _tmpContactUuid;
              if (_cursorIndexOfContactUuid == -1 || _cursor.isNull(_cursorIndexOfContactUuid)) {
                _tmpContactUuid = null;
              } else {
                _tmpContactUuid = _cursor.getString(_cursorIndexOfContactUuid);
              }
              final String _tmpAnchorUuid;
              if (_cursorIndexOfContactAnchorUuid == -1 || _cursor.isNull(_cursorIndexOfContactAnchorUuid)) {
                _tmpAnchorUuid = null;
              } else {
                _tmpAnchorUuid = _cursor.getString(_cursorIndexOfContactAnchorUuid);
              }
              final String _tmpWorkspaceId;
              if (_cursorIndexOfContactWorkspaceId == -1 || _cursor.isNull(_cursorIndexOfContactWorkspaceId)) {
                _tmpWorkspaceId = null;
              } else {
                _tmpWorkspaceId = _cursor.getString(_cursorIndexOfContactWorkspaceId);
              }
              final String _tmpAssignedTo;
              if (_cursorIndexOfAssignedTo == -1 || _cursor.isNull(_cursorIndexOfAssignedTo)) {
                _tmpAssignedTo = null;
              } else {
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
              }
              final String _tmpAssignedToEmail;
              if (_cursorIndexOfAssignedToEmail == -1 || _cursor.isNull(_cursorIndexOfAssignedToEmail)) {
                _tmpAssignedToEmail = null;
              } else {
                _tmpAssignedToEmail = _cursor.getString(_cursorIndexOfAssignedToEmail);
              }
              final String _tmpAssignedToName;
              if (_cursorIndexOfAssignedToName == -1 || _cursor.isNull(_cursorIndexOfAssignedToName)) {
                _tmpAssignedToName = null;
              } else {
                _tmpAssignedToName = _cursor.getString(_cursorIndexOfAssignedToName);
              }
              final String _tmpName_1;
              if (_cursorIndexOfCaller1Name == -1 || _cursor.isNull(_cursorIndexOfCaller1Name)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCaller1Name);
              }
              // These caller flags have three states. null means the column is absent or NULL, so
              // "unknown" stays apart from false.
              final Boolean _tmpDoNotShow;
              final Integer _tmp_1;
              if (_cursorIndexOfDoNotShow == -1) {
                _tmp_1 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfDoNotShow)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotShow);
                }
              }
              if (_tmp_1 == null) {
                _tmpDoNotShow = null;
              } else {
                _tmpDoNotShow = _tmp_1 != 0;
              }
              final Boolean _tmpIsArchived;
              final Integer _tmp_2;
              if (_cursorIndexOfIsArchived == -1) {
                _tmp_2 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
                }
              }
              if (_tmp_2 == null) {
                _tmpIsArchived = null;
              } else {
                _tmpIsArchived = _tmp_2 != 0;
              }
              final String _tmpJobTitle_1;
              if (_cursorIndexOfJobTitle == -1 || _cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle_1 = null;
              } else {
                _tmpJobTitle_1 = _cursor.getString(_cursorIndexOfJobTitle);
              }
              final String _tmpThumbnail_1;
              if (_cursorIndexOfThumbnail == -1 || _cursor.isNull(_cursorIndexOfThumbnail)) {
                _tmpThumbnail_1 = null;
              } else {
                _tmpThumbnail_1 = _cursor.getString(_cursorIndexOfThumbnail);
              }
              final Boolean _tmpBigSpammer;
              final Integer _tmp_3;
              if (_cursorIndexOfBigSpammer == -1) {
                _tmp_3 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfBigSpammer)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfBigSpammer);
                }
              }
              if (_tmp_3 == null) {
                _tmpBigSpammer = null;
              } else {
                _tmpBigSpammer = _tmp_3 != 0;
              }
              // spam is kept as the stored integer, not folded to a flag.
              final Integer _tmpSpam;
              if (_cursorIndexOfSpam == -1 || _cursor.isNull(_cursorIndexOfSpam)) {
                _tmpSpam = null;
              } else {
                _tmpSpam = _cursor.getInt(_cursorIndexOfSpam);
              }
              final String _tmpSuggestionName;
              if (_cursorIndexOfSuggestionName == -1 || _cursor.isNull(_cursorIndexOfSuggestionName)) {
                _tmpSuggestionName = null;
              } else {
                _tmpSuggestionName = _cursor.getString(_cursorIndexOfSuggestionName);
              }
              final String _tmpSuggestionJobTitleName;
              if (_cursorIndexOfSuggestionJobTitle == -1 || _cursor.isNull(_cursorIndexOfSuggestionJobTitle)) {
                _tmpSuggestionJobTitleName = null;
              } else {
                _tmpSuggestionJobTitleName = _cursor.getString(_cursorIndexOfSuggestionJobTitle);
              }
              final Boolean _tmpAttributesSpammer;
              final Integer _tmp_4;
              if (_cursorIndexOfAttributesSpammer == -1) {
                _tmp_4 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfAttributesSpammer)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfAttributesSpammer);
                }
              }
              if (_tmp_4 == null) {
                _tmpAttributesSpammer = null;
              } else {
                _tmpAttributesSpammer = _tmp_4 != 0;
              }
              final Boolean _tmpAttributesPrivate;
              final Integer _tmp_5;
              if (_cursorIndexOfAttributesPrivate == -1) {
                _tmp_5 = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfAttributesPrivate)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfAttributesPrivate);
                }
              }
              if (_tmp_5 == null) {
                _tmpAttributesPrivate = null;
              } else {
                _tmpAttributesPrivate = _tmp_5 != 0;
              }
              final Integer _tmpSimSubscriptionId;
              if (_cursorIndexOfSimSubscriptionId == -1 || _cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
                _tmpSimSubscriptionId = null;
              } else {
                _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
              }
              final String _tmpSimNumber;
              if (_cursorIndexOfSimNumber == -1 || _cursor.isNull(_cursorIndexOfSimNumber)) {
                _tmpSimNumber = null;
              } else {
                _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
              }
              final Integer _tmpTotalCount;
              if (_cursorIndexOfTotalCount == -1 || _cursor.isNull(_cursorIndexOfTotalCount)) {
                _tmpTotalCount = null;
              } else {
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
              }
              // The four sync columns are read with primitive defaults, then joined into one
              // SyncStatusDTO per row.
              final long _tmpCreatedAt;
              if (_cursorIndexOfCreatedAt == -1) {
                _tmpCreatedAt = 0;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final long _tmpUpdatedAt;
              if (_cursorIndexOfUpdatedAt == -1) {
                _tmpUpdatedAt = 0;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final int _tmpStatus;
              if (_cursorIndexOfStatus == -1) {
                _tmpStatus = 0;
              } else {
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              }
              final boolean _tmpIsSynced;
              if (_cursorIndexOfIsSynced == -1) {
                _tmpIsSynced = false;
              } else {
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_6 != 0;
              }
              final SyncStatusDTO _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpStatus,_tmpIsSynced);
              // Arguments are positional and must follow the LocalCallDto constructor order. Call
              // fields come first, then contact, caller, SIM, total count and sync status.
              _item = new LocalCallDto(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpDate,_tmpAttributesNotShow,_tmpContactUuid,_tmpAnchorUuid,_tmpWorkspaceId,_tmpAssignedTo,_tmpAssignedToEmail,_tmpAssignedToName,_tmpName_1,_tmpDoNotShow,_tmpIsArchived,_tmpJobTitle_1,_tmpThumbnail_1,_tmpBigSpammer,_tmpSpam,_tmpSuggestionName,_tmpSuggestionJobTitleName,_tmpAttributesSpammer,_tmpAttributesPrivate,_tmpSimSubscriptionId,_tmpSimNumber,_tmpTotalCount,_tmpSyncStatus);
              // Looks the row's contact up again with the same uuid used in the first pass. The
              // empty-list fallback means ExtendedCall never gets a null list.
              ArrayList _collectionCollabTags_1 = _collectionCollabTags.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_collectionCollabTags_1 == null) {
                _collectionCollabTags_1 = new ArrayList();
              }
              ArrayList _collectionNotes_1 = _collectionNotes.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_collectionNotes_1 == null) {
                _collectionNotes_1 = new ArrayList();
              }
              ArrayList _collectionNumbers_1 = _collectionNumbers.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_collectionNumbers_1 == null) {
                _collectionNumbers_1 = new ArrayList();
              }
              ArrayList _collectionEmails_1 = _collectionEmails.get(_cursor.getString(_cursorIndexOfContactUuid));
              if (_collectionEmails_1 == null) {
                _collectionEmails_1 = new ArrayList();
              }
              _result.add(new ExtendedCall(_item,_collectionCollabTags_1,_collectionNotes_1,_collectionNumbers_1,_collectionEmails_1));
            }
            // Marked successful only after every row is built. An exception skips this, and
            // endTransaction then rolls back.
            CallDaoImpl.getDatabase(CallDaoImpl.this).setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this finally is nested
            // inside the one that ends it.
            _cursor.close();
          }
        } finally {
          CallDaoImpl.getDatabase(CallDaoImpl.this).endTransaction();
        }
      }
    });
  }

  // Returns up to limit calls not yet synced (is_synced = 0), newest call_date first. A limit of 0
  // gives an empty list, and SQLite treats a negative LIMIT as no upper bound.
  @Override
  public Single<List<CallInfoDTO>> getAllCallList() {
    return DaoQueries.single(getDatabase(this), DaoQueries.acquire("SELECT * FROM call"), false,
        DaoQueries.each(c -> new CallInfoDTO(DaoQueries.string(c, "uuid"),
            DaoQueries.string(c, "thumbnail"), DaoQueries.string(c, "job_title"),
            DaoQueries.getInt(c, "duration"), DaoQueries.string(c, "name"),
            DaoQueries.string(c, "formatte_phone"), DaoQueries.string(c, "normalized_phone"),
            DaoQueries.string(c, "phone_number"), DaoQueries.string(c, "type"),
            DaoQueries.getLong(c, "call_date"), DaoQueries.bool(c, "attr_not_show"),
            DaoQueries.bool(c, "deleted"), DaoQueries.nullableInt(c, "sim_subscription_id"),
            DaoQueries.string(c, "sim_number"),
            new SyncStatusDTO(DaoQueries.getLong(c, "created_at"), DaoQueries.getLong(c, "updated_at"),
                DaoQueries.getInt(c, "sync_status"), DaoQueries.bool(c, "is_synced")))));
  }

  @Override
  public Single<List<CallInfoDTO>> getUnsyncedCalls(int limit) {
    final String _sql = "SELECT * from call WHERE is_synced = 0 ORDER BY call_date DESC LIMIT ?";
    // Takes a pooled statement with one bind slot for the LIMIT value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused on every subscription, so each run of the Single uses the same
    // limit.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<CallInfoDTO>>() {
      @Override
      public List<CallInfoDTO> call() throws Exception {
        // One plain read, so no transaction and no copy of the cursor are asked for.
        final Cursor _cursor = DBUtil.query(CallDaoImpl.getDatabase(CallDaoImpl.this), _statement, false, null);
        try {
          // SELECT * must supply every column named below. If the table lacks one,
          // getColumnIndexOrThrow throws and the Single fails.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFormattedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "formatte_phone");
          final int _cursorIndexOfNormalizedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_phone");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The date column is named call_date in the table, unlike the other unprefixed names
          // here.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_date");
          final int _cursorIndexOfAttributesNotShow = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_not_show");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSimSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_subscription_id");
          final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_number");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final List<CallInfoDTO> _result = new ArrayList<CallInfoDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallInfoDTO _item;
            final String _tmpUuid;
            // Nullable text and boxed columns check for NULL. The primitive ones below are read
            // without a check.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final int _tmpDuration;
            // duration, call_date, created_at, updated_at and sync_status are read with no NULL
            // check.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFormattedPhone;
            if (_cursor.isNull(_cursorIndexOfFormattedPhone)) {
              _tmpFormattedPhone = null;
            } else {
              _tmpFormattedPhone = _cursor.getString(_cursorIndexOfFormattedPhone);
            }
            final String _tmpNormalizedPhone;
            if (_cursor.isNull(_cursorIndexOfNormalizedPhone)) {
              _tmpNormalizedPhone = null;
            } else {
              _tmpNormalizedPhone = _cursor.getString(_cursorIndexOfNormalizedPhone);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            // deleted and attr_not_show are stored as integers. Any nonzero value counts as true.
            final boolean _tmpAttributesNotShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttributesNotShow);
            _tmpAttributesNotShow = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            final Integer _tmpSimSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSimSubscriptionId)) {
              _tmpSimSubscriptionId = null;
            } else {
              _tmpSimSubscriptionId = _cursor.getInt(_cursorIndexOfSimSubscriptionId);
            }
            final String _tmpSimNumber;
            if (_cursor.isNull(_cursorIndexOfSimNumber)) {
              _tmpSimNumber = null;
            } else {
              _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            // The four sync columns are joined into one SyncStatusDTO before the call object is
            // built.
            final SyncStatusDTO _tmpSyncStatus = new SyncStatusDTO(_tmpCreatedAt,_tmpUpdatedAt,_tmpStatus,_tmpIsSynced);
            // Arguments are positional and must follow the CallInfoDTO constructor order. The sync
            // status comes last.
            _item = new CallInfoDTO(_tmpUuid,_tmpThumbnail,_tmpJobTitle,_tmpDuration,_tmpName,_tmpFormattedPhone,_tmpNormalizedPhone,_tmpPhoneNumber,_tmpType,_tmpDate,_tmpAttributesNotShow,_tmpDeleted,_tmpSimSubscriptionId,_tmpSimNumber,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this callable is collected. It has to
      // outlive the call because every new subscription runs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
