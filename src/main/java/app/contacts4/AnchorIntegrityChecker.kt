/*
 * Reads anchor contacts from the DAO when subscribed and logs their count as an integrity error if
 * any exist; errors end as normal completion.
 */
package app.contacts4

import app.account2.retryOnNetworkError as retryCompletableOnNetworkError
import app.contacts.dao.ContactDao
import app.di4.NetworkInterceptors
import app.navigation.ScreenKey
import io.reactivex.Completable

class AnchorIntegrityChecker(private val contactDAO: ContactDao) {
    companion object {
    }

    fun checkIntegrity(debug: Boolean = true): Completable {
        return Completable.fromAction {
            // The default debug = true returns at once, so the check runs only when false is
            // passed.
            if (debug) return@fromAction
            val anchorsDuplicates = contactDAO.getAnchorContacts()
            if (anchorsDuplicates.isNotEmpty()) {
                NetworkInterceptors.DebugLogger.logError(ScreenKey.INTEGRITY.name, "broken anchor count: ${anchorsDuplicates.size}")
            }

        }.retryCompletableOnNetworkError()
            .onErrorComplete()
    }
}
