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
import androidx.room.util.StringUtil;
import io.reactivex.Single;
import app.sync5.SyncStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of CallDao. Reads map the call table onto CallInfoDTO and join
 * contact data for ExtendedCall. Every Single-returning method binds its arguments when it is
 * called, but runs the query only when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallDaoImpl implements CallDao {
  private final RoomDatabase __db;
  private final SharedSQLiteStatement __firstSharedStatement;
  private final SharedSQLiteStatement __secondSharedStatement;
  private final SharedSQLiteStatement __thirdSharedStatement;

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

}
