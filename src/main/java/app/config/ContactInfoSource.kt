/*
 * Contract for streaming ContactInfo by contact uuid, implemented by ContactInfoRepository.
 */
package app.config

import app.contact.ContactInfo
import io.reactivex.Observable

interface ContactInfoSource {
    fun observeContactInfo(contactUuid: String): Observable<ContactInfo>

}
