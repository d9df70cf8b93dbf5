/*
 * Fills in missing local contacts for callers. The check runs at subscription. If any caller lacks
 * a contact, the non-blank phones of those callers are looked up in chunks of 989 and the results
 * concatenated. Each caller without a contact then gets the first found contact whose numbers
 * include all of the caller's numbers, or stays null. Callers that already have a contact pass
 * through unchanged. When none is missing, the input list is emitted as it is.
 */
package app.sync.usecase

import app.account2.elapsedSince
import app.account2.now
import app.calllog.merge.CallerContact
import app.contacts.dao.ContactDao
import app.contacts.dao.ExtendedContact
import app.di4.DebugLogger
import app.util.nullIfBlank
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Resolves [CallerContact]s without a local contact to existing local [ExtendedContact]s
 * by their phone numbers, querying the phones in chunks.
 */
class SyncLocalCallsUseCase(
    private val contactDAO: ContactDao,
) {

    fun syncCallerContacts(
        callerContacts: List<CallerContact>,
    ): Single<List<CallerContact>> {
        // Deferring makes the missing-contact check and the phone extraction run on each
        // subscription rather than when this method is called.
        return Single.defer { resolveCallerContacts(callerContacts) }
    }

    private fun resolveCallerContacts(callerContacts: List<CallerContact>) = when {
        callerContacts.isAnyMissingLocalContact() -> {
            Single.fromCallable { callerContacts.extractPhoneNumbers() }
                .flatMap { phones -> fetchContactsByPhones(phones) }
                .map { existing -> mergeWithLocalContacts(callerContacts, existing) }
                .doOnSuccess { mappedContacts -> logDeviceSize(mappedContacts) }
        }
        else -> Single.just(callerContacts)
    }

    private fun fetchContactsByPhones(
        phones: List<String>,
    ): Single<List<ExtendedContact>> {
        // For example, 2000 phones split into chunks of 989, 989 and 22, giving three queries.
        // flatMapSingle may emit results in completion order, so the merged list order can vary,
        // and firstOrNull may then pick a different contact when several qualify. With no phones
        // there are no chunks, reduce emits nothing and toSingle yields an empty list.
        return Observable.fromIterable(phones.chunked(MAX_VARIABLE_NUM))
            .flatMapSingle(::fetchContactsChunk)
            .reduce(::mergeContactLists)
            .toSingle(emptyList())
    }

    private fun fetchContactsChunk(
        chunk: List<String>,
    ): Single<List<ExtendedContact>> {
        return contactDAO.findByPhones(chunk)
    }

    private fun mergeContactLists(
        first: List<ExtendedContact>,
        second: List<ExtendedContact>,
    ): List<ExtendedContact> {
        return first + second
    }

    /**
     * Sets the matching local contact on each caller that has none.
     */
    private fun mergeWithLocalContacts(
        callerContacts: List<CallerContact>,
        existing: List<ExtendedContact>,
    ): List<CallerContact> {
        // Start time used only for the timing in the debug log below.
        val start = now()
        val mappedContacts = callerContacts
            .map { caller ->
                when {
                    caller.localContact != null -> caller
                    else -> caller.copy(localContact = findMatchingLocalContact(caller, existing))
                }
            }
        DebugLogger.logDebug(TAG, "mergeWithExistingLocalContact :: size = ${existing.size} :: map time = ${elapsedSince(start)}")
        return mappedContacts
    }

    /**
     * Returns the first contact whose numbers cover the caller numbers, else null.
     */
    private fun findMatchingLocalContact(
        caller: CallerContact,
        existing: List<ExtendedContact>,
    ) = existing.firstOrNull { extendedContact ->
        val contactNumbers = extendedContact.phones.map { it.phone }.distinct()
        // The caller's numbers are rebuilt for every candidate contact; blank phones are dropped
        // and duplicates removed.
        val callerNumbers = caller.callers.mapNotNull { it.phone.nullIfBlank() }.distinct()
        isSamePhoneList(callerNumbers, contactNumbers)
    }

    private fun isSamePhoneList(
        callerNumbers: List<String>,
        contactNumbers: List<String>,
    ): Boolean {
        // Checked first so that a caller with only blank numbers is never assigned a contact.
        if (callerNumbers.isEmpty()) return false
        if (callerNumbers == contactNumbers) return true
        // Otherwise match when the contact holds every caller number
        val callerSet = callerNumbers.toHashSet()
        val contactSet = contactNumbers.toHashSet()
        // Extra contact numbers are allowed: caller [a] matches contact [a, b]. A caller with no
        // numbers matches no contact.
        return contactNumbers == callerSet || contactSet.containsAll(callerNumbers)
    }

    private fun List<CallerContact>.isAnyMissingLocalContact() = this
        .any { caller -> caller.localContact == null }

    /**
     * Duplicates are removed per caller only, so a phone shared by two callers is sent to the
     * query twice.
     */
    private fun List<CallerContact>.extractPhoneNumbers() = this
        .filter { caller -> caller.localContact == null }
        .flatMap { caller -> caller.callers.mapNotNull { it.phone.nullIfBlank() }.distinct() }

    private fun logDeviceSize(mappedContacts: List<CallerContact>) {
        DebugLogger.logDebug(TAG, "Device : size = ${mappedContacts.size}")
    }

    companion object {
        private const val TAG = "SyncLocalCallsUseCase"

        // Phones per contact query
        private const val MAX_VARIABLE_NUM = 989
    }
}
