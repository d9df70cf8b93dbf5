/*
 * Implements DisabledLookupKeyStore on top of the DAO. Disabling a key inserts a row and enabling
 * it deletes that row. Observers receive the stored key strings as a stream that emits only when
 * the list differs.
 */
package app.contacts.disable

import ai.sync.calls.common.data.contacts.remove.DisabledLookupKeyLocalDTO
import io.reactivex.Completable
import io.reactivex.Observable
import app.logging.AppLogger

/**
 * Stores disabled lookup keys locally.
 */
class DisabledLookupKeyRepository(
    private val disableDAO: DisabledLookupKeyDao
) : DisabledLookupKeyStore {

    private fun extractLookupKeys(list: List<DisabledLookupKeyLocalDTO>) = list.map { it.lookupKey }

    override fun enableLookupKey(lookupKey: String): Completable {
        AppLogger.Default.logDebug("Disabled", "Enable: $lookupKey")
        val disabledLookupKey = DisabledLookupKeyLocalDTO(lookupKey)
        // Room's @Delete matches by primary key, so only a row whose key equals this new DTO's key
        // is removed. If no row matches, nothing is deleted.
        return disableDAO.deleteDisabledLookupKey(disabledLookupKey)
    }

    override fun disableLookupKeys(lookupKeys: List<String>): Completable {
        AppLogger.Default.logDebug("Disabled", "disableContacts: $lookupKeys")

        // Repeated keys are dropped before the insert; for example [a, a, b] writes two rows.
        val list = lookupKeys.distinct().map { DisabledLookupKeyLocalDTO(it) }
        return disableDAO.insertAllDisabledLookupKeys(list)
    }

    override fun disableLookupKey(lookupKey: String): Completable {
        return disableDAO
            .insertDisabledLookupKey(DisabledLookupKeyLocalDTO(lookupKey))
    }


    override fun observeDisabledLookupKeys(): Observable<List<String>> {
        return disableDAO.observeAllDisabledKeys()
            .map(::extractLookupKeys)
            .distinctUntilChanged()
    }
}
