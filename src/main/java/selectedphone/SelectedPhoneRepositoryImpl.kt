/*
 * Maps repository calls onto SelectedPhoneDao. Saving builds a SelectedPhoneDTO from the UUID and
 * number, and reading unwraps the number from the stored DTO.
 */
package selectedphone

import ai.sync.calls.dialer.feature.phonechooser.data.SelectedPhoneDTO
import io.reactivex.Completable
import io.reactivex.Maybe

class SelectedPhoneRepositoryImpl(private val dao: SelectedPhoneDao) : SelectedPhoneRepository {
    override fun savePhone(contactUuid: String, phoneNumber: String): Completable {
        return dao.upsertPhone(SelectedPhoneDTO(contactUuid, phoneNumber))
    }

    override fun get(contactUuid: String): Maybe<String> {
        // A contact with no saved row completes empty rather than emitting.
        return dao.get(contactUuid).map { it.getPhoneNumber() }
    }

    override fun remove(contactUuid: String): Completable {
        return dao.delete(contactUuid)
    }
}
