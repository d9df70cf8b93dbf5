/*
 * Message operations for business cards, returned as Rx Completable or Single values.
 * removeMessage and removeAllMessages are kept apart from deleteMessagesForContact and clearAll,
 * which in the shown implementation erase rows instead of marking them.
 */
package app.businesscard3

import app.businesscard2.BusinessCardMessage
import com.gojuno.koptional.Optional as Optional2
import io.reactivex.Completable
import io.reactivex.Single

interface BusinessCardMessageRepository {
    fun addMessage(message: BusinessCardMessage): Completable
    fun markSeen(messageId: String): Completable
    fun removeMessage(messageId: String): Completable
    fun clearAll(): Completable
    fun getMessageCount(contactId: String): Single<Int>
    fun getMessagesForContact(contactId: String, limit: Int): Single<List<BusinessCardMessage>>
    fun hasMessages(contactId: String): Single<Boolean>
    fun removeAllMessages(contactId: String): Completable
    fun deleteMessagesForContact(contactId: String): Completable
    fun observeMessage(messageId: String): Single<Optional2<BusinessCardMessage>>
}
