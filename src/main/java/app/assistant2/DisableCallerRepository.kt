/*
 * Backs DisableCallerStore with the Room DAO and converts between phone strings and
 * AssistantDisableCallerLocalDTO rows.
 */
package app.assistant2

import ai.sync.calls.assistant.data.disable_caller.AssistantDisableCallerLocalDTO
import ai.sync.calls.calls.data.AppDatabase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DisableCallerRepository(
	private val disableCallerDAO: DisableCallerDao,
	private val database: AppDatabase,
) : DisableCallerStore {

	override fun isDisabled(phoneNumber: String): Single<Boolean> {
		// A found row maps to true. Any error, including the no-row error from findByNumber, maps
		// to false.
		return disableCallerDAO.findByNumber(phoneNumber).map { true as Boolean }.onErrorReturn { false }
	}

	override fun remove(phoneNumber: String): Completable {
		return disableCallerDAO.delete(AssistantDisableCallerLocalDTO(phoneNumber))
	}

	override fun replaceAll(phones: List<String>) {
		// Delete and insert share one transaction. Observers therefore never see the emptied
		// table, and a failing insert rolls the delete back.
		database.runInTransaction {
			disableCallerDAO.deleteAll()
			disableCallerDAO.insertAll(phones.map(::AssistantDisableCallerLocalDTO))
		}
	}

	override fun getAllPhones(): Observable<List<String>> {
		// Each table change emits the full list of numbers, keeping row order.
		return disableCallerDAO.getAll().map { it.map { dto -> dto.phoneNumber } }
	}
}
