/*
 * Writes, reads and watches contact notes scoped by workspace, and joins each note with its
 * contact's name, thumbnail, one phone and one email. Writes go either through three statement
 * adapters that share one binding routine, or through DaoQueries helpers for single SQL
 * statements. Reads map cursors by column name through two row readers. A note is removed in two
 * steps: markPendingRemove flags it so the reads that filter on pending_action hide it, and the
 * row stays until deleteByUuid or deleteNotesByUuids drops it. Several queries exist twice, once
 * as a one-shot Single and once as an Observable.
 */
package app.contactnote;

import ai.sync.calls.common.data.note.local.ContactNoteDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.note.mapper.NoteWithContactDTO;
import app.room.dao.DaoQueries;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Room access to contact_note, written by hand in the style of Room's generated code. The queries
 * are those of {@link ContactNoteDao}; searchNotes matches through contact_note_fts, which the
 * database keeps in step with contact_note.
 */
public final class ContactNoteDaoImpl implements ContactNoteDao {
  /** Reads contact_note rows. */
  public static final DaoQueries.Rows<ContactNoteDTO> NOTES = DaoQueries.each(ContactNoteDaoImpl::readNote);

  /**
   * Reads the joined list queries by the aliases they select, so renaming an alias in any of those
   * queries means changing it here too.
   */
  private static final DaoQueries.Rows<NoteWithContactDTO> __notesWithContact = DaoQueries.each(cursor ->
      new NoteWithContactDTO(DaoQueries.string(cursor, "uuid"), DaoQueries.string(cursor, "contact_uuid"),
          DaoQueries.string(cursor, "contact_phone"), DaoQueries.string(cursor, "email"), DaoQueries.string(cursor, "name"),
          DaoQueries.string(cursor, "suggestion_name"), DaoQueries.string(cursor, "thumbnail"), DaoQueries.string(cursor, "content"),
          DaoQueries.getLong(cursor, "updated_at"), DaoQueries.getLong(cursor, "created_at"), DaoQueries.string(cursor, "pending_action"),
          DaoQueries.string(cursor, "created_by"), DaoQueries.string(cursor, "updated_by")));

  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE, used by insertIgnore and insertAllIgnore: a note whose row conflicts is
   * skipped.
   */
  private final EntityInsertionAdapter<ContactNoteDTO> __insertionAdapterOfContactNoteDTO;

  /**
   * INSERT OR ABORT, used by insertNote: a conflict throws instead of being skipped.
   */
  private final EntityInsertionAdapter<ContactNoteDTO> __insertionAdapterOfContactNoteDTO_1;

  /**
   * bindNote fills parameters 1 to 9 for the SET list, and the tenth, the uuid in the WHERE
   * clause, is bound after it.
   */
  private final EntityDeletionOrUpdateAdapter<ContactNoteDTO> __updateAdapterOfContactNoteDTO;

  public ContactNoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactNoteDTO = new EntityInsertionAdapter<ContactNoteDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_note` (`uuid`,`contact_uuid`,`content`,`created_at`,`updated_at`,`pending_action`,`workspace_id`,`created_by`,`updated_by`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactNoteDTO value) {
        bindNote(stmt, value);
      }
    };
    this.__insertionAdapterOfContactNoteDTO_1 = new EntityInsertionAdapter<ContactNoteDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `contact_note` (`uuid`,`contact_uuid`,`content`,`created_at`,`updated_at`,`pending_action`,`workspace_id`,`created_by`,`updated_by`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactNoteDTO value) {
        bindNote(stmt, value);
      }
    };
    this.__updateAdapterOfContactNoteDTO = new EntityDeletionOrUpdateAdapter<ContactNoteDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_note` SET `uuid` = ?,`contact_uuid` = ?,`content` = ?,`created_at` = ?,`updated_at` = ?,`pending_action` = ?,`workspace_id` = ?,`created_by` = ?,`updated_by` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactNoteDTO value) {
        bindNote(stmt, value);
        stmt.bindString(10, value.getUuid());
      }
    };
  }

  /**
   * Empty because these columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The parameter numbers follow the column order shared by all three adapter queries, so a column
   * added to one query must be added to every query and here, at the same position. pending_action
   * is the only value checked for null: null binds SQL NULL, which the reads treat as no pending
   * action.
   */
  private static void bindNote(SupportSQLiteStatement stmt, ContactNoteDTO value) {
    stmt.bindString(1, value.getUuid());
    stmt.bindString(2, value.getContactUuid());
    stmt.bindString(3, value.getContent());
    stmt.bindLong(4, value.getCreatedAt());
    stmt.bindLong(5, value.getUpdatedAt());
    if (value.getPendingAction() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getPendingAction());
    }
    stmt.bindString(7, value.getWorkspaceId());
    stmt.bindString(8, value.getCreatedBy());
    stmt.bindString(9, value.getUpdatedBy());
  }

  /**
   * Reads columns by name, so it works on any cursor that carries these nine columns, including
   * observeNoteByPhone's aliased projection. The constructor arguments follow the same order as
   * bindNote.
   */
  public static ContactNoteDTO readNote(Cursor cursor) {
    return new ContactNoteDTO(DaoQueries.string(cursor, "uuid"), DaoQueries.string(cursor, "contact_uuid"),
        DaoQueries.string(cursor, "content"), DaoQueries.getLong(cursor, "created_at"), DaoQueries.getLong(cursor, "updated_at"),
        DaoQueries.string(cursor, "pending_action"), DaoQueries.string(cursor, "workspace_id"),
        DaoQueries.string(cursor, "created_by"), DaoQueries.string(cursor, "updated_by"));
  }

  @Override
  public long insertIgnore(ContactNoteDTO obj) {
    // Room's check that this blocking call is not made inside a suspending transaction; insertNote
    // and insertOrUpdate do not make it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id of the new note, or -1 when the insert is ignored.
      final long _result = __insertionAdapterOfContactNoteDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(List<? extends ContactNoteDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id for each note, in input order, with -1 for each ignored note.
      final List<Long> _result = __insertionAdapterOfContactNoteDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertNote(final ContactNoteDTO contactNoteDTO) {
    // Nothing is written until the Completable is subscribed, and the write runs on the
    // subscriber's thread. A conflict makes the Completable fail and rolls the transaction back.
    return Completable.fromCallable(() -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfContactNoteDTO_1.insert(contactNoteDTO);
        __db.setTransactionSuccessful();
        return null;
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public void update(ContactNoteDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactNoteDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<? extends ContactNoteDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactNoteDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(ContactNoteDTO obj) {
    // All reads and writes made by the interface's default insertOrUpdate share this transaction,
    // so they commit or roll back together.
    __db.beginTransaction();
    try {
      final long _result = ContactNoteDao.DefaultImpls.insertOrUpdate(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(ContactNoteDTO obj) {
    // Unlike insertOrUpdate, upsert and insertNotes open no transaction of their own here.
    return ContactNoteDao.DefaultImpls.upsert(this, obj);
  }

  @Override
  public void insertNotes(List<ContactNoteDTO> notes) {
    ContactNoteDao.DefaultImpls.insertNotes(this, notes);
  }

  @Override
  public Cursor rawQuery(androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    return __db.query(query, null);
  }

  @Override
  public int deleteByUuid(String uuid) {
    // Deletes the row outright, whether or not it is flagged for removal.
    return DaoQueries.execute(__db, "DELETE FROM contact_note WHERE uuid=?", uuid);
  }

  @Override
  public Single<List<NoteWithContactDTO>> observeRecentNotes(int limit, String workspaceId) {
    // The NULL check matters: pending_action != 'remove' is NULL, not true, when pending_action is
    // NULL, so without it every note with no pending action would disappear. The LEFT JOINs give
    // one row for each phone and email pair; a contact with two phones and two emails yields four
    // rows for one note. GROUP BY contact_note.uuid folds these into one row, whose phone and
    // email come from whichever of those rows SQLite picks. Arguments follow the placeholders:
    // workspace, then limit.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        \n           SELECT\n                contact_note.uuid AS uuid,\n                contact_note.contact_uuid AS contact_uuid,\n                contact.name AS name,\n                contact.suggestion_name AS suggestion_name,\n                contact.thumbnail AS thumbnail,\n                contact_note.content AS content,\n                contact_note.updated_at AS updated_at,\n                contact_note.created_at AS created_at,\n                contact_note.pending_action AS pending_action,\n                contact_note.workspace_id AS workspace_id,\n                contact_note.created_by AS created_by,\n                contact_note.updated_by AS updated_by,\n                contact_number.phone AS contact_phone,\n                contact_email.email AS email\n            FROM \n                contact_note\n                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid\n                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid\n        \n        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')\n        AND (contact_note.workspace_id = ?)\n        GROUP BY contact_note.uuid\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ", workspaceId, limit), false, __notesWithContact);
  }

  @Override
  public Single<List<NoteWithContactDTO>> observeVisibleNotes(int limit, boolean notShow, String workspaceId) {
    // contact.attr_not_show = ? also drops notes that have no matching contact row, because the
    // LEFT JOIN leaves that column NULL and the comparison is not true. Otherwise this matches
    // observeRecentNotes, with the flag bound first.
    return DaoQueries.single(__db, DaoQueries.acquire("\n          \n           SELECT\n                contact_note.uuid AS uuid,\n                contact_note.contact_uuid AS contact_uuid,\n                contact.name AS name,\n                contact.suggestion_name AS suggestion_name,\n                contact.thumbnail AS thumbnail,\n                contact_note.content AS content,\n                contact_note.updated_at AS updated_at,\n                contact_note.created_at AS created_at,\n                contact_note.pending_action AS pending_action,\n                contact_note.workspace_id AS workspace_id,\n                contact_note.created_by AS created_by,\n                contact_note.updated_by AS updated_by,\n                contact_number.phone AS contact_phone,\n                contact_email.email AS email\n            FROM \n                contact_note\n                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid\n                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid\n        \n                    WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') \n                            AND contact.attr_not_show =?\n                            AND (contact_note.workspace_id = ?)\n                    GROUP BY contact_note.uuid\n                    ORDER BY updated_at DESC\n                    LIMIT ?\n        ", notShow, workspaceId, limit), false, __notesWithContact);
  }

  @Override
  public Single<List<NoteWithContactDTO>> searchNotes(String query, int limit, String workspaceId) {
    // The inner join to contact_note_fts keeps only notes whose indexed content matches the query.
    // The query is passed to MATCH as full-text search syntax, so an ill-formed expression makes
    // SQLite raise an error.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT\n        contact_note.uuid AS uuid,\n        contact_note.contact_uuid AS contact_uuid, \n        contact.name AS name,\n        contact.suggestion_name AS suggestion_name, \n        contact.thumbnail AS thumbnail, \n        contact_note.content AS content, \n        contact_note.updated_at AS updated_at,\n        contact_note.created_at AS created_at,\n        contact_note.pending_action AS pending_action,\n        contact_note.workspace_id AS workspace_id,\n        contact_note.created_by AS created_by,\n        contact_note.updated_by AS updated_by,\n        contact_number.phone AS contact_phone,\n        contact_email.email AS email\n        \n        FROM contact_note\n        JOIN contact_note_fts ON (contact_note.uuid == contact_note_fts.uuid)\n        LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid\n        LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n        LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid\n          \n        WHERE contact_note_fts.content MATCH ? \n        AND contact_note.workspace_id = ?\n        AND (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')\n        GROUP BY contact_note.uuid\n        ORDER BY updated_at DESC LIMIT ? ", query, workspaceId, limit), false, __notesWithContact);
  }

  @Override
  public Observable<List<NoteWithContactDTO>> observeFilteredNotes(int limit, boolean notShow, String workspaceId) {
    // The same SQL and argument order as observeVisibleNotes, as an Observable over the four
    // tables the query reads.
    return DaoQueries.observable(__db, new String[] {"contact_note", "contact", "contact_number", "contact_email"}, DaoQueries.acquire("\n        \n           SELECT\n                contact_note.uuid AS uuid,\n                contact_note.contact_uuid AS contact_uuid,\n                contact.name AS name,\n                contact.suggestion_name AS suggestion_name,\n                contact.thumbnail AS thumbnail,\n                contact_note.content AS content,\n                contact_note.updated_at AS updated_at,\n                contact_note.created_at AS created_at,\n                contact_note.pending_action AS pending_action,\n                contact_note.workspace_id AS workspace_id,\n                contact_note.created_by AS created_by,\n                contact_note.updated_by AS updated_by,\n                contact_number.phone AS contact_phone,\n                contact_email.email AS email\n            FROM \n                contact_note\n                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid\n                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid\n        \n        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')\n        AND contact.attr_not_show =?\n        AND (contact_note.workspace_id = ?)\n        GROUP BY contact_note.uuid\n        ORDER BY updated_at DESC\n        LIMIT ? ", notShow, workspaceId, limit), false, __notesWithContact);
  }

  @Override
  public Observable<List<NoteWithContactDTO>> observeWorkspaceNotes(int limit, String workspaceId) {
    // The same SQL and argument order as observeRecentNotes, as an Observable over the same four
    // tables.
    return DaoQueries.observable(__db, new String[] {"contact_note", "contact", "contact_number", "contact_email"}, DaoQueries.acquire("\n        \n           SELECT\n                contact_note.uuid AS uuid,\n                contact_note.contact_uuid AS contact_uuid,\n                contact.name AS name,\n                contact.suggestion_name AS suggestion_name,\n                contact.thumbnail AS thumbnail,\n                contact_note.content AS content,\n                contact_note.updated_at AS updated_at,\n                contact_note.created_at AS created_at,\n                contact_note.pending_action AS pending_action,\n                contact_note.workspace_id AS workspace_id,\n                contact_note.created_by AS created_by,\n                contact_note.updated_by AS updated_by,\n                contact_number.phone AS contact_phone,\n                contact_email.email AS email\n            FROM \n                contact_note\n                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid\n                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid\n        \n        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')\n        AND (contact_note.workspace_id = ?)\n        GROUP BY contact_note.uuid\n        ORDER BY updated_at DESC\n        LIMIT ? ", workspaceId, limit), false, __notesWithContact);
  }

  @Override
  public Observable<List<ContactNoteDTO>> findNotesForContact(String contactUuid) {
    // Returns notes newest first and hides those flagged 'remove'; observeNotesOfContact runs this
    // same query as a Single.
    return DaoQueries.observable(__db, new String[] {"contact_note"}, DaoQueries.acquire("SELECT * FROM contact_note WHERE contact_uuid = ? AND ( pending_action IS NULL OR pending_action != 'remove' ) ORDER BY updated_at DESC ", contactUuid), false, NOTES);
  }

  @Override
  public Single<List<ContactNoteDTO>> observePendingNotes(String workspaceUuid) {
    // Unlike the list reads, this includes notes flagged 'remove', since any non-null pending
    // action counts.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact_note WHERE pending_action IS NOT NULL and workspace_id = ?", workspaceUuid), false, NOTES);
  }

  @Override
  public void markPendingRemove(String uuid) {
    // Only flags the row; it stays in the table, and the reads that filter on pending_action hide
    // it from then on.
    DaoQueries.execute(__db, "UPDATE contact_note SET pending_action='remove' WHERE uuid=?", uuid);
  }

  @Override
  public void deleteAll() {
    DaoQueries.execute(__db, "DELETE FROM contact_note");
  }

  @Override
  public Completable clearPendingActions(List<String> ids) {
    // Nothing changes until the Completable is subscribed. Resetting pending_action to NULL keeps
    // those notes out of observePendingNotes.
    return DaoQueries.executeLater(__db, "UPDATE contact_note SET pending_action = null WHERE uuid in (?) ", ids);
  }

  @Override
  public Single<ContactNoteDTO> observeNoteByPhone(String phone) {
    // The phone condition is on contact_number, so a note whose contact has no number never
    // matches. There is no workspace condition, so the newest matching note from any workspace is
    // taken.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("\n        \n            SELECT \n                contact_note.uuid AS uuid, \n                contact_note.content AS content,\n                contact_note.contact_uuid AS contact_uuid,\n                contact_note.created_at AS created_at,\n\t\t\t\tcontact_note.created_by AS created_by,\n\t\t\t    contact_note.updated_at AS updated_at,\n\t\t\t    contact_note.updated_by AS updated_by,\n\t\t\t    contact_note.workspace_id AS workspace_id,\n\t\t\t\tcontact_note.pending_action AS pending_action\n            FROM \n                contact_note\n                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid\n        \n\t    WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')\n        AND phone = ?\n        ORDER BY updated_at DESC LIMIT 1                \n    ", phone), false, NOTES);
  }

  @Override
  public void deleteNotesByUuids(List<String> notesUuids) {
    DaoQueries.execute(__db, "DELETE FROM contact_note WHERE uuid IN (?)", notesUuids);
  }

  @Override
  public Completable updateContactNote(String uuid, String text, String pendingAction, String updatedBy, long updatedAt) {
    // Arguments follow the placeholders: content, updated_at, updated_by, pending_action, then
    // uuid.
    return DaoQueries.executeLater(__db, "UPDATE contact_note SET content = ?, updated_at = ?, updated_by = ?, pending_action=? WHERE uuid = ?", text, updatedAt, updatedBy, pendingAction, uuid);
  }

  @Override
  public Single<List<ContactNoteDTO>> observeNotesOfContact(String contactUuid) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact_note WHERE contact_uuid = ? AND ( pending_action IS NULL OR pending_action != 'remove' ) ORDER BY updated_at DESC ", contactUuid), false, NOTES);
  }

  @Override
  public Single<ContactNoteDTO> observeNoteByUuid(String uuid) {
    // There is no pending_action filter, so a note flagged 'remove' is still found by its uuid.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact_note WHERE uuid = ?", uuid), false, NOTES);
  }

}
