/*
 * Saves a phone for a contact uuid through SelectedPhoneRepository, completing when that write
 * completes.
 */
package app.calls.contact

import selectedphone.SelectedPhoneRepository
import io.reactivex.Completable

class ContactPhoneLinker(
    private val repository: SelectedPhoneRepository
) {
    fun linkPhone(contactUuid: String, phone: String): Completable =
        repository.savePhone(contactUuid, phone)
}
