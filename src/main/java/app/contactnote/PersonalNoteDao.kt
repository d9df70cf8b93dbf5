/*
 * Room DAO for the personal_note table that reads, writes and full-text searches notes. A non-null
 * pending_action marks a note that still needs syncing. A note marked 'remove' stays in the table
 * but is hidden from search and observeAll until deleteByUuid removes it. insertAll wraps the
 * single-row insert in one transaction and logs failures instead of rethrowing them.
 */
package app.contactnote

import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.core.CrashLogger
import app.di4.DebugLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface PersonalNoteDao {

    @Query("SELECT * FROM personal_note WHERE uuid = :uuid")
    fun getByUuid(uuid: String): Single<PersonalNoteDTO>

    /**
     * Also returns rows marked 'remove', because any non-null pending_action counts.
     */
    @Query("SELECT * FROM personal_note WHERE pending_action IS NOT NULL")
    fun getPendingNotes(): Single<List<PersonalNoteDTO>>

    /**
     * REPLACE overwrites a row with the same key instead of failing, so re-inserting a synced note
     * updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(note: PersonalNoteDTO): Long

    @Query("DELETE FROM personal_note WHERE uuid=:uuid")
    fun deleteByUuid(uuid: String): Int

    @Query("DELETE FROM personal_note")
    fun deleteAll()

    /**
     * Soft delete: the row stays until deleteByUuid, and clearPendingAction undoes the mark.
     */
    @Query("UPDATE personal_note SET pending_action='remove' WHERE uuid=:uuid")
    fun markForRemoval(uuid: String)

    // Inserts one by one so that a single failing note does not abort the others.
    @Transaction
    fun insertAll(notes: List<PersonalNoteDTO>) {
        for (note in notes) {
            try {
                // Once the thread is interrupted, each remaining note is skipped without error,
                // and the transaction commits whatever was already inserted.
                if (!Thread.currentThread().isInterrupted) insert(note)
            } catch (ex: Exception) {
                CrashLogger.log("NoteDAO: insert proposal Error: $ex")
                CrashLogger.recordException(ex)
                DebugLogger.log("ERROR", "Unable to add personal note: $note $ex")
            }
        }
    }

    /**
     * Joins the FTS table on uuid, so only notes with a matching text entry are returned, newest
     * first, capped at limit.
     */
    @Query(
        """SELECT * FROM personal_note
        JOIN personal_note_fts ON (personal_note.uuid == personal_note_fts.uuid)
        WHERE personal_note_fts.text MATCH :query AND (personal_note.pending_action IS NULL OR personal_note.pending_action != 'remove') """ +
            """ORDER BY updated_at DESC LIMIT :limit """
    )
    fun search(query: String, limit: Int): Single<List<PersonalNoteDTO>>

    /**
     * Without a conflict strategy Room aborts on a duplicate key, so the Completable errors
     * instead of replacing.
     */
    @Insert
    fun insertReactive(personalNoteDTO: PersonalNoteDTO): Completable

    @Query("UPDATE personal_note SET pending_action=null WHERE uuid=:uuid")
    fun clearPendingAction(uuid: String)

    /**
     * Room re-emits the list whenever personal_note changes; notes marked 'remove' are left out.
     */
    @Query("SELECT * FROM personal_note WHERE pending_action IS NULL OR pending_action != 'remove'")
    fun observeAll(): Observable<List<PersonalNoteDTO>>

    /**
     * Passing null as pendingAction clears the sync mark in the same update.
     */
    @Query("UPDATE personal_note SET text = :text, updated_at = :updatedAtMills, pending_action=:pendingAction WHERE uuid = :uuid")
    fun updateNote(uuid: String, text: String, pendingAction: String?, updatedAtMills: Long): Completable
}
