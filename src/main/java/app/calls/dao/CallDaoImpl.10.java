package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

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

// Reads calls with their contact, caller and sync data from the database.
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallDaoImpl implements CallDao {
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
