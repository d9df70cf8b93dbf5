/*
 * Maps the contact table and its side tables to DTOs through Room. The constructor builds three
 * adapters for replace, insert-ignore and update writes, plus several row readers. Each query
 * method hands its SQL, arguments and one reader to the DaoQueries helpers. A composite reader
 * first reads all contact rows from the cursor, then collects their uuids. It runs one IN query
 * per side table, keyed by contact_uuid, and pairs each contact with its lists. Many reads skip
 * rows whose pending_action is 'remove', and several field updates also set pending_action to
 * 'update' and change updated_at.
 */
package app.contacts.dao;

import ai.sync.calls.common.data.contacts.local.ContactDTO;
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO;
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO;
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO;
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO;
import ai.sync.calls.common.data.note.local.ContactNoteDTO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.collab.talvimex2.CollabTagBoardColumnDaoImpl;
import app.contact.talvimex.ExtContactWithCollabColumnsDTO;
import app.contact.talvimex.ExtendedContactWithCollabColumnsDTO;
import app.contactnote.ContactNoteDaoImpl;
import app.room.dao.DaoQueries;
import app.talvimex.views.CollabTagLocalDTO;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room access to contact, written by hand in the style of Room's generated code. The queries are
 * those of {@link ContactDao}. The contact views get their @Relation lists (numbers, board items
 * with their columns, notes; or numbers, emails, addresses and urls) by contact_uuid, read in the
 * same transaction as the contacts.
 */
public final class ContactDaoImpl implements ContactDao {
  /**
   * This order fixes bindContact's indices 1 to 26; the UPDATE statement lists the same columns in
   * the same order and binds the uuid again at 27 for its WHERE.
   */
  private static final String CONTACT_COLUMNS = "`uuid`,`server_id`,`name`,`suggestion_name`,`job_title`,`suggestion_job_title`,`company`,`suggestion_company`,`thumbnail`,`big_spammer`,`spam`,`geospace_country`,`geospace_region`,`attrs_spammer`,`attr_not_show`,`is_attr_not_sync`,`extended_data`,`need_load_info`,`is_personal`,`is_archived`,`has_meetings`,`pending_action`,`anchor_contact_id`,`workspace_id`,`created_at`,`updated_at`";

  /** Reads contact rows. */
  public static final DaoQueries.Rows<ContactDTO> CONTACTS = DaoQueries.each(cursor -> readContact(cursor, ""));

  private final RoomDatabase __db;

  /**
   * IGNORE adapter used by insertIgnore and insertAllIgnore: a conflicting row leaves the existing
   * row untouched, and Android reports -1 as the id of a row that was not inserted.
   */
  private final EntityInsertionAdapter<ContactDTO> __insertionAdapterOfContactDTO;

  /**
   * REPLACE adapter used only by insertContact: a conflicting existing row is deleted and the new
   * one written.
   */
  private final EntityInsertionAdapter<ContactDTO> __insertionAdapterOfContactDTO_1;

  /**
   * Updates the row whose uuid equals the DTO's uuid; a DTO whose uuid matches no row changes
   * nothing.
   */
  private final EntityDeletionOrUpdateAdapter<ContactDTO> __updateAdapterOfContactDTO;

  private final DaoQueries.Rows<ExtendedContactLocalDTO> __extended;

  private final DaoQueries.Rows<ContactDataDTO> __contactData;

  /**
   * Reads columns aliased with a "contact_" prefix, which only observeByColumnUuids produces.
   */
  private final DaoQueries.Rows<ExtContactWithCollabColumnsDTO> __extCollabPrefixed;

  private final DaoQueries.Rows<ExtendedContactWithCollabColumnsDTO> __extCollab;

  /**
   * Unlike the other readers, this one passes notes before board items to its DTO constructor.
   */
  private final DaoQueries.Rows<ExtendedContactWithCollabContactContactNotesLocalDTO> __withNotes;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactDTO = new EntityInsertionAdapter<ContactDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact` (" + CONTACT_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDTO value) {
        bindContact(stmt, value);
      }
    };
    this.__insertionAdapterOfContactDTO_1 = new EntityInsertionAdapter<ContactDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact` (" + CONTACT_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDTO value) {
        bindContact(stmt, value);
      }
    };
    this.__updateAdapterOfContactDTO = new EntityDeletionOrUpdateAdapter<ContactDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact` SET `uuid` = ?,`server_id` = ?,`name` = ?,`suggestion_name` = ?,`job_title` = ?,`suggestion_job_title` = ?,`company` = ?,`suggestion_company` = ?,`thumbnail` = ?,`big_spammer` = ?,`spam` = ?,`geospace_country` = ?,`geospace_region` = ?,`attrs_spammer` = ?,`attr_not_show` = ?,`is_attr_not_sync` = ?,`extended_data` = ?,`need_load_info` = ?,`is_personal` = ?,`is_archived` = ?,`has_meetings` = ?,`pending_action` = ?,`anchor_contact_id` = ?,`workspace_id` = ?,`created_at` = ?,`updated_at` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDTO value) {
        bindContact(stmt, value);
        // Position 27 is the WHERE uuid, bound from the same getter as position 1, so this adapter
        // cannot change a contact's uuid.
        stmt.bindString(27, value.getUuid());
      }
    };
    this.__extended = extendedContacts(__db);
    // Builds ContactDataDTO from four relation queries (numbers, emails, addresses, urls) and
    // reads no board items or notes. Each side query selects only contact_uuid and one value
    // column.
    this.__contactData = cursor -> {
      final List<ContactDTO> contacts = CONTACTS.read(cursor);
      final List<String> uuids = uuids(contacts);
      final Map<String, List<ContactNumberDTO>> phones = phones(__db, uuids);
      final Map<String, List<ContactEmailDTO>> emails = DaoQueries.relation(__db, "SELECT `contact_uuid`,`email` FROM `contact_email` WHERE `contact_uuid` IN (?)", uuids,
          ContactEmailDTO::getContactUuid, DaoQueries.each(c -> new ContactEmailDTO(DaoQueries.string(c, "contact_uuid"), DaoQueries.string(c, "email"))));
      final Map<String, List<ContactAddressDTO>> addresses = DaoQueries.relation(__db, "SELECT `contact_uuid`,`address` FROM `contact_address` WHERE `contact_uuid` IN (?)", uuids,
          ContactAddressDTO::getContactUuid, DaoQueries.each(c -> new ContactAddressDTO(DaoQueries.string(c, "contact_uuid"), DaoQueries.string(c, "address"))));
      final Map<String, List<ContactUrlDTO>> urls = DaoQueries.relation(__db, "SELECT `contact_uuid`,`url` FROM `contact_url` WHERE `contact_uuid` IN (?)", uuids,
          ContactUrlDTO::getContactUuid, DaoQueries.each(c -> new ContactUrlDTO(DaoQueries.string(c, "contact_uuid"), DaoQueries.string(c, "url"))));
      final List<ContactDataDTO> result = new ArrayList<ContactDataDTO>(contacts.size());
      for (ContactDTO contact : contacts) {
        final String uuid = contact.getUuid();
        result.add(new ContactDataDTO(contact, DaoQueries.of(phones, uuid), DaoQueries.of(emails, uuid), DaoQueries.of(addresses, uuid), DaoQueries.of(urls, uuid)));
      }
      return result;
    };
    this.__extCollabPrefixed = cursor -> {
      // The "contact_" prefix matches the aliases in observeByColumnUuids, e.g. contact.name AS
      // contact_name is read as prefix + "name".
      final List<ContactDTO> contacts = DaoQueries.each(c -> readContact(c, "contact_")).read(cursor);
      final Relations relations = new Relations(__db, uuids(contacts));
      final List<ExtContactWithCollabColumnsDTO> result = new ArrayList<ExtContactWithCollabColumnsDTO>(contacts.size());
      for (ContactDTO contact : contacts) {
        final String uuid = contact.getUuid();
        result.add(new ExtContactWithCollabColumnsDTO(contact, DaoQueries.of(relations.phones, uuid), DaoQueries.of(relations.tags, uuid), DaoQueries.of(relations.notes, uuid)));
      }
      return result;
    };
    this.__extCollab = cursor -> {
      final List<ContactDTO> contacts = CONTACTS.read(cursor);
      final Relations relations = new Relations(__db, uuids(contacts));
      final List<ExtendedContactWithCollabColumnsDTO> result = new ArrayList<ExtendedContactWithCollabColumnsDTO>(contacts.size());
      for (ContactDTO contact : contacts) {
        final String uuid = contact.getUuid();
        result.add(new ExtendedContactWithCollabColumnsDTO(contact, DaoQueries.of(relations.phones, uuid), DaoQueries.of(relations.tags, uuid), DaoQueries.of(relations.notes, uuid)));
      }
      return result;
    };
    this.__withNotes = cursor -> {
      final List<ContactDTO> contacts = CONTACTS.read(cursor);
      final Relations relations = new Relations(__db, uuids(contacts));
      final List<ExtendedContactWithCollabContactContactNotesLocalDTO> result = new ArrayList<ExtendedContactWithCollabContactContactNotesLocalDTO>(contacts.size());
      for (ContactDTO contact : contacts) {
        final String uuid = contact.getUuid();
        // Argument order here is notes then board items, which differs from the other readers.
        result.add(new ExtendedContactWithCollabContactContactNotesLocalDTO(contact, DaoQueries.of(relations.phones, uuid), DaoQueries.of(relations.notes, uuid), DaoQueries.of(relations.tags, uuid)));
      }
      return result;
    };
  }

  /**
   * The DTOs need no type converters; booleans are stored as 1 or 0 directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** The numbers, board items (with their columns) and notes of contacts, by contact_uuid. */
  private static final class Relations {
    final Map<String, List<ContactNumberDTO>> phones;
    final Map<String, List<CollabTagLocalDTO>> tags;
    final Map<String, List<ContactNoteDTO>> notes;

    Relations(RoomDatabase db, List<String> uuids) {
      phones = phones(db, uuids);
      tags = DaoQueries.relation(db, "SELECT * FROM `collab_tag_board_item` WHERE `contact_uuid` IN (?)", uuids,
          tag -> tag.getTagLink().getContactUuid(), cursor -> CollabTagBoardColumnDaoImpl.tags(db, CollabTagBoardColumnDaoImpl.ITEMS.read(cursor)));
      notes = DaoQueries.relation(db, "SELECT * FROM `contact_note` WHERE `contact_uuid` IN (?)", uuids,
          ContactNoteDTO::getContactUuid, ContactNoteDaoImpl.NOTES);
    }
  }

  /**
   * Shared by Relations and the ContactDataDTO reader; only the contact_uuid and phone columns are
   * fetched.
   */
  private static Map<String, List<ContactNumberDTO>> phones(RoomDatabase db, List<String> uuids) {
    return DaoQueries.relation(db, "SELECT `contact_uuid`,`phone` FROM `contact_number` WHERE `contact_uuid` IN (?)", uuids,
        ContactNumberDTO::getContactUuid, DaoQueries.each(c -> new ContactNumberDTO(DaoQueries.string(c, "contact_uuid"), DaoQueries.string(c, "phone"))));
  }

  /** Reads contact rows as ExtendedContact, each with its numbers, board items and notes. */
  public static DaoQueries.Rows<ExtendedContactLocalDTO> extendedContacts(final RoomDatabase db) {
    return cursor -> {
      final List<ContactDTO> contacts = CONTACTS.read(cursor);
      final Relations relations = new Relations(db, uuids(contacts));
      final List<ExtendedContactLocalDTO> result = new ArrayList<ExtendedContactLocalDTO>(contacts.size());
      for (ContactDTO contact : contacts) {
        final String uuid = contact.getUuid();
        result.add(new ExtendedContactLocalDTO(contact, DaoQueries.of(relations.phones, uuid), DaoQueries.of(relations.tags, uuid), DaoQueries.of(relations.notes, uuid)));
      }
      return result;
    };
  }

  /**
   * Keeps cursor order and duplicates, so a join that returns a contact twice yields its uuid
   * twice in the IN list.
   */
  private static List<String> uuids(List<ContactDTO> contacts) {
    final List<String> uuids = new ArrayList<String>(contacts.size());
    for (ContactDTO contact : contacts) {
      uuids.add(contact.getUuid());
    }
    return uuids;
  }

  /**
   * Null-aware binding used for the nullable columns; the remaining string columns go through
   * bindString directly and must not be null.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Booleans are bound as 1 or 0. has_meetings has three states: null is stored as NULL, true as 1
   * and false as 0. The nullable strings are server_id, country, region, pending_action,
   * anchor_contact_id and workspace_id.
   */
  private static void bindContact(SupportSQLiteStatement stmt, ContactDTO value) {
    stmt.bindString(1, value.getUuid());
    bindString(stmt, 2, value.getServerId());
    stmt.bindString(3, value.getName());
    stmt.bindString(4, value.getSuggestName());
    stmt.bindString(5, value.getJobTitle());
    stmt.bindString(6, value.getSuggestJobTitle());
    stmt.bindString(7, value.getCompany());
    stmt.bindString(8, value.getSuggestCompany());
    stmt.bindString(9, value.getThumbnailUrl());
    stmt.bindLong(10, value.isBigSpammer() ? 1 : 0);
    stmt.bindLong(11, value.getSpamReportCount());
    bindString(stmt, 12, value.getCountry());
    bindString(stmt, 13, value.getRegion());
    stmt.bindLong(14, value.getAttrSpammer() ? 1 : 0);
    stmt.bindLong(15, value.getAttrNotShow() ? 1 : 0);
    stmt.bindLong(16, value.isAttrNotSync() ? 1 : 0);
    stmt.bindString(17, value.getExtendedData());
    stmt.bindLong(18, value.getNeedLoadInfo() ? 1 : 0);
    stmt.bindLong(19, value.isPersonal() ? 1 : 0);
    stmt.bindLong(20, value.isArchived() ? 1 : 0);
    if (value.getHasMeetings() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.getHasMeetings() ? 1 : 0);
    }
    bindString(stmt, 22, value.getPendingAction());
    bindString(stmt, 23, value.getAnchorContactId());
    bindString(stmt, 24, value.getWorkspaceId());
    stmt.bindLong(25, value.getCreatedAt());
    stmt.bindLong(26, value.getUpdatedAt());
  }

  /** A contact row, its columns named with prefix (as for @Embedded(prefix = ...)). */
  public static ContactDTO readContact(Cursor cursor, String prefix) {
    return new ContactDTO(DaoQueries.string(cursor, prefix + "uuid"), DaoQueries.string(cursor, prefix + "server_id"),
        DaoQueries.string(cursor, prefix + "name"), DaoQueries.string(cursor, prefix + "suggestion_name"),
        DaoQueries.string(cursor, prefix + "job_title"), DaoQueries.string(cursor, prefix + "suggestion_job_title"),
        DaoQueries.string(cursor, prefix + "company"), DaoQueries.string(cursor, prefix + "suggestion_company"),
        DaoQueries.string(cursor, prefix + "thumbnail"), DaoQueries.bool(cursor, prefix + "big_spammer"),
        DaoQueries.getInt(cursor, prefix + "spam"), DaoQueries.string(cursor, prefix + "geospace_country"),
        DaoQueries.string(cursor, prefix + "geospace_region"), DaoQueries.bool(cursor, prefix + "attrs_spammer"),
        DaoQueries.bool(cursor, prefix + "attr_not_show"), DaoQueries.bool(cursor, prefix + "is_attr_not_sync"),
        DaoQueries.string(cursor, prefix + "extended_data"), DaoQueries.bool(cursor, prefix + "need_load_info"),
        DaoQueries.bool(cursor, prefix + "is_personal"), DaoQueries.bool(cursor, prefix + "is_archived"),
        DaoQueries.nullableBool(cursor, prefix + "has_meetings"), DaoQueries.string(cursor, prefix + "pending_action"),
        DaoQueries.string(cursor, prefix + "anchor_contact_id"), DaoQueries.string(cursor, prefix + "workspace_id"),
        DaoQueries.getLong(cursor, prefix + "created_at"), DaoQueries.getLong(cursor, prefix + "updated_at"));
  }

  @Override
  public void insertContact(ContactDTO contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactDTO_1.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(ContactDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfContactDTO.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllIgnore(List<? extends ContactDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfContactDTO.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactDTO obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDTO.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<? extends ContactDTO> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDTO.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The insert-then-update logic lives in the interface default; wrapping it here makes its
   * several statements commit together or not at all.
   */
  @Override
  public long insertOrUpdate(ContactDTO obj) {
    __db.beginTransaction();
    try {
      final long _result = ContactDao.DefaultImpls.insertOrUpdate(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(ContactDTO obj) {
    __db.beginTransaction();
    try {
      final long _result = ContactDao.DefaultImpls.upsert(this, obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateContactFields(String contactUuid, String photo, String jobTitle) {
    __db.beginTransaction();
    try {
      final boolean _result = ContactDao.DefaultImpls.updateContactFields(this, contactUuid, photo, jobTitle);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's replace-all logic as one transaction, so a failure part way leaves the
   * table as it was.
   */
  @Override
  public void replaceAllTransaction(List<ContactDTO> objList) {
    __db.beginTransaction();
    try {
      ContactDao.DefaultImpls.replaceAllTransaction(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returned without a transaction wrapper here, so any atomicity depends on the interface
   * default.
   */
  @Override
  public Completable upsertAllRx(List<ContactDTO> contacts) {
    return ContactDao.DefaultImpls.upsertAllRx(this, contacts);
  }

  @Override
  public Completable upsertConflict(ContactDTO contact) {
    return ContactDao.DefaultImpls.upsertConflict(this, contact);
  }

  /**
   * Returns an open cursor that the caller must close.
   */
  @Override
  public Cursor rawQuery(androidx.sqlite.db.SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    return __db.query(query, null);
  }

  @Override
  public List<ContactDTO> getAll() {
    return DaoQueries.list(__db, DaoQueries.acquire("SELECT * FROM contact"), false, CONTACTS);
  }

  @Override
  public void setPendingActionSync(String contactUuid, String pendingAction) {
    // Arguments bind in placeholder order, so pendingAction comes before contactUuid here.
    DaoQueries.execute(__db, "UPDATE contact SET pending_action = ? WHERE uuid=?", pendingAction, contactUuid);
  }

  @Override
  public void updatePhoto(String contactUuid, String photo, long updatedAt) {
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, thumbnail=? WHERE uuid=?", updatedAt, photo, contactUuid);
  }

  @Override
  public Maybe<ExtendedContactLocalDTO> observeByUuid(String contactUuid) {
    // The flag is true for every reader that runs relation queries and false for flat readers such
    // as CONTACTS, STRINGS and INTS.
    return DaoQueries.maybeFirst(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid=?", contactUuid), true, __extended);
  }

  @Override
  public Observable<ExtendedContactLocalDTO> observeContactSingle(String contactUuid) {
    // The five tables listed are those the extended reader touches, so a change to a contact,
    // number, board item, column or note makes this emit again.
    return DaoQueries.observableFirst(__db, new String[] {"contact", "collab_tag_board_item", "collab_tag_board_column", "contact_number", "contact_note"}, DaoQueries.acquire("SELECT * FROM contact WHERE uuid=?", contactUuid), true, __extended);
  }

  @Override
  public Single<ExtendedContactLocalDTO> getByUuid(String contactUuid) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid=?", contactUuid), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> observeByUuids(List<String> uuidList) {
    // The whole uuidList fills the IN placeholder; contacts marked 'remove' are left out.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') AND uuid IN (?)", uuidList), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> observeRemovedByUuids(List<String> uuidList) {
    // The inverse filter: only contacts marked 'remove' among the given uuids.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action == 'remove') AND uuid IN (?)", uuidList), true, __extended);
  }

  @Override
  public Single<ContactDataDTO> observeContactInfo(String contactUuid) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid=?", contactUuid), true, __contactData);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> observeRecentTagged(int count, String workspaceId, boolean notShow) {
    // The inner query ranks contacts by their newest board item whose sync_status is not '2' and
    // keeps the top count. The outer query then drops removed rows and rows whose attr_not_show
    // differs from notShow, so fewer than count can come back. For example, with count 5, if one
    // of the top five has attr_not_show 1 and notShow is false, four are returned. The outer
    // SELECT sets no order. workspaceId is bound twice, and when it is null, "= ?" matches
    // nothing, so only contacts with no workspace count.
    return DaoQueries.observable(__db, new String[] {"contact", "collab_tag_board_item", "collab_tag_board_column", "contact_number", "contact_note"}, DaoQueries.acquire("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n        and (workspace_id = ? or workspace_id is null)\n        AND uuid in (\n\t        SELECT contact_uuid FROM (\n                SELECT contact.uuid  as contact_uuid, MAX(collab_tag_board_item.updated_at) as max_update_time \n                    FROM contact \n                        JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n                        WHERE (collab_tag_board_item.sync_status != '2') and (contact.workspace_id = ? or contact.workspace_id is null)\n                        GROUP BY contact.uuid\n                        ORDER BY max_update_time DESC\n                        LIMIT ?\n                )\n        ) AND attr_not_show = ?\n    ", workspaceId, workspaceId, count, notShow), true, __extended);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> getRecentTagged(int count, String workspaceId) {
    // Same ranking as observeRecentTagged, without the attr_not_show filter.
    return DaoQueries.observable(__db, new String[] {"contact", "collab_tag_board_item", "collab_tag_board_column", "contact_number", "contact_note"}, DaoQueries.acquire("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') \n        and (workspace_id = ? or workspace_id is null)\n            AND uuid in (\n\t        SELECT contact_uuid FROM (\n                SELECT contact.uuid  as contact_uuid, MAX(collab_tag_board_item.updated_at) as max_update_time\n                    FROM contact \n                        JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n                        WHERE (collab_tag_board_item.sync_status != '2') and (contact.workspace_id = ? or contact.workspace_id is null)\n                        GROUP BY contact.uuid\n                        ORDER BY max_update_time DESC\n                        LIMIT ?\n                )\n        )\n    ", workspaceId, workspaceId, count), true, __extended);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> getRecentNoted(int count, String workspaceId) {
    // Ranks contacts by their newest note that is not marked 'remove', keeps the top count, and
    // then applies the workspace and removal filters to the contacts.
    return DaoQueries.observable(__db, new String[] {"contact", "contact_note", "collab_tag_board_item", "collab_tag_board_column", "contact_number"}, DaoQueries.acquire("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n          AND (workspace_id = ? or workspace_id is null)\n          AND uuid in (\n             SELECT contact_uuid FROM (\n                (SELECT contact.uuid as contact_uuid, max(contact_note.updated_at) AS max_update_time FROM contact\n                                        JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n                                   WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') and (contact.workspace_id = ? or contact.workspace_id is null)\n                                   GROUP BY contact.uuid\n                                   ORDER BY max_update_time DESC\n                                   LIMIT ? )\n            ))\n    ", workspaceId, workspaceId, count), true, __extended);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> observeRecentNoted(int count, String workspaceId, boolean notShow) {
    // The notes ranking of getRecentNoted plus an attr_not_show = notShow filter, which can return
    // fewer than count rows.
    return DaoQueries.observable(__db, new String[] {"contact", "contact_note", "collab_tag_board_item", "collab_tag_board_column", "contact_number"}, DaoQueries.acquire("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n             and (workspace_id = ? or workspace_id is null)\n             AND uuid in (\n             SELECT contact_uuid FROM (\n                (SELECT contact.uuid as contact_uuid, max(contact_note.updated_at) AS max_update_time FROM contact \n                                        JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n                                   WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') and (contact.workspace_id = ? or contact.workspace_id is null)\n                                   GROUP BY contact.uuid\n                                   ORDER BY max_update_time DESC\n                                   LIMIT ? )\n            )) AND attr_not_show = ?\n    ", workspaceId, workspaceId, count, notShow), true, __extended);
  }

  @Override
  public Observable<Integer> countArchivedInWorkspace(String workspaceId) {
    // The CASE lets one query handle a null workspace: with null it counts archived rows whose
    // workspace_id is NULL, otherwise rows whose workspace_id equals the value, hence the same
    // argument bound twice.
    return DaoQueries.observableFirst(__db, new String[] {"contact"}, DaoQueries.acquire("SELECT count(*) FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND (CASE WHEN ? IS NULL THEN workspace_id IS NULL ELSE workspace_id=? END) AND is_archived = 1", workspaceId, workspaceId), false, DaoQueries.INTS);
  }

  @Override
  public Single<List<ExtendedContactWithCollabContactContactNotesLocalDTO>> findTaggedContacts() {
    // Any contact with at least one board item counts, whatever the item's sync_status.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') AND uuid IN (SELECT contact_uuid FROM collab_tag_board_item GROUP BY contact_uuid) "), true, __withNotes);
  }

  @Override
  public Observable<List<ExtContactWithCollabColumnsDTO>> observeByColumnUuids(List<String> tagUuids) {
    // Aliases every contact column with "contact_" to suit the prefixed reader. The LEFT JOINs
    // give one row per number, item and note combination, and GROUP BY contact.uuid folds them to
    // one row per contact. Items and columns with sync_status 2 and hidden contacts are excluded.
    // Because column_uuid must be IN the list, only contacts with an item in one of those columns
    // remain.
    return DaoQueries.observable(__db, new String[] {"contact", "contact_number", "collab_tag_board_item", "contact_note", "collab_tag_board_column"}, DaoQueries.acquire("\n        SELECT \n        \n            contact.uuid AS contact_uuid,\n            contact.server_id AS contact_server_id,\n            contact.name AS contact_name,\n            contact.suggestion_name AS contact_suggestion_name,\n            contact.job_title AS contact_job_title,\n            contact.suggestion_job_title AS contact_suggestion_job_title,\n            contact.company AS contact_company,\n            contact.suggestion_company AS contact_suggestion_company,\n            contact.thumbnail AS contact_thumbnail,\n            contact.big_spammer AS contact_big_spammer,\n            contact.spam AS contact_spam,\n            contact.geospace_country AS contact_geospace_country,\n            contact.geospace_region AS contact_geospace_region,\n            contact.attrs_spammer AS contact_attrs_spammer,\n            contact.attr_not_show AS contact_attr_not_show,\n            contact.is_attr_not_sync AS contact_is_attr_not_sync,\n            contact.extended_data AS contact_extended_data,\n            contact.need_load_info AS contact_need_load_info,\n            contact.is_personal AS contact_is_personal,\n            contact.is_archived AS contact_is_archived,\n            contact.has_meetings AS contact_has_meetings,\n            contact.pending_action AS contact_pending_action,\n            contact.anchor_contact_id AS contact_anchor_contact_id,\n            contact.workspace_id AS contact_workspace_id,\n            contact.created_at AS contact_created_at,\n            contact.updated_at AS contact_updated_at\n            \n        FROM \n        \n        contact\n        LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n        LEFT JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n        LEFT JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n        LEFT JOIN collab_tag_board_column ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid\t \n       \n        WHERE \n        \n         (contact.pending_action is NULL or contact.pending_action != \"remove\")\n         AND (collab_tag_board_item.sync_status != 2 OR collab_tag_board_item.sync_status IS NULL)\n         AND (collab_tag_board_column.sync_status != 2 OR collab_tag_board_column.sync_status IS NULL)\n         AND (contact.attr_not_show IS NULL OR contact.attr_not_show == 0)\t\t\n    \n        AND  collab_tag_board_item.column_uuid IN (?)    \n        GROUP by contact.uuid\n    ", tagUuids), true, __extCollabPrefixed);
  }

  @Override
  public Flowable<List<ExtendedContactLocalDTO>> observeSpammers() {
    return DaoQueries.flowable(__db, new String[] {"contact", "collab_tag_board_item", "collab_tag_board_column", "contact_number", "contact_note"}, DaoQueries.acquire("SELECT * FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND attrs_spammer=1"), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findByUuidList(List<String> uuidList) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid IN (?)", uuidList), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findByAnchorContactId(String contactUuid) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE anchor_contact_id=?", contactUuid), true, __extended);
  }

  @Override
  public Single<List<String>> getUuidsWithoutExtendedData() {
    // Picks contacts with no workspace whose extended_data is NULL or the empty string and returns
    // only their uuids.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT uuid FROM contact WHERE workspace_id IS NULL AND ( extended_data is NULL OR extended_data =='')"), false, DaoQueries.STRINGS);
  }

  @Override
  public Completable setPendingActionAndWorkspaceBulk(List<String> contactUuids, String workspaceId, String pendingAction, long updatedAt) {
    // The Completable runs the update only on subscription; the uuid list fills the final IN
    // placeholder after the three scalar arguments.
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at=?, pending_action=?, workspace_id= ? WHERE uuid IN (?)", updatedAt, pendingAction, workspaceId, contactUuids);
  }

  @Override
  public Completable setHasMeetings(String contactUuid, boolean hasMeetings, long updatedAt) {
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at = ?, has_meetings=? WHERE uuid=?", updatedAt, hasMeetings, contactUuid);
  }

  @Override
  public void updateHasMeetingsSync(List<String> contactUuids, boolean hasMeetings) {
    // Unlike setHasMeetings, this leaves updated_at and pending_action unchanged.
    DaoQueries.execute(__db, "UPDATE contact SET has_meetings=? WHERE uuid IN(?)", hasMeetings, contactUuids);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findArchived() {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND attr_not_show=1"), true, __extended);
  }

  @Override
  public Single<List<ContactDTO>> getPendingWithoutWorkspace() {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE pending_action IS NOT NULL and workspace_id IS NULL"), false, CONTACTS);
  }

  @Override
  public Single<List<ContactDTO>> findPendingByWorkspace(String workspaceUuid) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE pending_action IS NOT NULL and workspace_id = ?", workspaceUuid), false, CONTACTS);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> observeWorkspaceContacts(String workspaceId) {
    return DaoQueries.observable(__db, new String[] {"contact", "collab_tag_board_item", "collab_tag_board_column", "contact_number", "contact_note"}, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') and (workspace_id = ? or workspace_id is null)", workspaceId), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findWorkspaceContacts(String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') and (workspace_id = ? or workspace_id is null)", workspaceId), true, __extended);
  }

  @Override
  public List<ContactDTO> getAnchorContacts() {
    // Returns every contact, in any workspace, whose anchor_contact_id is shared with some contact
    // that has no workspace.
    return DaoQueries.list(__db, DaoQueries.acquire("SELECT * from contact where anchor_contact_id in (SELECT anchor_contact_id FROM contact WHERE workspace_id is NULL AND anchor_contact_id is not NULL)"), false, CONTACTS);
  }

  @Override
  public Single<List<ExtendedContactWithCollabColumnsDTO>> observeActive() {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')"), true, __extCollab);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> searchAddresses(String query, int limit, String workspaceId) {
    // The workspace condition sits in the JOIN's ON clause, and workspaceId is bound before the
    // MATCH query. A contact can appear once per joined address row, and LIMIT counts those rows,
    // not distinct contacts.
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM contact \n        INNER JOIN contact_address ON contact.uuid == contact_address.contact_uuid \n        JOIN contact_address_fts ON contact_address.contact_uuid == contact_address_fts.contact_uuid \n        AND (contact.workspace_id = ? OR contact.workspace_id is null)\n        WHERE contact_address_fts MATCH ? LIMIT ?\n    ", workspaceId, query, limit), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> searchPhones(String query, int limit, String workspaceId) {
    // The query goes to LIKE as given, so the caller supplies any % wildcards; note the argument
    // order here is query, workspaceId, limit.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact JOIN contact_number ON contact.uuid == contact_number.contact_uuid \n                WHERE contact_number.phone LIKE ?\n                AND (contact.workspace_id = ? OR contact.workspace_id is null)\n                LIMIT ?", query, workspaceId, limit), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> searchContacts(String query, int limit, String workspaceId) {
    // Matches the query against the whole contact_fts table, filtered to the workspace or to
    // contacts without one.
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact JOIN contact_fts ON contact.uuid == contact_fts.uuid\n                WHERE contact_fts MATCH ?\n                AND (contact.workspace_id = ? OR contact.workspace_id is null)\n                LIMIT ?", query, workspaceId, limit), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> searchEmails(String query, int limit, String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM contact \n        INNER JOIN contact_email ON contact.uuid == contact_email.contact_uuid \n        JOIN contact_email_fts ON contact_email.contact_uuid == contact_email_fts.contact_uuid\n        AND (contact.workspace_id = ? OR contact.workspace_id is null)\n        WHERE contact_email_fts MATCH ? LIMIT ?\n    ", workspaceId, query, limit), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> searchUrls(String query, int limit, String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("\n        SELECT * FROM contact \n        INNER JOIN contact_url ON contact.uuid == contact_url.contact_uuid \n        JOIN contact_url_fts ON contact_url.contact_uuid == contact_url_fts.contact_uuid \n        AND (contact.workspace_id = ? OR contact.workspace_id is null)\n        WHERE contact_url_fts MATCH ? LIMIT ?\n    ", workspaceId, query, limit), true, __extended);
  }

  @Override
  public String getWorkspaceIdByUuid(String contactUuid) {
    // Null when the row's workspace_id is NULL; what a missing uuid yields depends on
    // DaoQueries.first.
    return DaoQueries.first(__db, DaoQueries.acquire("SELECT workspace_id FROM contact WHERE uuid=?", contactUuid), false, DaoQueries.STRINGS);
  }

  @Override
  public Single<ContactDTO> observeContactDto(String contactUuid) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid=?", contactUuid), false, CONTACTS);
  }

  @Override
  public Single<List<ContactDTO>> findByUuidsDto(List<String> contactUuids) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE uuid IN (?)", contactUuids), false, CONTACTS);
  }

  @Override
  public Completable clearPendingAction(List<String> ids) {
    return DaoQueries.executeLater(__db, "UPDATE contact SET pending_action = null WHERE uuid in (?) ", ids);
  }

  @Override
  public Completable setNeedLoadInfo(List<String> contactUuids, boolean needLoadInfo, long updatedAt) {
    // Besides the flag, marks each listed contact 'update' and sets its updated_at.
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at = ?, need_load_info=?, pending_action='update' WHERE uuid IN (?)", updatedAt, needLoadInfo, contactUuids);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findNeedLoadInfoUnassigned() {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact  WHERE need_load_info=1 AND workspace_id IS NULL"), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findNeedLoadInfoInWorkspace(String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact  WHERE need_load_info=1 AND workspace_id =?", workspaceId), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> getAllContacts(String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact WHERE workspace_id =? AND (pending_action is NULL or pending_action != 'remove')", workspaceId), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findByPhonesNoWorkspace(List<String> phoneNumbers) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE \n                contact_number.phone IN (?)\n                AND contact.workspace_id IS NULL\n                AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumbers), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findByPhonesInWorkspace(List<String> phoneNumbers, String workspaceId) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE \n                contact_number.phone IN (?)\n                AND contact.workspace_id == ?\n                AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumbers, workspaceId), true, __extended);
  }

  @Override
  public Single<List<ExtendedContactLocalDTO>> findByPhones(List<String> phoneNumbers) {
    return DaoQueries.single(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone IN (?) AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumbers), true, __extended);
  }

  @Override
  public Observable<List<ExtendedContactLocalDTO>> observePhones(List<String> phoneNumbers) {
    return DaoQueries.observable(__db, new String[] {"contact", "contact_number", "collab_tag_board_item", "collab_tag_board_column", "contact_note"}, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone IN (?) AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumbers), true, __extended);
  }

  @Override
  public void updateExtendedDataSync(String contactUuid, String extendedData, long updatedAt) {
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, extended_data=?, pending_action='update' WHERE uuid=?", updatedAt, extendedData, contactUuid);
  }

  @Override
  public void updateExtendedDataOnly(String contactUuid, String extendedData) {
    DaoQueries.execute(__db, "UPDATE contact SET extended_data=? WHERE uuid=?", extendedData, contactUuid);
  }

  @Override
  public Completable setShowAttribute(String contactUuid, boolean notShow, long updatedAt) {
    // SQLite evaluates the CASE against the row's values before the update. pending_action stays
    // null only when it was null and attr_not_show already equalled notShow; otherwise it becomes
    // 'update', including a row marked 'remove'. For example, with pending null, stored 1 and
    // notShow true, it stays null; with notShow false, it becomes 'update'. notShow is bound
    // twice.
    return DaoQueries.executeLater(__db, "\n        UPDATE contact \n            SET attr_not_show=?,\n                updated_at=?,\n                pending_action = CASE\n                        WHEN (pending_action is NULL AND attr_not_show == ? ) THEN null\n                        ELSE 'update'\n                        END\n            WHERE uuid=?\n        ", notShow, updatedAt, notShow, contactUuid);
  }

  @Override
  public Single<Integer> updateExtendedData(String contactUuid, String extendedData, long updatedAt) {
    // The update runs on subscription, and the Single emits the number of rows changed, 0 for an
    // unknown uuid.
    return Single.fromCallable(() -> DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, extended_data=?, pending_action='update' WHERE uuid=?", updatedAt, extendedData, contactUuid));
  }

  @Override
  public Single<ContactDTO> findByPhone(String phoneNumber) {
    // Unlike findFirstByPhone, this ignores workspace_id and reads only the contact columns.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber), false, CONTACTS);
  }

  @Override
  public void updateSuggestJobTitleSync(String contactUuid, String jobTitle, long updatedAt) {
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, suggestion_job_title=?, pending_action='update' WHERE uuid=?", updatedAt, jobTitle, contactUuid);
  }

  @Override
  public Single<Integer> updateSuggestJobTitle(String contactUuid, String jobTitle, long updatedAt) {
    return Single.fromCallable(() -> DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, suggestion_job_title=?, pending_action='update' WHERE uuid=?", updatedAt, jobTitle, contactUuid));
  }

  @Override
  public void updateSuggestCompanySync(String contactUuid, String company, long updatedAt) {
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, suggestion_company=?, pending_action='update' WHERE uuid=?", updatedAt, company, contactUuid);
  }

  @Override
  public Single<Integer> updateSuggestName(String contactUuid, String name, long updatedAt) {
    return Single.fromCallable(() -> DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, suggestion_name=?, pending_action='update' WHERE uuid=?", updatedAt, name, contactUuid));
  }

  @Override
  public void updateSuggestNameSync(String contactUuid, String name, long updatedAt) {
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, suggestion_name=?, pending_action='update' WHERE uuid=?", updatedAt, name, contactUuid);
  }

  @Override
  public void updateJobTitle(String contactUuid, String jobTitle, long updatedAt) {
    // Unlike the suggestion updates, this changes job_title and updated_at without setting
    // pending_action.
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, job_title=? WHERE uuid=?", updatedAt, jobTitle, contactUuid);
  }

  @Override
  public void markAsRemoved(String uuid, long updatedAt) {
    // Soft delete: the row stays and is marked 'remove', whereas remove deletes it and returns the
    // count.
    DaoQueries.execute(__db, "UPDATE contact SET updated_at = ?, pending_action='remove' WHERE uuid=?", updatedAt, uuid);
  }

  @Override
  public int remove(String uuid) {
    return DaoQueries.execute(__db, "DELETE FROM contact WHERE uuid=?", uuid);
  }

  @Override
  public void deleteAll() {
    DaoQueries.execute(__db, "DELETE FROM contact");
  }

  @Override
  public Completable setSpammerAttributes(List<String> contactUuids, boolean isSpammer, long updatedAt) {
    // Sets the flag on every listed contact, marks each 'update', and runs only when the
    // Completable is subscribed.
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at = ?, attrs_spammer=?, pending_action='update' WHERE uuid IN (?)", updatedAt, isSpammer, contactUuids);
  }

  @Override
  public Completable setSpammerAttribute(String contactUuid, boolean isSpammer, long updatedAt) {
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at = ?, attrs_spammer=?, pending_action='update' WHERE uuid=?", updatedAt, isSpammer, contactUuid);
  }

  @Override
  public Single<ExtendedContactLocalDTO> findFirstByPhone(String phoneNumber) {
    // Restricted to contacts with no workspace, and emits only the first match as an extended
    // contact.
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND workspace_id IS NULL AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber), true, __extended);
  }

  @Override
  public List<ContactDTO> findListByPhone(String phoneNumber) {
    // Synchronous, in any workspace; a contact with the same number stored twice appears twice.
    return DaoQueries.list(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber), false, CONTACTS);
  }

  @Override
  public Single<ExtendedContactLocalDTO> findOneByPhone(String phoneNumber) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber), true, __extended);
  }

  @Override
  public Single<ExtendedContactLocalDTO> findFirstByPhoneInWorkspace(String phoneNumber, String workspaceId) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND workspace_id=? AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber, workspaceId), true, __extended);
  }

  @Override
  public Single<ContactDTO> findByPhoneNoWorkspace(String phoneNumber) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND workspace_id IS NULL AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber), false, CONTACTS);
  }

  @Override
  public Single<ContactDTO> findByPhoneInWorkspace(String phoneNumber, String workspaceId) {
    return DaoQueries.singleFirst(__db, DaoQueries.acquire("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=? AND workspace_id=? AND (contact.pending_action is NULL or contact.pending_action != 'remove') ", phoneNumber, workspaceId), false, CONTACTS);
  }

  @Override
  public Completable setPendingActionAndWorkspace(String contactUuid, String workspaceId, String pendingAction, long updatedAt) {
    // Any pendingAction string is written as given, and a null workspaceId clears the contact's
    // workspace.
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at=?, pending_action=?, workspace_id= ? WHERE uuid=?", updatedAt, pendingAction, workspaceId, contactUuid);
  }

  @Override
  public Completable setPendingAction(String contactUuid, String pendingAction, long updatedAt) {
    return DaoQueries.executeLater(__db, "UPDATE contact SET updated_at=?, pending_action=? WHERE uuid=?", updatedAt, pendingAction, contactUuid);
  }

}
