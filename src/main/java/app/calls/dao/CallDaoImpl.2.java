package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import io.reactivex.Single;
import app.sync5.SyncStatusDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room access to call rows. Each read that touches several tables runs inside a transaction, and
 * every cursor is closed in a finally block.
 */
public final class CallDaoImpl implements CallDao {
  private final RoomDatabase __db;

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
              final CallDetailsDTO _tmpCall = new CallDetailsDTO(_tmpUuid, _tmpThumbnail, _tmpJobTitle, _tmpDuration,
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
}
