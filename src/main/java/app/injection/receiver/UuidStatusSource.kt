/*
 * Read side of per-UUID SMS status streams; null means not tracked.
 */
package app.injection.receiver

import io.reactivex.Observable

interface UuidStatusSource {
    fun observeByUuid(smsUuid: String): Observable<SmsStatus>?
}
