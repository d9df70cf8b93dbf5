/*
 * Loads extended data for a list of contact uuids and reduces it to distinct first email
 * addresses, emitting an empty list instead of an error when the load fails.
 */
package app.contacts5

import contact2.ContactExtendedData
import contact2.ContactRepository
import io.reactivex.Single

class ContactNameFetcher(private val contactInfoUseCase: ContactRepository) {

    /**
     * Takes each entry's first email address and drops null, blank and repeated ones, keeping
     * first-seen order: a, blank, a gives [a].
     */
    private fun extractNames(extendedData: Map<String, ContactExtendedData>): List<String> {
        return extendedData.values
            .map { it.emails.firstOrNull()?.address }
            .filter { !it.isNullOrBlank() }
            .toSet()
            .filterNotNull()
            .toList()
    }

    private fun emptyListOnError(it: Throwable) = emptyList<String>()

    fun loadContactNames(contactUuids: List<String>): Single<List<String>> {
        return contactInfoUseCase.getExtendedDataByUuids(contactUuids)
            .map { extractNames(it) }
            .onErrorReturn { emptyListOnError(it) }
    }
}
