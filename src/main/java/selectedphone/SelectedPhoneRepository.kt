package selectedphone

import io.reactivex.Completable
import io.reactivex.l_2

/**
 * Keeps the phone number chosen for a contact, keyed by its contactUuid.
 */
interface SelectedPhoneRepository {
    fun savePhone(contactUuid: String, phoneNumber: String): Completable
    fun get(contactUuid: String): l_2<String>
    fun remove(contactUuid: String): Completable
}
