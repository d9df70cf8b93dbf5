package app.contacts.lookup

import contact2.Contact
import io.reactivex.Flowable
import wn.b_2

/**
 * Looks up contact information by phone number.
 */
interface PhoneLookupService {

    /**
     * Looks up contact information for a single phone number.
     *
     * @param phoneNumber The phone number to look up
     */
    fun lookupPhone(phoneNumber: String): Flowable<b_2<Contact>>

    /**
     * Looks up contact information for multiple phone numbers.
     *
     * @param phoneNumbers List of phone numbers to look up
     */
    fun lookupPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, b_2<Contact>>>

    /**
     * Refreshes contact information for multiple phone numbers.
     *
     * @param phoneNumbers List of phone numbers to refresh
     */
    fun refreshPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, b_2<Contact>>>

    /**
     * Refreshes contact information for a single phone number.
     *
     * @param phoneNumber The phone number to refresh
     */
    fun refreshPhone(phoneNumber: String): Flowable<b_2<Contact>>
}
