package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO;
import ai.sync.calls.common.data.note.local.ContactNoteDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnLocalDTO;
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexItemLocalDTO;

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
import app.sync5.SyncStatusDTO;
import app.talvimex.views.CollabTagLinkView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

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
    private void fillCollabTags(final ArrayMap<String, ArrayList<CollabTagLinkView>> _map) {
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
            ArrayMap<String, ArrayList<CollabTagLinkView>> _tmpInnerMap = new ArrayMap<String, ArrayList<CollabTagLinkView>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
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
                    _tmpInnerMap = new ArrayMap<String, ArrayList<CollabTagLinkView>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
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
            final ArrayMap<String, CollabTalviMexColumnLocalDTO> _collectionColumnImportances = new ArrayMap<String, CollabTalviMexColumnLocalDTO>();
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
                final ArrayList<CollabTagLinkView> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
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
                    final CollabTalviMexItemLocalDTO _item_1 = new CollabTalviMexItemLocalDTO(_tmpUuid, _tmpNextUuid, _tmpContactUuid, _tmpColumnUuid, _tmpSync);
                    // The column is null when no board column with that uuid was found, so a link
                    // may carry a null column.
                    final CollabTalviMexColumnLocalDTO _tmpColumn = _collectionColumnImportances.get(_cursor.getString(_cursorIndexOfColumnUuid));
                    _tmpRelation.add(new CollabTagLinkView(_item_1, _tmpColumn));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when building a row throws.
            _cursor.close();
        }
    }

    // Fills the values of the map with the board columns whose uuid is the key.
    private void fillCollabColumns(
            final ArrayMap<String, CollabTalviMexColumnLocalDTO> _map) {
        // Unlike the list loaders, this one writes its results into the map values. Keys with no
        // matching column keep a null value.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, CollabTalviMexColumnLocalDTO> _tmpInnerMap = new ArrayMap<String, CollabTalviMexColumnLocalDTO>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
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
                    _map.putAll((Map<String, CollabTalviMexColumnLocalDTO>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, CollabTalviMexColumnLocalDTO>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillCollabColumns(_tmpInnerMap);
                _map.putAll((Map<String, CollabTalviMexColumnLocalDTO>) _tmpInnerMap);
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
                    final CollabTalviMexColumnLocalDTO _item_1;
                    _item_1 = new CollabTalviMexColumnLocalDTO(_tmpUuid, _tmpNextUuid, _tmpTitle, _tmpColor, _tmpSortType, _tmpIsAutoSave, _tmpBoardId, _tmpSync, _tmpOrderSync);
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
}
