/*
 * Saves, reads and removes one chosen phone number per contact UUID, using Rx types.
 */
package selectedphone

import io.reactivex.Completable
import io.reactivex.Maybe

interface SelectedPhoneRepository {
    fun savePhone(contactUuid: String, phoneNumber: String): Completable
    fun get(contactUuid: String): Maybe<String>
    fun remove(contactUuid: String): Completable
}
