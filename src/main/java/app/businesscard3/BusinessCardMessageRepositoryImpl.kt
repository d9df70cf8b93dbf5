/*
 * Implements the message repository by delegating to the DAO and converting DTOs to domain
 * messages on reads. Writes made here are queued for sync: added messages are marked 'create' and
 * removed ones 'remove', while deleteMessagesForContact and clearAll erase rows at once. Counts
 * and reads skip messages marked for removal, so removal looks immediate to callers.
 */
package app.businesscard3

import app.businesscard2.BusinessCardMessage
import app.contacts.mapping.ContactMapper
import app.devicecontacts.DeviceContactRepository
import com.gojuno.koptional.Optional as Optional2
import app.util2.mapMaybeToOptional
import io.reactivex.Completable
import io.reactivex.Single

class BusinessCardMessageRepositoryImpl(
    private val dao: BusinessCardMessageDao,
    private val contactRepository: DeviceContactRepository,
    private val extendedContactConverter: ContactMapper,
) : BusinessCardMessageRepository {

    override fun addMessage(message: BusinessCardMessage): Completable {
        // fromAction defers the insert until subscription and repeats it on each new subscription.
        return Completable.fromAction { insertMessageInDao(message) }
    }

    private fun insertMessageInDao(message: BusinessCardMessage) {
        val dto = BusinessCardMessageConverter.toDTO(message)
        dao.insertIgnore(
            dto.copy(
                pendingAction = "create",
            ),
        )
    }

    override fun removeMessage(messageId: String): Completable {
        return dao.markRemoved(messageId)
    }

    override fun markSeen(messageId: String): Completable {
        return dao.setSeen(messageId, true)
    }

    override fun clearAll(): Completable {
        return dao.deleteAllMessages()
    }

    override fun observeMessage(messageId: String): Single<Optional2<BusinessCardMessage>> {
        // The DAO query ignores rows marked 'remove', so a removed message looks the same here as
        // one that was never stored.
        return dao.getMessage(messageId).map { BusinessCardMessageConverter.fromDTO(it) }.mapMaybeToOptional()
    }

    override fun getMessageCount(contactId: String): Single<Int> {
        return dao.getCountForContact(contactId)
    }

    override fun getMessagesForContact(contactId: String, limit: Int): Single<List<BusinessCardMessage>> {
        return dao.getMessagesForContact(contactId, limit).map { dto -> dto.filterNotNull().map { BusinessCardMessageConverter.fromDTO(it) } }
    }

    override fun hasMessages(contactId: String): Single<Boolean> {
        // Counts only live rows, so a contact whose three messages were all removed reports false.
        return dao.getCountForContact(contactId).map { it > 0 }
    }

    override fun removeAllMessages(contactId: String): Completable {
        return dao.markContactMessagesRemoved(contactId)
    }

    override fun deleteMessagesForContact(contactId: String): Completable {
        return dao.deleteMessagesForContact(contactId)
    }
}
