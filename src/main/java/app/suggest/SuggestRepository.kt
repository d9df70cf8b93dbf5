/*
 * Source of suggestion data as an ongoing stream and of contacts as one emission.
 */
package app.suggest

import contact2.Contact
import io.reactivex.Observable
import io.reactivex.Single

interface SuggestRepository {

    fun observeSuggestions(): Observable<SuggestData>

    fun observeContacts(): Single<List<Contact>>
}
