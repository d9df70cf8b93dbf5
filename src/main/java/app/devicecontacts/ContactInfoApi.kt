/*
 * Declares a contact lookup by phone number; saveIfRequestFailed defaults to true and
 * isSearchOnCall defaults to false.
 */
package app.devicecontacts

import com.gojuno.koptional.Optional
import contact2.Contact
import io.reactivex.Single

interface ContactInfoApi {
    fun getContactInfo(
        phoneNumber: String,
        saveIfRequestFailed: Boolean = true,
        isSearchOnCall: Boolean = false,
    ): Single<Optional<Contact>>
}
