/*
 * Room DAO for the contact_note table that hands results back as RxJava types. Most listing
 * queries join each note to its contact's name and thumbnail and to one phone and one email row.
 * They drop notes whose pending_action is 'remove', scope by workspace and sort newest first.
 * Writes cover inserts, upserts and content updates that set a pending_action. markPendingRemove
 * hides a note from the queries that filter on 'remove', observePendingNotes lists notes carrying
 * any marker, and clearPendingActions resets markers.
 */
package app.contactnote

import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.note.mapper.NoteWithContactDTO
import app.room.dao.GenericDao
import app.room.dao.upsertAll
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Extends GenericDao, which supplies the upsertAll extension that insertNotes relies on.
 */
@Dao
interface ContactNoteDao : GenericDao<ContactNoteDTO> {

    /**
     * Uses Room's default conflict strategy (ABORT), so a row that breaks a uniqueness constraint
     * fails the Completable instead of replacing the stored row.
     */
    @Insert
    fun insertNote(contactNoteDTO: ContactNoteDTO): Completable

    /**
     * Returns how many rows were deleted, 0 for an unknown uuid. It blocks the caller, and Room
     * rejects blocking calls on the main thread unless the database allows them.
     */
    @Query("DELETE FROM contact_note WHERE uuid=:uuid")
    fun deleteByUuid(uuid: String): Int

    /**
     * Synchronous default method; what happens to existing rows is whatever GenericDao's upsertAll
     * does.
     */
    fun insertNotes(notes: List<ContactNoteDTO>) {
        upsertAll(notes)
    }

    /**
     * LEFT JOINs keep notes with no contact, phone or email, leaving those columns null. A contact
     * with 2 numbers and 3 emails yields 6 joined rows, which GROUP BY collapses to one per note.
     * SQLite then takes phone and email from one arbitrary row of the group, and LIMIT counts
     * notes. Being a Single, it reads one snapshot and does not re-emit on change.
     */
    @Query(
        """
        
           SELECT
                contact_note.uuid AS uuid,
                contact_note.contact_uuid AS contact_uuid,
                contact.name AS name,
                contact.suggestion_name AS suggestion_name,
                contact.thumbnail AS thumbnail,
                contact_note.content AS content,
                contact_note.updated_at AS updated_at,
                contact_note.created_at AS created_at,
                contact_note.pending_action AS pending_action,
                contact_note.workspace_id AS workspace_id,
                contact_note.created_by AS created_by,
                contact_note.updated_by AS updated_by,
                contact_number.phone AS contact_phone,
                contact_email.email AS email
            FROM 
                contact_note
                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid
                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid
        
        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')
        AND (contact_note.workspace_id = :workspaceId)
        GROUP BY contact_note.uuid
        ORDER BY updated_at DESC
        LIMIT :limit
        """
    )
    fun observeRecentNotes(
        limit: Int, workspaceId: String
    ): Single<List<NoteWithContactDTO>>


    /**
     * Same as observeRecentNotes plus a match on contact.attr_not_show, which Room binds from the
     * Boolean as 0 or 1. Because that column comes from a LEFT JOIN, notes without a contact row
     * have NULL there and are excluded for both true and false.
     */
    @Query(
        """
          
           SELECT
                contact_note.uuid AS uuid,
                contact_note.contact_uuid AS contact_uuid,
                contact.name AS name,
                contact.suggestion_name AS suggestion_name,
                contact.thumbnail AS thumbnail,
                contact_note.content AS content,
                contact_note.updated_at AS updated_at,
                contact_note.created_at AS created_at,
                contact_note.pending_action AS pending_action,
                contact_note.workspace_id AS workspace_id,
                contact_note.created_by AS created_by,
                contact_note.updated_by AS updated_by,
                contact_number.phone AS contact_phone,
                contact_email.email AS email
            FROM 
                contact_note
                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid
                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid
        
                    WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove') 
                            AND contact.attr_not_show =:notShow
                            AND (contact_note.workspace_id = :workspaceId)
                    GROUP BY contact_note.uuid
                    ORDER BY updated_at DESC
                    LIMIT :limit
        """
    )
    fun observeVisibleNotes(
        limit: Int, notShow: Boolean, workspaceId: String
    ): Single<List<NoteWithContactDTO>>

    /**
     * The query uses FTS MATCH syntax against contact_note_fts. GROUP BY collapses the
     * phone/email combinations to one row per note, so :limit counts notes.
     */
    @Query(
        """
        SELECT
        contact_note.uuid AS uuid,
        contact_note.contact_uuid AS contact_uuid, 
        contact.name AS name,
        contact.suggestion_name AS suggestion_name, 
        contact.thumbnail AS thumbnail, 
        contact_note.content AS content, 
        contact_note.updated_at AS updated_at,
        contact_note.created_at AS created_at,
        contact_note.pending_action AS pending_action,
        contact_note.workspace_id AS workspace_id,
        contact_note.created_by AS created_by,
        contact_note.updated_by AS updated_by,
        contact_number.phone AS contact_phone,
        contact_email.email AS email
        
        FROM contact_note
        JOIN contact_note_fts ON (contact_note.uuid == contact_note_fts.uuid)
        LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid
        LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
        LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid
          
        WHERE contact_note_fts.content MATCH :query 
        AND contact_note.workspace_id = :workspaceId
        AND (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')
        GROUP BY contact_note.uuid
        ORDER BY updated_at DESC LIMIT :limit """
    )
    /**
     * The inner JOIN with contact_note_fts keeps only notes that have an FTS row. The query text
     * goes straight to MATCH, so FTS operators in it change the matching. Syntax SQLite cannot
     * parse surfaces as an error in the Single.
     */
    fun searchNotes(
        query: String, limit: Int, workspaceId: String
    ): Single<List<NoteWithContactDTO>>

    /**
     * Same SQL as observeVisibleNotes, but as an Observable. Room re-runs it and emits again
     * whenever contact_note, contact, contact_number or contact_email changes.
     */
    @Query(
        """
        
           SELECT
                contact_note.uuid AS uuid,
                contact_note.contact_uuid AS contact_uuid,
                contact.name AS name,
                contact.suggestion_name AS suggestion_name,
                contact.thumbnail AS thumbnail,
                contact_note.content AS content,
                contact_note.updated_at AS updated_at,
                contact_note.created_at AS created_at,
                contact_note.pending_action AS pending_action,
                contact_note.workspace_id AS workspace_id,
                contact_note.created_by AS created_by,
                contact_note.updated_by AS updated_by,
                contact_number.phone AS contact_phone,
                contact_email.email AS email
            FROM 
                contact_note
                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid
                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid
        
        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')
        AND contact.attr_not_show =:notShow
        AND (contact_note.workspace_id = :workspaceId)
        GROUP BY contact_note.uuid
        ORDER BY updated_at DESC
        LIMIT :limit """
    )
    fun observeFilteredNotes(
        limit: Int, notShow: Boolean, workspaceId: String
    ): Observable<MutableList<NoteWithContactDTO>?>

    /**
     * Live counterpart of observeRecentNotes, re-emitting whenever any of the four queried tables
     * changes.
     */
    @Query(
        """
        
           SELECT
                contact_note.uuid AS uuid,
                contact_note.contact_uuid AS contact_uuid,
                contact.name AS name,
                contact.suggestion_name AS suggestion_name,
                contact.thumbnail AS thumbnail,
                contact_note.content AS content,
                contact_note.updated_at AS updated_at,
                contact_note.created_at AS created_at,
                contact_note.pending_action AS pending_action,
                contact_note.workspace_id AS workspace_id,
                contact_note.created_by AS created_by,
                contact_note.updated_by AS updated_by,
                contact_number.phone AS contact_phone,
                contact_email.email AS email
            FROM 
                contact_note
                LEFT JOIN contact ON contact.uuid = contact_note.contact_uuid
                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
                LEFT JOIN contact_email ON contact_note.contact_uuid = contact_email.contact_uuid
        
        WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')
        AND (contact_note.workspace_id = :workspaceId)
        GROUP BY contact_note.uuid
        ORDER BY updated_at DESC
        LIMIT :limit """
    )
    fun observeWorkspaceNotes(
        limit: Int, workspaceId: String
    ): Observable<MutableList<NoteWithContactDTO>?>

    /**
     * Returns raw rows without contact data and without a workspace filter. It re-emits on each
     * change to contact_note.
     */
    @Query("SELECT * FROM contact_note WHERE contact_uuid = :contactUuid AND ( pending_action IS NULL OR pending_action != 'remove' ) ORDER BY updated_at DESC ")
    fun findNotesForContact(contactUuid: String): Observable<List<ContactNoteDTO>>

    /**
     * Matches any non-null marker, including 'remove', so notes hidden from the listings above
     * still appear here.
     */
    @Query("SELECT * FROM contact_note WHERE pending_action IS NOT NULL and workspace_id = :workspaceUuid")
    fun observePendingNotes(workspaceUuid: String): Single<List<ContactNoteDTO>>

    /**
     * Soft delete: the row stays in the table until deleteByUuid, deleteNotesByUuids or deleteAll
     * removes it. An unknown uuid updates nothing.
     */
    @Query("UPDATE contact_note SET pending_action='remove' WHERE uuid=:uuid")
    fun markPendingRemove(uuid: String)

    /**
     * Removes notes from every workspace, not only the current one.
     */
    @Query("DELETE FROM contact_note")
    fun deleteAll()

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows. Clearing a
     * 'remove' marker makes that note visible to the filtered queries again.
     */
    @Query("UPDATE contact_note SET pending_action = null WHERE uuid in (:ids) ")
    fun clearPendingActions(ids: List<String>): Completable

    /**
     * Matches the phone string exactly and ignores workspace. LIMIT 1 keeps only the most recently
     * updated note, so no GROUP BY is needed. When nothing matches, Room's Single fails with
     * EmptyResultSetException.
     */
    @Query(
        """
        
            SELECT 
                contact_note.uuid AS uuid, 
                contact_note.content AS content,
                contact_note.contact_uuid AS contact_uuid,
                contact_note.created_at AS created_at,
				contact_note.created_by AS created_by,
			    contact_note.updated_at AS updated_at,
			    contact_note.updated_by AS updated_by,
			    contact_note.workspace_id AS workspace_id,
				contact_note.pending_action AS pending_action
            FROM 
                contact_note
                LEFT JOIN contact_number ON contact_note.contact_uuid = contact_number.contact_uuid
        
	    WHERE (contact_note.pending_action IS NULL OR contact_note.pending_action != 'remove')
        AND phone = :phone
        ORDER BY updated_at DESC LIMIT 1                
    """
    )
    fun observeNoteByPhone(phone: String): Single<ContactNoteDTO>

    /**
     * The whole IN delete runs in one transaction; an empty list deletes nothing.
     */
    @Transaction
    @Query("DELETE FROM contact_note WHERE uuid IN (:notesUuids)")
    fun deleteNotesByUuids(notesUuids: List<String>)

    /**
     * The updatedAt default is evaluated at each call. pendingAction is a non-null String, so this
     * method cannot clear a marker, and passing 'remove' hides the note. An unknown uuid completes
     * without changing anything.
     */
    @Query("UPDATE contact_note SET content = :text, updated_at = :updatedAt, updated_by = :updatedBy, pending_action=:pendingAction WHERE uuid = :uuid")
    fun updateContactNote(
        uuid: String,
        text: String,
        pendingAction: String,
        updatedBy: String,
        updatedAt: Long = currentTimeMillis()
    ): Completable

    /**
     * Same SQL as findNotesForContact, but read once as a Single snapshot.
     */
    @Query("SELECT * FROM contact_note WHERE contact_uuid = :contactUuid AND ( pending_action IS NULL OR pending_action != 'remove' ) ORDER BY updated_at DESC ")
    fun observeNotesOfContact(contactUuid: String): Single<List<ContactNoteDTO>>

    /**
     * Has no pending_action filter, so it also returns notes marked 'remove'; a missing uuid fails
     * the Single.
     */
    @Query("SELECT * FROM contact_note WHERE uuid = :uuid")
    fun observeNoteByUuid(uuid: String): Single<ContactNoteDTO>
}
