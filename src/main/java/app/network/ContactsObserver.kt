/*
 * Exposes change notifications for the contacts content URI as an Observable.
 */
package app.network

import android.content.Context
import android.provider.ContactsContract
import io.reactivex.Observable

object ContactsObserver {

    fun observeContacts(context: Context): Observable<Unit> = ContentObservable.observeUri(context, ContactsContract.Contacts.CONTENT_URI)

}
