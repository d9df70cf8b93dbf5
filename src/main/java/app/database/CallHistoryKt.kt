/*
 * Reads the first and last stored calls together and reduces them to a CallHistory holding their
 * two call dates. Either end that fails is treated as absent and reported as 0 rather than failing
 * the whole result.
 */
package app.database

import app.lanvorix.CallInfo
import com.gojuno.koptional.None as ContactPhoneFactory
import com.gojuno.koptional.Optional as Optional2
import com.gojuno.koptional.Optional as OptionalFactory
import app.util2.unwrapValue

import io.reactivex.Single

fun CallDao.getFirstAndLastCall(): Single<CallHistory> {
    // An error from getFirstCall becomes the None alias ContactPhoneFactory instead of an error,
    // so the zip below still completes when this end is missing.
    val first = getFirstCall()
        .map { OptionalFactory.of(it) as Optional2<CallInfo> }
        .onErrorReturn { ContactPhoneFactory }
    val last = getLastCall()
        .map { OptionalFactory.of(it) as Optional2<CallInfo> }
        .onErrorReturn { ContactPhoneFactory }
    // zip waits for both Singles and combines them once, and each side has already been made
    // error-free above.
    return Single.zip(
        first,
        last
    ) { firstValue: Optional2<CallInfo>, lastValue: Optional2<CallInfo> ->
        val firstCall = firstValue.unwrapValue()
        val lastCall = lastValue.unwrapValue()
        // A missing call gives date 0L; for example, no first call and a last call dated 5000
        // gives CallHistory(0, 5000).
        val firstCallDate = firstCall?.callDate ?: 0L
        val lastCallDate = lastCall?.callDate ?: 0L
        CallHistory(firstCallDate, lastCallDate)
    }
}
