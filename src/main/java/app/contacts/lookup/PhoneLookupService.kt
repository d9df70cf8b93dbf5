package app.contacts.lookup

import contact2.Contact
import io.reactivex.Flowable
import com.gojuno.koptional.Optional

/**
 * Looks up contact information by phone number.
 */
interface PhoneLookupService {

    /**
     * Looks up contact information for a single phone number.
     *
     * @param phoneNumber The phone number to look up
     */
    fun lookupPhone(phoneNumber: String): Flowable<Optional<Contact>>

    /**
     * Looks up contact information for multiple phone numbers.
     *
     * @param phoneNumbers List of phone numbers to look up
     */
    fun lookupPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, Optional<Contact>>>

    /**
     * Refreshes contact information for multiple phone numbers.
     *
     * @param phoneNumbers List of phone numbers to refresh
     */
    fun refreshPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, Optional<Contact>>>

    /**
     * Refreshes contact information for a single phone number.
     *
     * @param phoneNumber The phone number to refresh
     */
    fun refreshPhone(phoneNumber: String): Flowable<Optional<Contact>>
}
