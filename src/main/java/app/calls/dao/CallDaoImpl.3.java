package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync5.SyncStatusDTO;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the call table. Each method returns a Single or Completable, and the database is
 * touched only when that result is subscribed.
 */
public final class CallDaoImpl implements CallDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CallInfoDTO> callInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CallInfoDTO> callUpdateAdapter;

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
                    CallDaoImpl.fetchTagRelationship(CallDaoImpl.this, firstRelationMap);
                    CallDaoImpl.fetchNoteRelationship(CallDaoImpl.this, secondRelationMap);
                    CallDaoImpl.fetchNumberRelationship(CallDaoImpl.this, thirdRelationMap);
                    CallDaoImpl.fetchEmailRelationship(CallDaoImpl.this, fourthRelationMap);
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
}
