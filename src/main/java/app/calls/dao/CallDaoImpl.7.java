package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync5.SyncStatusDTO;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the call, contact and contact_number tables. Every query maps columns by
 * position, so the index passed to each cursor getter must match the order of the SELECT list
 * above it.
 */
@SuppressWarnings("unchecked")
public final class CallDaoImpl implements CallDao {
  /**
   * Used for every query and transaction in this class. Reads that also load related lists use it
   * to keep those reads in one transaction.
   */
  private final RoomDatabase database;

  /**
   * Writes whole CallInfoDTO lists for insertCallList. It is only called inside a transaction
   * opened there.
   */
  private final EntityInsertionAdapter<CallInfoDTO> insertionAdapter;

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
        database.beginTransaction();
        try {
          // Column 17 is contact_uuid. It keys all four relation maps, and the WHERE clause keeps
          // it non-null in this query.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // One list per distinct contact uuid. Rows for the same contact later get the same
            // list instance, not copies.
            final ArrayMap<String, ArrayList<LocalCollabTagDto>> _collectionCollabTagDTO = new ArrayMap<String, ArrayList<LocalCollabTagDto>>();
            final ArrayMap<String, ArrayList<LocalContactNote>> _collectionNoteDTO = new ArrayMap<String, ArrayList<LocalContactNote>>();
            final ArrayMap<String, ArrayList<LocalContactNumber>> _collectionNumberDTO = new ArrayMap<String, ArrayList<LocalContactNumber>>();
            final ArrayMap<String, ArrayList<LocalContactEmail>> _collectionEmailDTO = new ArrayMap<String, ArrayList<LocalContactEmail>>();
            // First pass only collects keys. No row objects are built until the maps have been
            // filled.
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(17);
              if (_collectionCollabTagDTO.get(_tmpKey) == null) {
                _collectionCollabTagDTO.put(_tmpKey, new ArrayList<LocalCollabTagDto>());
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(17);
              if (_collectionNoteDTO.get(_tmpKey_1) == null) {
                _collectionNoteDTO.put(_tmpKey_1, new ArrayList<LocalContactNote>());
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(17);
              if (_collectionNumberDTO.get(_tmpKey_2) == null) {
                _collectionNumberDTO.put(_tmpKey_2, new ArrayList<LocalContactNumber>());
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(17);
              if (_collectionEmailDTO.get(_tmpKey_3) == null) {
                _collectionEmailDTO.put(_tmpKey_3, new ArrayList<LocalContactEmail>());
              }
            }
            // Rewind so the second loop starts again at the first row. Without it, moveToNext
            // would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // The maps must be filled before the second pass, which hands out whatever these calls
            // leave in the lists.
            CallDaoImpl.this.fillCollabTagsFor(_collectionCollabTagDTO);
            CallDaoImpl.this.fillNotesFor(_collectionNoteDTO);
            CallDaoImpl.this.fillNumbersFor(_collectionNumberDTO);
            CallDaoImpl.this.fillEmailsFor(_collectionEmailDTO);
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
              final String _tmpCallerContactSpamClassification;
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
              final String _tmpCallSimSubscriptionName;
              _tmpCallSimSubscriptionName = null;

              // Argument order must follow the LocalCallDto constructor exactly. Many neighbours
              // share a type, so a swap would still compile.
              _tmpCall = new LocalCallDto(_tmpCallUuid,_tmpCallThumbnailUrl,_tmpCallJobTitleText,_tmpCallDuration,_tmpCallName,_tmpCallFormattedPhone,_tmpCallNormalizedPhone,_tmpCallPhoneNumber,_tmpCallCallType,_tmpCallCallDate,_tmpCallDoNotShow,_tmpCallerContactUuid,_tmpCallerContactAnchorId,_tmpCallerWorkspaceId,_tmpCallerContactPendingAction,null,null,_tmpCallerContactName,_tmpCallerContactDoNotShow,_tmpCallerContactIsArchived,_tmpCallerContactJobTitle,_tmpCallerContactThumbnailUrl,_tmpCallerContactBigSpammer,_tmpCallerContactConfidence,_tmpCallerContactSuggestionName,_tmpCallerContactSuggestionJobTitleText,_tmpCallerContactIsSpammer,_tmpCallerContactSpamClassification,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallSimSubscriptionName,new SyncStatusDTO(_tmpCallCreatedAt,_tmpCallUpdatedAt,_tmpCallSyncStatusId,_tmpIsSynced));
              final ArrayList<LocalCollabTagDto> _tmpTagsCollection;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(17);
              _tmpTagsCollection = _collectionCollabTagDTO.get(_tmpKey_4);
              final List<LocalCollabTagDto> _tmpTags;
              // Falls back to a fresh empty list if the key is missing from the map, so
              // ExtendedCall never receives null lists.
              if(_tmpTagsCollection != null) {
                _tmpTags = _tmpTagsCollection;
              } else {
                _tmpTags = new ArrayList<LocalCollabTagDto>();
              }
              final ArrayList<LocalContactNote> _tmpNotesCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(17);
              _tmpNotesCollection = _collectionNoteDTO.get(_tmpKey_5);
              final List<LocalContactNote> _tmpNotes;
              if(_tmpNotesCollection != null) {
                _tmpNotes = _tmpNotesCollection;
              } else {
                _tmpNotes = new ArrayList<LocalContactNote>();
              }
              final ArrayList<LocalContactNumber> _tmpNumbersCollection;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(17);
              _tmpNumbersCollection = _collectionNumberDTO.get(_tmpKey_6);
              final List<LocalContactNumber> _tmpNumbers;
              if(_tmpNumbersCollection != null) {
                _tmpNumbers = _tmpNumbersCollection;
              } else {
                _tmpNumbers = new ArrayList<LocalContactNumber>();
              }
              final ArrayList<LocalContactEmail> _tmpEmailsCollection;
              final String _tmpKey_7;
              _tmpKey_7 = _cursor.getString(17);
              _tmpEmailsCollection = _collectionEmailDTO.get(_tmpKey_7);
              final List<LocalContactEmail> _tmpEmails;
              if(_tmpEmailsCollection != null) {
                _tmpEmails = _tmpEmailsCollection;
              } else {
                _tmpEmails = new ArrayList<LocalContactEmail>();
              }
              _result.add(new ExtendedCall(_tmpCall,_tmpTags,_tmpNotes,_tmpNumbers,_tmpEmails));
            }
            // Marked successful only after every row is mapped. Any exception ends the transaction
            // without it.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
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
    return RxRoom.createObservable(database, false, new String[] {"collab_tag_board_column","CollabTagLocalDTO","contact_note","contact_number","contact_email","call","contact"}, new Callable<List<ExtendedCall>>() {
      @Override
      public List<ExtendedCall> call() throws Exception {
        // LEFT JOINs can leave contact columns NULL here, so the key at index 17 may be null. Such
        // rows all share one null key.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final ArrayMap<String, ArrayList<LocalCollabTagDto>> _collectionCollabTagDTO = new ArrayMap<String, ArrayList<LocalCollabTagDto>>();
          final ArrayMap<String, ArrayList<LocalContactNote>> _collectionNoteDTO = new ArrayMap<String, ArrayList<LocalContactNote>>();
          final ArrayMap<String, ArrayList<LocalContactNumber>> _collectionNumberDTO = new ArrayMap<String, ArrayList<LocalContactNumber>>();
          final ArrayMap<String, ArrayList<LocalContactEmail>> _collectionEmailDTO = new ArrayMap<String, ArrayList<LocalContactEmail>>();
          while(_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(17);
            if (_collectionCollabTagDTO.get(_tmpKey) == null) {
              _collectionCollabTagDTO.put(_tmpKey, new ArrayList<LocalCollabTagDto>());
            }
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(17);
            if (_collectionNoteDTO.get(_tmpKey_1) == null) {
              _collectionNoteDTO.put(_tmpKey_1, new ArrayList<LocalContactNote>());
            }
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(17);
            if (_collectionNumberDTO.get(_tmpKey_2) == null) {
              _collectionNumberDTO.put(_tmpKey_2, new ArrayList<LocalContactNumber>());
            }
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(17);
            if (_collectionEmailDTO.get(_tmpKey_3) == null) {
              _collectionEmailDTO.put(_tmpKey_3, new ArrayList<LocalContactEmail>());
            }
          }
          // Rewind after the key pass, as in getCallDetailsPage. The second loop depends on it.
          _cursor.moveToPosition(-1);
          CallDaoImpl.this.fillCollabTagsFor(_collectionCollabTagDTO);
          CallDaoImpl.this.fillNotesFor(_collectionNoteDTO);
          CallDaoImpl.this.fillNumbersFor(_collectionNumberDTO);
          CallDaoImpl.this.fillEmailsFor(_collectionEmailDTO);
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
            final String _tmpCallerContactSpamClassification;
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
            final String _tmpCallSimSubscriptionName;
            _tmpCallSimSubscriptionName = null;

            _tmpCall = new LocalCallDto(_tmpCallUuid,_tmpCallThumbnailUrl,_tmpCallJobTitleText,_tmpCallDuration,_tmpCallName,_tmpCallFormattedPhone,_tmpCallNormalizedPhone,_tmpCallPhoneNumber,_tmpCallCallType,_tmpCallCallDate,_tmpCallDoNotShow,_tmpCallerContactUuid,_tmpCallerContactAnchorId,_tmpCallerWorkspaceId,_tmpCallerContactPendingAction,null,null,_tmpCallerContactName,_tmpCallerContactDoNotShow,_tmpCallerContactIsArchived,_tmpCallerContactJobTitle,_tmpCallerContactThumbnailUrl,_tmpCallerContactBigSpammer,_tmpCallerContactConfidence,_tmpCallerContactSuggestionName,_tmpCallerContactSuggestionJobTitleText,_tmpCallerContactIsSpammer,_tmpCallerContactSpamClassification,_tmpCallSimSubscriptionId,_tmpCallSimNumber,_tmpCallSimSubscriptionName,new SyncStatusDTO(_tmpCallCreatedAt,_tmpCallUpdatedAt,_tmpCallSyncStatusId,_tmpIsSynced));
            final ArrayList<LocalCollabTagDto> _tmpTagsCollection;
            final String _tmpKey_4;
            _tmpKey_4 = _cursor.getString(17);
            _tmpTagsCollection = _collectionCollabTagDTO.get(_tmpKey_4);
            final List<LocalCollabTagDto> _tmpTags;
            if(_tmpTagsCollection != null) {
              _tmpTags = _tmpTagsCollection;
            } else {
              _tmpTags = new ArrayList<LocalCollabTagDto>();
            }
            final ArrayList<LocalContactNote> _tmpNotesCollection;
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(17);
            _tmpNotesCollection = _collectionNoteDTO.get(_tmpKey_5);
            final List<LocalContactNote> _tmpNotes;
            if(_tmpNotesCollection != null) {
              _tmpNotes = _tmpNotesCollection;
            } else {
              _tmpNotes = new ArrayList<LocalContactNote>();
            }
            final ArrayList<LocalContactNumber> _tmpNumbersCollection;
            final String _tmpKey_6;
            _tmpKey_6 = _cursor.getString(17);
            _tmpNumbersCollection = _collectionNumberDTO.get(_tmpKey_6);
            final List<LocalContactNumber> _tmpNumbers;
            if(_tmpNumbersCollection != null) {
              _tmpNumbers = _tmpNumbersCollection;
            } else {
              _tmpNumbers = new ArrayList<LocalContactNumber>();
            }
            final ArrayList<LocalContactEmail> _tmpEmailsCollection;
            final String _tmpKey_7;
            _tmpKey_7 = _cursor.getString(17);
            _tmpEmailsCollection = _collectionEmailDTO.get(_tmpKey_7);
            final List<LocalContactEmail> _tmpEmails;
            if(_tmpEmailsCollection != null) {
              _tmpEmails = _tmpEmailsCollection;
            } else {
              _tmpEmails = new ArrayList<LocalContactEmail>();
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
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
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
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // Column 1 is selected but not read, so the sim subscription id is always null in the
            // result.
            _tmpSimSubscriptionId = null;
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
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE call SET deleted = 1 WHERE uuid IN (");
    final int _inputSize = uuidList.size();
    // One placeholder per uuid. An empty list gives "IN ()", which updates nothing and returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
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
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

}
