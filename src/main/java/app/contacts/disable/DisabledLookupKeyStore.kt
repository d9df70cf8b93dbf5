/*
 * Defines how contact lookup keys are marked disabled or enabled, and how the current set of
 * disabled keys is watched.
 */
package app.contacts.disable

import io.reactivex.Completable
import io.reactivex.Observable

interface DisabledLookupKeyStore {

    fun enableLookupKey(lookupKey: String): Completable
    fun disableLookupKeys(lookupKeys: List<String>): Completable
    fun disableLookupKey(lookupKey: String): Completable
    fun observeDisabledLookupKeys(): Observable<List<String>>
}
