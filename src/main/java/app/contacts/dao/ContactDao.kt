/*
 * Provides Room access to the contact table and the tag-board, note, phone, email, address and URL
 * tables joined to it, as blocking calls and RxJava streams. A contact is soft-deleted by setting
 * pending_action to 'remove', and most reads skip those rows. Many writes stamp updated_at and set
 * pending_action to 'update', and findPendingByWorkspace and getPendingWithoutWorkspace then
 * return those rows. A null workspace_id marks a contact outside any workspace, and most workspace
 * filters return the given workspace's rows together with those. The few default methods combine
 * generated queries inside Room transactions.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.contact.talvimex.ExtContactWithCollabColumnsDTO
import app.contact.talvimex.ExtendedContactWithCollabColumnsDTO
import ai.sync.calls.di.AppComponent
import app.room.dao.GenericDao
import app.room.dao.insertIgnoreThenUpdateAll
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Room generates the implementation of this interface from GenericDao<ContactDTO> and the
 * annotations below, and the default methods call the generated query methods on that
 * implementation.
 */
@Dao
interface ContactDao : GenericDao<ContactDTO> {

    /**
     * With REPLACE, a row that has the same key is deleted and the given contact is inserted in
     * its place, so columns not set on the DTO are not kept from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContact(contact: ContactDTO)

    /**
     * Blocking full-table read with no pending_action filter, so soft-removed contacts are
     * returned too; it must not run on the main thread.
     */
    @Query("SELECT * FROM contact")
    fun getAll(): List<ContactDTO>

    /**
     * Calls GenericDao's default upsert but wraps it in a Room transaction, so all the statements
     * that upsert runs commit together or not at all.
     */
    @Transaction
    override fun upsert(obj: ContactDTO): Long {
        return super.upsert(obj);
    }

    /**
     * Writes only the fields that are non-null and marks the contact for sync only if something
     * was written; true means at least one field was given. Example: photo "p", jobTitle null
     * gives updatePhoto, then setPendingActionSync(uuid, "update"), and returns true; both null
     * runs no query and returns false. The transaction keeps the field updates and the pending
     * flag together. Each update call takes its own currentTimeMillis default, so two writes may
     * stamp slightly different updated_at values.
     */
    @Transaction
    open fun updateContactFields(contactUuid: String, photo: String?, jobTitle: String?): Boolean {
        // Computed before any write, so the return value and the pending flag depend only on the
        // arguments and not on whether a row with this uuid exists.
        val somethingChanged = photo != null || jobTitle != null;
        if (photo != null) {
            updatePhoto(contactUuid, photo);
        }
        if (jobTitle != null) {
            updateJobTitle(contactUuid, jobTitle);
        }
        // Needed because updatePhoto and updateJobTitle set only updated_at and their own column,
        // not pending_action.
        if (somethingChanged) {
            setPendingActionSync(contactUuid, "update")
        }
        return somethingChanged;
    }

    /**
     * Blocking write of any pending_action string, leaving updated_at untouched; setPendingAction
     * below does the same with a timestamp and returns a Completable.
     */
    @Query("UPDATE contact SET pending_action = :pendingAction WHERE uuid=:contactUuid")
    fun setPendingActionSync(contactUuid: String, pendingAction: String)

    /**
     * Kotlin evaluates the updatedAt default at every call, so each call stamps the current time
     * unless the caller passes one.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, thumbnail=:photo WHERE uuid=:contactUuid")
    fun updatePhoto(contactUuid: String, photo: String, updatedAt: Long = currentTimeMillis())

    /**
     * Maybe completes empty when no row has this uuid, and emits the contact otherwise; it does
     * not skip soft-removed rows.
     */
    @Query("SELECT * FROM contact WHERE uuid=:contactUuid")
    fun observeByUuid(contactUuid: String): Maybe<ExtendedContact>

    /**
     * Room re-runs this query and emits again whenever a table it reads changes, so subscribers
     * see later edits to the contact.
     */
    @Query("SELECT * FROM contact WHERE uuid=:contactUuid")
    fun observeContactSingle(contactUuid: String): Observable<ExtendedContact>

    /**
     * As a Room Single over one row, a missing uuid is reported as an error, not an empty result.
     */
    @Query("SELECT * FROM contact WHERE uuid=:contactUuid")
    fun getByUuid(contactUuid: String): Single<ExtendedContact>

    /**
     * Returns only contacts not marked 'remove' whose uuid is in the list; an empty list matches
     * no rows.
     */
    @Query("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') AND uuid IN (:uuidList)")
    fun observeByUuids(uuidList: List<String>): Single<List<ExtendedContact>>

    /**
     * The complement of observeByUuids for the same list: only rows whose pending_action is
     * exactly 'remove'.
     */
    @Query("SELECT * FROM contact WHERE (pending_action == 'remove') AND uuid IN (:uuidList)")
    fun observeRemovedByUuids(uuidList: List<String>): Single<List<ExtendedContact>>

    /**
     * Maps the same contact row into ContactDataDTO, a different result type from getByUuid.
     */
    @Query("SELECT * FROM contact WHERE uuid=:contactUuid")
    fun observeContactInfo(contactUuid: String): Single<ContactDataDTO>

    /**
     * The inner query joins contacts to their tag-board items, skips items with sync_status 2,
     * takes each contact's latest item updated_at and keeps the count contacts with the newest
     * values. Example: count 2 with latest times 30, 20 and 10 keeps the first two. The outer
     * query then drops removed contacts and filters on attr_not_show, so it can return fewer than
     * count rows, and because it has no ORDER BY, the recency order is not carried to the result.
     */
    @Query("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n        and (workspace_id = :workspaceId or workspace_id is null)\n        AND uuid in (\n\t        SELECT contact_uuid FROM (\n                SELECT contact.uuid  as contact_uuid, MAX(collab_tag_board_item.updated_at) as max_update_time \n                    FROM contact \n                        JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n                        WHERE (collab_tag_board_item.sync_status != '2') and (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY contact.uuid\n                        ORDER BY max_update_time DESC\n                        LIMIT :count\n                )\n        ) AND attr_not_show = :notShow\n    ")
    fun observeRecentTagged(
            count: Int,
            workspaceId: String,
            notShow: Boolean
    ): Observable<List<ExtendedContact>>

    /**
     * Same selection as observeRecentTagged but with no attr_not_show filter, so hidden contacts
     * among the count most recent are returned too.
     */
    @Query("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') \n        and (workspace_id = :workspaceId or workspace_id is null)\n            AND uuid in (\n\t        SELECT contact_uuid FROM (\n                SELECT contact.uuid  as contact_uuid, MAX(collab_tag_board_item.updated_at) as max_update_time\n                    FROM contact \n                        JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n                        WHERE (collab_tag_board_item.sync_status != '2') and (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY contact.uuid\n                        ORDER BY max_update_time DESC\n                        LIMIT :count\n                )\n        )\n    ")
    fun getRecentTagged(
            count: Int,
            workspaceId: String
    ): Observable<List<ExtendedContact>>

    /**
     * Ranks contacts by their latest note updated_at, ignoring notes whose pending_action is
     * 'remove', and keeps the top count; the outer query then drops removed contacts and those
     * outside the workspace and its null-workspace rows.
     */
    @Query("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n          AND (workspace_id = :workspaceId or workspace_id is null)\n          AND uuid in (\n             SELECT contact_uuid FROM (\n                (SELECT contact.uuid as contact_uuid, max(contact_note.updated_at) AS max_update_time FROM contact\n                                        JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n                                   WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') and (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                                   GROUP BY contact.uuid\n                                   ORDER BY max_update_time DESC\n                                   LIMIT :count )\n            ))\n    ")
    fun getRecentNoted(
            count: Int,
            workspaceId: String
    ): Observable<List<ExtendedContact>>

    /**
     * Same ranking as getRecentNoted, with the extra attr_not_show filter applied after the LIMIT,
     * so it can return fewer than count contacts.
     */
    @Query("\n        SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')\n             and (workspace_id = :workspaceId or workspace_id is null)\n             AND uuid in (\n             SELECT contact_uuid FROM (\n                (SELECT contact.uuid as contact_uuid, max(contact_note.updated_at) AS max_update_time FROM contact \n                                        JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n                                   WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') and (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                                   GROUP BY contact.uuid\n                                   ORDER BY max_update_time DESC\n                                   LIMIT :count )\n            )) AND attr_not_show = :notShow\n    ")
    fun observeRecentNoted(
            count: Int,
            workspaceId: String, notShow: Boolean
    ): Observable<List<ExtendedContact>>

    /**
     * The CASE lets one query serve both scopes: a null workspaceId counts archived rows whose
     * workspace_id IS NULL, while "w1" counts only rows with workspace_id "w1". A plain equality
     * with null would never match. It re-emits the count when the table changes.
     */
    @Query("SELECT count(*) FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND (CASE WHEN :workspaceId IS NULL THEN workspace_id IS NULL ELSE workspace_id=:workspaceId END) AND is_archived = 1")
    fun countArchivedInWorkspace(workspaceId: String?): Observable<Int>

    /**
     * The grouped subquery yields each uuid that has at least one tag-board item, whatever that
     * item's sync_status.
     */
    @Query("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') AND uuid IN (SELECT contact_uuid FROM collab_tag_board_item GROUP BY contact_uuid) ")
    fun findTaggedContacts(): Single<List<ExtendedContactWithCollabContactContactNotesLocalDTO>>

    /**
     * Every contact column is aliased with a contact_ prefix; those names are what Room matches
     * against the result type. Although the joins are LEFT, the column_uuid IN filter drops
     * contacts with no matching tag-board item. The number and note joins multiply the rows per
     * contact, and GROUP BY folds them back to one per contact. Items and columns with sync_status
     * 2 are skipped, as are contacts marked 'remove' or with attr_not_show set.
     */
    @Query("\n        SELECT \n        \n            contact.uuid AS contact_uuid,\n            contact.server_id AS contact_server_id,\n            contact.name AS contact_name,\n            contact.suggestion_name AS contact_suggestion_name,\n            contact.job_title AS contact_job_title,\n            contact.suggestion_job_title AS contact_suggestion_job_title,\n            contact.company AS contact_company,\n            contact.suggestion_company AS contact_suggestion_company,\n            contact.thumbnail AS contact_thumbnail,\n            contact.big_spammer AS contact_big_spammer,\n            contact.spam AS contact_spam,\n            contact.geospace_country AS contact_geospace_country,\n            contact.geospace_region AS contact_geospace_region,\n            contact.attrs_spammer AS contact_attrs_spammer,\n            contact.attr_not_show AS contact_attr_not_show,\n            contact.is_attr_not_sync AS contact_is_attr_not_sync,\n            contact.extended_data AS contact_extended_data,\n            contact.need_load_info AS contact_need_load_info,\n            contact.is_personal AS contact_is_personal,\n            contact.is_archived AS contact_is_archived,\n            contact.has_meetings AS contact_has_meetings,\n            contact.pending_action AS contact_pending_action,\n            contact.anchor_contact_id AS contact_anchor_contact_id,\n            contact.workspace_id AS contact_workspace_id,\n            contact.created_at AS contact_created_at,\n            contact.updated_at AS contact_updated_at\n            \n        FROM \n        \n        contact\n        LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n        LEFT JOIN collab_tag_board_item ON contact.uuid = collab_tag_board_item.contact_uuid\n        LEFT JOIN contact_note ON contact_note.contact_uuid = contact.uuid\n        LEFT JOIN collab_tag_board_column ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid\t \n       \n        WHERE \n        \n         (contact.pending_action is NULL or contact.pending_action != \"remove\")\n         AND (collab_tag_board_item.sync_status != 2 OR collab_tag_board_item.sync_status IS NULL)\n         AND (collab_tag_board_column.sync_status != 2 OR collab_tag_board_column.sync_status IS NULL)\n         AND (contact.attr_not_show IS NULL OR contact.attr_not_show == 0)\t\t\n    \n        AND  collab_tag_board_item.column_uuid IN (:tagUuids)    \n        GROUP by contact.uuid\n    ")
    fun observeByColumnUuids(tagUuids: List<String>): Observable<List<ExtContactWithCollabColumnsDTO>>

    /**
     * Flowable over non-removed contacts flagged attrs_spammer, re-emitted on table changes.
     */
    @Query("SELECT * FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND attrs_spammer=1")
    fun observeSpammers(): Flowable<List<ExtendedContact>>

    /**
     * Unlike observeByUuids, this keeps soft-removed contacts.
     */
    @Query("SELECT * FROM contact WHERE uuid IN (:uuidList)")
    fun findByUuidList(uuidList: List<String>): Single<List<ExtendedContact>>

    /**
     * Returns every contact pointing to the given value through anchor_contact_id, removed or not.
     */
    @Query("SELECT * FROM contact WHERE anchor_contact_id=:contactUuid")
    fun findByAnchorContactId(contactUuid: String): Single<List<ExtendedContact>>

    /**
     * Only contacts with no workspace are checked, and a null or empty extended_data both count as
     * missing.
     */
    @Query("SELECT uuid FROM contact WHERE workspace_id IS NULL AND ( extended_data is NULL OR extended_data =='')")
    fun getUuidsWithoutExtendedData(): Single<List<String>>

    /**
     * A null workspaceId moves every listed contact out of its workspace. All rows get the same
     * updatedAt because the default is evaluated once per call.
     */
    @Query("UPDATE contact SET updated_at=:updatedAt, pending_action=:pendingAction, workspace_id= :workspaceId WHERE uuid IN (:contactUuids)")
    fun setPendingActionAndWorkspaceBulk(contactUuids: List<String>, workspaceId: String?, pendingAction: String, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Stamps updated_at but leaves pending_action as it is.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, has_meetings=:hasMeetings WHERE uuid=:contactUuid")
    fun setHasMeetings(contactUuid: String, hasMeetings: Boolean, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Blocking bulk write that changes neither updated_at nor pending_action.
     */
    @Query("UPDATE contact SET has_meetings=:hasMeetings WHERE uuid IN(:contactUuids)")
    fun updateHasMeetingsSync(contactUuids: List<String>, hasMeetings: Boolean)

    /**
     * Treats attr_not_show = 1 as archived, whereas countArchivedInWorkspace counts is_archived =
     * 1.
     */
    @Query("SELECT * FROM contact  WHERE (pending_action is NULL or pending_action != 'remove') AND attr_not_show=1")
    fun findArchived(): Single<List<ExtendedContact>>

    /**
     * Any non-null pending_action qualifies, 'remove' included, so the caller receives both
     * updates and removals for contacts with no workspace.
     */
    @Query("SELECT * FROM contact WHERE pending_action IS NOT NULL and workspace_id IS NULL")
    fun getPendingWithoutWorkspace(): Single<List<ContactDTO>>

    /**
     * The workspace counterpart of getPendingWithoutWorkspace; strict equality, so null-workspace
     * rows are not included.
     */
    @Query("SELECT * FROM contact WHERE pending_action IS NOT NULL and workspace_id = :workspaceUuid")
    fun findPendingByWorkspace(workspaceUuid: String): Single<List<ContactDTO>>

    /**
     * Observable version of findWorkspaceContacts; it emits again whenever the contact table
     * changes.
     */
    @Query("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') and (workspace_id = :workspaceId or workspace_id is null)")
    fun observeWorkspaceContacts(
            workspaceId: String
    ): Observable<List<ExtendedContact>>

    /**
     * One-shot read of the workspace's non-removed contacts plus those with no workspace.
     */
    @Query("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove') and (workspace_id = :workspaceId or workspace_id is null)")
    fun findWorkspaceContacts(
            workspaceId: String
    ): Single<List<ExtendedContact>>

    /**
     * The subquery collects the anchor ids used by contacts without a workspace; the outer query
     * returns every contact sharing one of them, in any workspace, including those no-workspace
     * contacts themselves. Example: A (no workspace, anchor 5) and B (workspace w, anchor 5) are
     * both returned.
     */
    @Query("SELECT * from contact where anchor_contact_id in (SELECT anchor_contact_id FROM contact WHERE workspace_id is NULL AND anchor_contact_id is not NULL)")
    fun getAnchorContacts(): List<ContactDTO>

    /**
     * Reads all non-removed contacts in every workspace into the collab-columns result type.
     */
    @Query("SELECT * FROM contact WHERE (pending_action is NULL or pending_action != 'remove')")
    fun observeActive(): Single<List<ExtendedContactWithCollabColumnsDTO>>

    /**
     * The query string uses FTS MATCH syntax, not LIKE. The workspace condition sits in the join,
     * and LIMIT caps the joined rows, so a contact with several matching addresses can appear more
     * than once.
     */
    @Query("\n        SELECT * FROM contact \n        INNER JOIN contact_address ON contact.uuid == contact_address.contact_uuid \n        JOIN contact_address_fts ON contact_address.contact_uuid == contact_address_fts.contact_uuid \n        AND (contact.workspace_id = :workspaceId OR contact.workspace_id is null)\n        WHERE contact_address_fts MATCH :query LIMIT :limit\n    ")
    fun searchAddresses(query: String, limit: Int, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * The caller supplies the wildcards: "%555%" matches any phone containing 555, while "555"
     * with no % matches only that exact value. A contact with several matching numbers yields one
     * row per number.
     */
    @Query("SELECT * FROM contact JOIN contact_number ON contact.uuid == contact_number.contact_uuid \n                WHERE contact_number.phone LIKE :query\n                AND (contact.workspace_id = :workspaceId OR contact.workspace_id is null)\n                LIMIT :limit")
    fun searchPhones(query: String, limit: Int, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Matches against the contact full-text table joined by uuid, limited to the workspace and
     * contacts with no workspace.
     */
    @Query("SELECT * FROM contact JOIN contact_fts ON contact.uuid == contact_fts.uuid\n                WHERE contact_fts MATCH :query\n                AND (contact.workspace_id = :workspaceId OR contact.workspace_id is null)\n                LIMIT :limit")
    fun searchContacts(query: String, limit: Int, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Same shape as searchAddresses, over the email table and its full-text index.
     */
    @Query("\n        SELECT * FROM contact \n        INNER JOIN contact_email ON contact.uuid == contact_email.contact_uuid \n        JOIN contact_email_fts ON contact_email.contact_uuid == contact_email_fts.contact_uuid\n        AND (contact.workspace_id = :workspaceId OR contact.workspace_id is null)\n        WHERE contact_email_fts MATCH :query LIMIT :limit\n    ")
    fun searchEmails(query: String, limit: Int, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Same shape as searchAddresses, over the URL table and its full-text index.
     */
    @Query("\n        SELECT * FROM contact \n        INNER JOIN contact_url ON contact.uuid == contact_url.contact_uuid \n        JOIN contact_url_fts ON contact_url.contact_uuid == contact_url_fts.contact_uuid \n        AND (contact.workspace_id = :workspaceId OR contact.workspace_id is null)\n        WHERE contact_url_fts MATCH :query LIMIT :limit\n    ")
    fun searchUrls(query: String, limit: Int, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Nothing runs until the Completable is subscribed; the write then happens on the subscribing
     * thread, and an exception ends the stream with an error.
     */
    fun upsertAllRx(contacts: List<ContactDTO>): Completable {
        return Completable.fromAction { replaceAllTransaction(contacts) }
    }

    /**
     * Runs the GenericDao helper insertIgnoreThenUpdateAll over the whole list in one Room
     * transaction, so a failure partway rolls back every row of the list.
     */
    @Transaction
    open fun replaceAllTransaction(objList: List<ContactDTO>) {
        insertIgnoreThenUpdateAll(objList)
    }

    /**
     * Blocking; null means either that the contact has no workspace or that no row has this uuid.
     */
    @Query("SELECT workspace_id FROM contact WHERE uuid=:contactUuid")
    fun getWorkspaceIdByUuid(contactUuid: String): String?

    @Query("SELECT * FROM contact WHERE uuid=:contactUuid")
    fun observeContactDto(contactUuid: String): Single<ContactDTO>


    /**
     * Returns raw ContactDTO rows for the uuids, soft-removed ones included.
     */
    @Query("SELECT * FROM contact WHERE uuid IN (:contactUuids)")
    fun findByUuidsDto(contactUuids: List<String>): Single<List<ContactDTO>>

    /**
     * Resets pending_action for the listed contacts without touching updated_at, so they no longer
     * appear in the pending queries.
     */
    @Query("UPDATE contact SET pending_action = null WHERE uuid in (:ids) ")
    fun clearPendingAction(ids: List<String>): Completable

    /**
     * Deferred wrapper around the transactional upsert above, so the write happens only on
     * subscription.
     */
    fun upsertConflict(contact: ContactDTO): Completable {
        return Completable.fromAction { upsert(contact) }
    }

    /**
     * Setting the flag also marks the rows for sync with 'update'.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, need_load_info=:needLoadInfo, pending_action='update' WHERE uuid IN (:contactUuids)")
    fun setNeedLoadInfo(contactUuids: List<String>, needLoadInfo: Boolean, updatedAt: Long = currentTimeMillis()): Completable


    /**
     * Does not skip soft-removed rows, unlike most reads here.
     */
    @Query("SELECT * FROM contact  WHERE need_load_info=1 AND workspace_id IS NULL")
    fun findNeedLoadInfoUnassigned(): Single<List<ExtendedContact>>

    /**
     * Strict workspace match; contacts with no workspace are left to findNeedLoadInfoUnassigned.
     */
    @Query("SELECT * FROM contact  WHERE need_load_info=1 AND workspace_id =:workspaceId")
    fun findNeedLoadInfoInWorkspace(workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Strict workspace match, unlike findWorkspaceContacts, so contacts with no workspace are not
     * included.
     */
    @Query("SELECT * FROM contact WHERE workspace_id =:workspaceId AND (pending_action is NULL or pending_action != 'remove')")
    fun getAllContacts(workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Each matching number yields a row, so a contact with two of the listed numbers appears
     * twice.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE \n                contact_number.phone IN (:phoneNumbers)\n                AND contact.workspace_id IS NULL\n                AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findByPhonesNoWorkspace(phoneNumbers: List<String>): Single<List<ExtendedContact>>

    /**
     * Same phone match as findByPhonesNoWorkspace, restricted to one workspace.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE \n                contact_number.phone IN (:phoneNumbers)\n                AND contact.workspace_id == :workspaceId\n                AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findByPhonesInWorkspace(phoneNumbers: List<String>, workspaceId: String): Single<List<ExtendedContact>>

    /**
     * Any workspace, one-shot; duplicate rows arise as in findByPhonesNoWorkspace.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone IN (:phoneNumbers) AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findByPhones(phoneNumbers: List<String>): Single<List<ExtendedContact>>

    /**
     * Same query as findByPhones, re-emitted when the tables it reads change.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone IN (:phoneNumbers) AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun observePhones(phoneNumbers: List<String>): Observable<List<ExtendedContact>>

    /**
     * Blocking form of updateExtendedData that also queues the contact for sync.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, extended_data=:extendedData, pending_action='update' WHERE uuid=:contactUuid")
    fun updateExtendedDataSync(contactUuid: String, extendedData: String, updatedAt: Long = currentTimeMillis())

    /**
     * Writes the data alone, with no updated_at stamp and no pending flag.
     */
    @Query("UPDATE contact SET extended_data=:extendedData WHERE uuid=:contactUuid")
    fun updateExtendedDataOnly(contactUuid: String, extendedData: String)

    /**
     * SQLite evaluates the CASE against the row's old values. With pending_action NULL and
     * attr_not_show 0, notShow false leaves pending_action NULL, while notShow true sets 'update'.
     * If pending_action was already set, it is overwritten with 'update'.
     */
    @Query("\n        UPDATE contact \n            SET attr_not_show=:notShow,\n                updated_at=:updatedAt,\n                pending_action = CASE\n                        WHEN (pending_action is NULL AND attr_not_show == :notShow ) THEN null\n                        ELSE 'update'\n                        END\n            WHERE uuid=:contactUuid\n        ")
    fun setShowAttribute(contactUuid: String, notShow: Boolean, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * The Single emits the number of rows changed, 0 when the uuid is absent.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, extended_data=:extendedData, pending_action='update' WHERE uuid=:contactUuid")
    fun updateExtendedData(contactUuid: String, extendedData: String, updatedAt: Long = currentTimeMillis()): Single<Int>

    /**
     * If several contacts share the number, only the first row reaches the Single; with none, the
     * Single fails.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findByPhone(phoneNumber: String): Single<ContactDTO>

    /**
     * Blocking form of updateSuggestJobTitle.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, suggestion_job_title=:jobTitle, pending_action='update' WHERE uuid=:contactUuid")
    fun updateSuggestJobTitleSync(contactUuid: String, jobTitle: String, updatedAt: Long = currentTimeMillis())

    /**
     * Emits the changed-row count; the value goes to suggestion_job_title, not job_title.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, suggestion_job_title=:jobTitle, pending_action='update' WHERE uuid=:contactUuid")
    fun updateSuggestJobTitle(contactUuid: String, jobTitle: String, updatedAt: Long = currentTimeMillis()): Single<Int>

    /**
     * Blocking write of suggestion_company that also queues the contact for sync.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, suggestion_company=:company, pending_action='update' WHERE uuid=:contactUuid")
    fun updateSuggestCompanySync(contactUuid: String, company: String, updatedAt: Long = currentTimeMillis())

    /**
     * The default timestamp comes from AppComponent's clock rather than currentTimeMillis,
     * evaluated at each call.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, suggestion_name=:name, pending_action='update' WHERE uuid=:contactUuid")
    fun updateSuggestName(contactUuid: String, name: String, updatedAt: Long = AppComponent.getInstance().currentTimeMillis()): Single<Int>

    /**
     * Blocking form of updateSuggestName, but its default timestamp uses currentTimeMillis.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, suggestion_name=:name, pending_action='update' WHERE uuid=:contactUuid")
    fun updateSuggestNameSync(contactUuid: String, name: String, updatedAt: Long = currentTimeMillis())

    /**
     * Does not set pending_action; updateContactFields adds it.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, job_title=:jobTitle WHERE uuid=:contactUuid")
    fun updateJobTitle(contactUuid: String, jobTitle: String, updatedAt: Long = currentTimeMillis())

    /**
     * Soft delete: the row stays, but reads that exclude 'remove' stop returning it.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, pending_action='remove' WHERE uuid=:uuid")
    fun markAsRemoved(uuid: String, updatedAt: Long = currentTimeMillis())

    /**
     * Hard delete; returns the number of rows removed, 0 or 1 for a uuid.
     */
    @Query("DELETE FROM contact WHERE uuid=:uuid")
    fun remove(uuid: String): Int

    /**
     * Removes every contact row at once.
     */
    @Query("DELETE FROM contact")
    fun deleteAll()

    /**
     * Bulk form of setSpammerAttribute with one shared timestamp.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, attrs_spammer=:isSpammer, pending_action='update' WHERE uuid IN (:contactUuids)")
    fun setSpammerAttributes(contactUuids: List<String>, isSpammer: Boolean, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Also sets pending_action to 'update', so the flag change is queued for sync.
     */
    @Query("UPDATE contact SET updated_at = :updatedAt, attrs_spammer=:isSpammer, pending_action='update' WHERE uuid=:contactUuid")
    fun setSpammerAttribute(contactUuid: String, isSpammer: Boolean, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Restricted to contacts with no workspace; only the first matching row is emitted.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND workspace_id IS NULL AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findFirstByPhone(phoneNumber: String): Single<ExtendedContact>

    /**
     * Blocking; returns every non-removed contact with this number, across workspaces.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findListByPhone(phoneNumber: String): List<ContactDTO>

    /**
     * Any workspace; the first matching row is emitted, and the Single errors when none match.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findOneByPhone(phoneNumber: String): Single<ExtendedContact>

    /**
     * Workspace-scoped counterpart of findFirstByPhone.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND workspace_id=:workspaceId AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findFirstByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<ExtendedContact>

    @Query("SELECT * FROM contact\n" +
            "            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n" +
            "            WHERE contact_number.phone=:phoneNumber AND workspace_id IS NULL AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    /**
     * Same query as findFirstByPhone, mapped to the plain ContactDTO.
     */
    fun findByPhoneNoWorkspace(phoneNumber: String): Single<ContactDTO?>

    /**
     * Same query as findFirstByPhoneInWorkspace, mapped to the plain ContactDTO.
     */
    @Query("SELECT * FROM contact\n            JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n            WHERE contact_number.phone=:phoneNumber AND workspace_id=:workspaceId AND (contact.pending_action is NULL or contact.pending_action != 'remove') ")
    fun findByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<ContactDTO?>

    /**
     * Single-contact form of setPendingActionAndWorkspaceBulk; here workspaceId cannot be null.
     */
    @Query("UPDATE contact SET updated_at=:updatedAt, pending_action=:pendingAction, workspace_id= :workspaceId WHERE uuid=:contactUuid")
    fun setPendingActionAndWorkspace(contactUuid: String, workspaceId: String, pendingAction: String, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Like setPendingActionSync, but it stamps updated_at and is deferred as a Completable.
     */
    @Query("UPDATE contact SET updated_at=:updatedAt, pending_action=:pendingAction WHERE uuid=:contactUuid")
    fun setPendingAction(contactUuid: String, pendingAction: String, updatedAt: Long = currentTimeMillis()): Completable

}
