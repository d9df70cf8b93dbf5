/*
 * Removes a contact uuid's entry from SelectedPhoneRepository as a Completable.
 */
package app.calls.contact

import selectedphone.SelectedPhoneRepository
import io.reactivex.Completable

class ContactRemover(
    private val repository: SelectedPhoneRepository
) {
    fun removeContact(contactUuid: String): Completable =
        repository.remove(contactUuid)
}
