/*
 * Reads contact uuids from the repository, logs how many there are, and hands them to the contact
 * use case, which runs syncContacts on the value it passes to the callback. An empty list ends the
 * chain without logging or calling the use case.
 */
package app.contacts4

import contact2.ContactRepository as ContactInfoUseCase
import app.contacts.dao.ContactRepository
import app.navigation.ScreenKey as LogCategory
import app.logging.AppLog
import io.reactivex.Completable
import io.reactivex.CompletableSource

class ContactInfoLoader(
    private val contactInfoUseCase: ContactInfoUseCase,
    private val contactRepository: ContactRepository,
) {

    fun cleanUpEmptyExtendedData(): Completable {
        return contactRepository.getContactUuids()
            .filter(::isNotEmpty)
            .doOnSuccess(::logEmptyExtendedData)
            .flatMapCompletable(::deleteContactInfo)

    }

    private fun logEmptyExtendedData(list: List<String>) {
        AppLog.Logger.logDebug(LogCategory.INTEGRITY.name, "EMPTY ExtendedData:  size = ${list.size}")
    }

    private fun deleteContactInfo(uuids: List<String>): CompletableSource {
        // The flag is true only for more than ten uuids, e.g. 11 gives true and 10 gives false.
        return contactInfoUseCase.updateExtendedContactDataIfNeed(uuids, uuids.size > 10) {
            when {
                // An empty list completes at once without calling syncContacts.
                uuids.isNotEmpty() ->
                    contactInfoUseCase.syncContacts(it)

                else -> Completable.complete()
            }
        }
    }

    private fun isNotEmpty(list: List<String>) = list.isNotEmpty()

    companion object
}
