/*
 * Forwards a list of contact uuids to the repository and returns the matching contact DTOs as a
 * Single, unchanged.
 */
package app.calls.di2

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.contacts.dao.ContactRepository
import io.reactivex.Single

class GetContactsShortInfoUseCase(private val contactRepository: ContactRepository) {

    fun getContactsByUuids(contactUuids: List<String>): Single<List<ContactDTO>> {
        return contactRepository.getContactDtos(contactUuids)
    }
}
