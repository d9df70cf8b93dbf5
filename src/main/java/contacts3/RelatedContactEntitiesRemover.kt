/*
 * Deletes the data tied to one contact in a fixed sequence: phone numbers, tasks, enrichment
 * record, messages, meeting links, and last the contact row itself. Each step is subscribed only
 * after the previous one completes, so an error stops the chain and leaves the later data,
 * including the contact row, in place.
 */
package contacts3

import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.contacts.meetings.HasMeetingsDao
import app.messages.usecase.RemoveMessagesUseCase
import app.task.TaskManagerImpl
import io.reactivex.Completable

class RelatedContactEntitiesRemover(
    private val taskUseCase: TaskManagerImpl,
    private val contactDAO: ContactDao,
    private val contactNumbersDAO: ContactNumberDao,
    private val personEnrichmentRepository: IPersonEnrichmentRepository,
    private val removeBusinessCardMessageUseCase: RemoveMessagesUseCase,
    private val hasMeetingsContactUuidDAO: HasMeetingsDao

) {

    fun removeRelatedEntities(contactUuid: String): Completable {
        return contactNumbersDAO.deleteByContactUuid(contactUuid)
            .andThen(taskUseCase.deleteTasksByContact(contactUuid))
            .andThen(personEnrichmentRepository.deletePerson(contactUuid))
            .andThen(removeBusinessCardMessageUseCase.removeAllContactMessages(contactUuid))
            .andThen(hasMeetingsContactUuidDAO.deleteByContactUuid(contactUuid))
            .andThen(Completable.fromAction { contactDAO.remove(contactUuid) })
    }
}
