/*
 * Declares reads of a contact's stored calls as single-shot RxJava results.
 */
package app.calls.history

import io.reactivex.Single

import app.lanvorix.LocalCall

interface CallHistoryRepository {
    fun loadCalls(limit: Int, contactUuid: String): Single<List<LocalCall>>
    fun countCalls(contactUuid: String): Single<Int>
}
