/*
 * Declares reactive access to blocked numbers: a one-shot check, streams of blocked numbers and
 * contacts, and completables that block one or many numbers.
 */
package app.callerid

import contact2.Contact
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CallerBlockRepository {

    fun isNumberBlocked(phoneNumber: String): Single<Boolean>

    fun getBlockedNumbers(): Observable<List<String>>

    fun blockNumber(phoneNumber: String): Completable

    fun blockNumbers(phones: List<String>): Completable

    fun getBlockedContacts(): Observable<List<Contact>>
}
