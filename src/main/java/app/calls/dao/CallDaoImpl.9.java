package app.calls.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import io.reactivex.Single;
import app.sync5.SyncStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Room queries that read calls joined with their contacts, each call grouped with the
// tags, notes, numbers and e-mails of its contact.
public final class CallDaoImpl implements CallDao {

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
}
