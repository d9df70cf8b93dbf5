/*
 * Declares call lookups by phone (a LocalCall, and a contact note that may be absent), plus a
 * CallFullInfo stream by call uuid that reacts to contact link changes and hands its first value
 * to onFirstEmmit.
 */
package app.calls

import app.lanvorix.CallFullInfo
import app.lanvorix.LocalCall
import app.contact.details.ContactLink
import app.notes.model.ContactNote
import com.gojuno.koptional.Optional
import io.reactivex.Observable
import io.reactivex.Single

interface CallInfoProvider {
    fun getCallInfo(phone: String): Single<LocalCall>

    fun observeCallInfo(
        uuid: String,
        contactLinkChanges: Observable<ContactLink>,
        onFirstEmmit: (CallFullInfo) -> Unit,
    ): Observable<CallFullInfo>

    fun getContactNote(phone: String): Single<Optional<ContactNote>>
}
