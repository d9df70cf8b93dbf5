/*
 * Holds shared call state: volatile numbers read across threads, and two subjects replaying their
 * latest value from idle defaults.
 */
package app.calls2

import io.reactivex.subjects.BehaviorSubject

class CallStateStore {
    @Volatile
    var callPhoneNumber: String? = null

    @Volatile
    var floatingPhoneNumber: String? = null

    val phoneStateSubject = BehaviorSubject.createDefault(PhoneStateWithNumber())

    val telephonyStateSubject = BehaviorSubject.createDefault(TelephonyStateWithNumber())
}
