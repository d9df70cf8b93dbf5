/*
 * Fetches the phone stored for a contact uuid from SelectedPhoneRepository and emits it as an
 * Optional string.
 */
package app.calls.contact

import selectedphone.SelectedPhoneRepository
import app.util2.mapMaybeToOptional
import io.reactivex.Single
import com.gojuno.koptional.Optional

class ContactInfoFetcher(
    private val repository: SelectedPhoneRepository
) {
    fun getContact(contactUuid: String): Single<Optional<String>> =
        repository.get(contactUuid).mapMaybeToOptional()
}
