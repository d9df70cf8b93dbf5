/*
 * Implements HasMeetingsStore over the DAO: true inserts the uuid's row, and false deletes it.
 */
package app.contacts.meetings

import ai.sync.calls.common.data.contacts.meeting.HasMeetingsContactUuidDTO
import app.logging.AppLogger
import io.reactivex.Completable
import io.reactivex.CompletableSource

class HasMeetingsRepository(
    private val dao: HasMeetingsDao
) : HasMeetingsStore {

    /**
     * Logs at debug level before the delete, so removals show in the logs and additions do not.
     */
    private fun removeContact(uuid: String): Completable {
        AppLogger.Default.logDebug("HasMeetings", "removeContactUuid: $uuid")
        return dao.removeEntry(HasMeetingsContactUuidDTO(uuid))
    }

    private fun addContact(uuid: String) = dao.addEntry(HasMeetingsContactUuidDTO(uuid))

    private fun chooseAction(hasMeetings: Boolean, repo: HasMeetingsRepository, uuid: String): CompletableSource =
        if (hasMeetings) repo.addContact(uuid) else repo.removeContact(uuid)

    override fun setHasMeetings(uuid: String, hasMeetings: Boolean): Completable {
        // defer chooses and builds the DAO call only at subscription, so nothing is written until
        // subscribed, and each subscription runs it again.
        return Completable.defer { chooseAction(hasMeetings, this, uuid) }
    }
}
