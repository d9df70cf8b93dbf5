package app.calls.dao;

import ai.sync.calls.calls.data.local.CallInfoDTO;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;

import app.sync5.SyncStatusDTO;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the call and contact tables. Reads are exposed as Rx streams and the insert as a
 * deferred Single. Column positions in each mapper follow the SELECT order of its SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallDaoImpl implements CallDao {
  private final RoomDatabase __db;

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
}
