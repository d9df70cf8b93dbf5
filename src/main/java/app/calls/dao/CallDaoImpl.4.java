package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;
import app.sync5.SyncStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the call table. Each query method binds its arguments right away but runs
 * only when the returned Single is subscribed, on whatever scheduler the caller picks.
 */
public final class CallDaoImpl implements CallDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmt;

  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPhoneAndDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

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
          __fetchRelationshipcollabTagsAsappCallsDbModuleCollabTagDto(_collectionCollabTags);
          __fetchRelationshipnotesAsappCallsDbRelationsNoteDto(_collectionNotes);
          __fetchRelationshipnumbersAsappCallsDbModulePhoneNumberDto(_collectionNumbers);
          __fetchRelationshipemailsAsappCallsDbModuleEmailDto(_collectionEmails);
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
}
