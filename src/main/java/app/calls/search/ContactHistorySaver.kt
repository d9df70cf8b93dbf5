/*
 * Records that a contact was viewed by passing a history entry with its id and a timestamp to the
 * search API's save.
 */
package app.calls.search

import ai.sync.calls.search.base.domain.ContactSearchApi
import app.item.HistoryEntry as History
import io.reactivex.Completable
import io.reactivex.Single

internal class ContactHistorySaver(
    searchUseCase: ContactSearchApi
) {

    private val saveHistory = searchUseCase::saveHistory

    /**
     * Single.just evaluates its argument eagerly, so the time is taken when this method runs, not
     * on subscribe.
     */
    fun saveContactHistory(contactUuid: String): Completable =
        Single.just(History.Contact(contactUuid, System.currentTimeMillis()))
            .flatMapCompletable(saveHistory)
}
