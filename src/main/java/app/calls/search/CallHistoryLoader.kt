/*
 * Fetches one page of stored calls through the call DAO, starting thirty days before now unless a
 * start time is given.
 */
package app.calls.search

import app.lanvorix.LocalCall
import app.database.CallDao
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class CallHistoryLoader(
    private val localCallRepository: CallDao
) {

    /**
     * The offset is fixed at 0, so only the first page is requested, and the default start is
     * computed at each call.
     */
    fun loadCallHistory(
        startDate: Long = getDefaultStartMillis(),
        amount: Int,
        filterOutDoNotShowContacts: Boolean = true
    ): Single<List<LocalCall>> =
        localCallRepository.getCallsPage(
            startDate, amount,
            0, filterOutDoNotShowContacts
        )

    companion object {

        private fun getDefaultStartMillis() =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
    }
}
