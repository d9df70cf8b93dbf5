/*
 * Adapts the contact repository to ContactInfoSource by streaming the contact for a uuid and
 * mapping each emission through CallDisplayMapper into ContactInfo.
 */
package app.config

import app.calls.CallDisplayMapper
import app.contact.ContactInfo
import contact2.ContactRepository
import io.reactivex.Observable

class ContactInfoRepository(private val contactInfoUseCase: ContactRepository,
                            private val converter: CallDisplayMapper) : ContactInfoSource {

    override fun observeContactInfo(contactUuid: String): Observable<ContactInfo> {
        // The !! throws if the repository emits a null contact, which ends the stream with an
        // error.
        return contactInfoUseCase.observeContact(contactUuid).map { converter.mapContactToCall(it!!) }
    }
}
