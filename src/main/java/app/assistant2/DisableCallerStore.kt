/*
 * Contract for a set of disabled phone numbers: check one, remove one, replace all, and observe
 * the whole list.
 */
package app.assistant2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DisableCallerStore {

    fun isDisabled(phoneNumber: String): Single<Boolean>

    fun remove(phoneNumber: String): Completable

    fun replaceAll(phones: List<String>)

    fun getAllPhones(): Observable<List<String>>

}
