/*
 * Reads the most recent call from the DAO and emits its formatted phone.
 */
package app.calls.search

import app.lanvorix.CallInfo
import app.database.CallDao
import io.reactivex.Single

internal class LastCallNameSource(
    private val localCallRepository: CallDao
) {

    /**
     * Any error from the lookup or mapping becomes an empty string, so subscribers never receive
     * onError.
     */
    fun lastCallName(): Single<String> =
        localCallRepository.getLastCall()
            .map(::extractName)
            .onErrorReturn(::emptyOnError)

    private fun extractName(callInfo: CallInfo) =
        callInfo.formattedPhone

    private fun emptyOnError(error: Throwable) =
        ""
}
