package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.sync5.SyncStatusDTO;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the call table through Room. Query methods return Singles that run on
 * subscription; updateCall runs directly on the caller's thread.
 */
public final class CallDaoImpl implements CallDao {
  /**
   * The database is shared with the rest of the app. This class opens transactions on it but never
   * closes it.
   */
  private final RoomDatabase __db;
  /**
   * Used only by updateCall; each call writes one CallInfoDTO inside its own transaction.
   */
  private final EntityDeletionOrUpdateAdapter<CallInfoDTO> updateAdapter;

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
      updateAdapter.handle(call);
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
}
