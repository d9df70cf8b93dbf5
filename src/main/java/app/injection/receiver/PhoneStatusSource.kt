/*
 * Read side of per-phone SMS status streams; null means not tracked.
 */
package app.injection.receiver

import io.reactivex.Observable

interface PhoneStatusSource {
    fun observeByPhone(phoneNumber: String): Observable<SmsStatus>?
}
