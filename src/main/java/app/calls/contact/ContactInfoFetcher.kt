package app.calls.contact

import selectedphone.SelectedPhoneRepository
import app.util2.mapMaybeToOptional
import io.reactivex.Single
import optional.Optional2

class ContactInfoFetcher(
    private val repository: SelectedPhoneRepository
) {
    /**
     * Single emits exactly one value or an error, never empty.
     */
    fun getContact(contactUuid: String): Single<Optional2<String>> =
        repository.get(contactUuid).mapMaybeToOptional()
}
