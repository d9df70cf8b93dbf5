/*
 * Room queries over the business_card_message table that use soft deletion: removal only sets
 * pending_action to 'remove', and reads for a contact or message skip those rows, while the DELETE
 * queries drop rows outright. The pending_action column also queues rows for later syncing, and
 * setServerId clears it. Queries returning Single, Maybe or Completable run when subscribed;
 * deleteAll and insertAll run on the calling thread.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.core.CrashLogger
import app.di4.DebugLogger
import app.room.dao.GenericDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface BusinessCardMessageDao : GenericDao<BusinessCardMessageDTO> {

    /**
     * Newest first by received_at, and limit caps the row count. For example, limit 20 over 30
     * live rows returns the 20 latest.
     */
    @Query("SELECT * FROM business_card_message WHERE contact_id == :contactId AND (pending_action IS NULL OR pending_action != 'remove') ORDER BY received_at DESC LIMIT :limit")
    fun getMessagesForContact(contactId: String, limit: Int): Single<List<BusinessCardMessageDTO>>

    @Query("UPDATE business_card_message SET pending_action = 'remove' WHERE contact_id == :contactId")
    fun markContactMessagesRemoved(contactId: String): Completable

    @Query("UPDATE business_card_message SET pending_action = 'remove' WHERE uuid == :messageId")
    fun markRemoved(messageId: String): Completable

    @Query("DELETE FROM business_card_message WHERE uuid = :messageId")
    fun deleteMessage(messageId: String): Completable

    @Query("DELETE FROM business_card_message WHERE contact_id == :contactId")
    fun deleteMessagesForContact(contactId: String): Completable

    @Query("UPDATE business_card_message SET seen = :seen WHERE uuid == :messageId")
    fun setSeen(messageId: String, seen: Boolean): Completable

    @Query("DELETE FROM business_card_message")
    fun deleteAllMessages(): Completable

    @Query("SELECT count(*) FROM business_card_message WHERE contact_id = :contactId AND (pending_action is null or pending_action != 'remove')")
    fun getCountForContact(contactId: String): Single<Int>

    /**
     * Writing the server id ends the pending state, so the row drops out of getPendingMessages and
     * is visible again even if it was marked 'remove'.
     */
    @Query("UPDATE business_card_message SET server_id = :serverId, pending_action = NULL WHERE uuid = :messageId")
    fun setServerId(messageId: String, serverId: String?): Completable

    @Query("SELECT * FROM business_card_message WHERE uuid =:messageId AND (pending_action is null or pending_action != 'remove') LIMIT 1")
    fun getMessage(messageId: String): Maybe<BusinessCardMessageDTO>

    /**
     * Any pending action, including 'remove', is returned here, oldest first, scoped to one
     * workspace.
     */
    @Query("SELECT * FROM business_card_message WHERE pending_action IS NOT NULL AND workspace_id = :workspaceId ORDER BY received_at ASC")
    fun getPendingMessages(workspaceId: String): Single<List<BusinessCardMessageDTO>>

    @Query("DELETE FROM business_card_message")
    fun deleteAll()

    // Inserts one by one so that a failing message does not abort the rest
    @Insert
    @Transaction
    fun insertAll(messages: List<BusinessCardMessageDTO>) {
        // A failing insert is logged and skipped, so the list may be stored only in part, and the
        // exception never reaches the caller.
        messages.forEach {
            try {
                insertIgnore(it)
            } catch (e: Exception) {
                CrashLogger.log("BusinessCardMessageDAO: insert message Error: $e")
                CrashLogger.recordException(e)
                DebugLogger.instance.logDebug("ERROR", "Unable to add message: $it $e")
            }
        }
    }
}
