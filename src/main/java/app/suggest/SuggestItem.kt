/*
 * Unifies saved contacts and local calls as suggestions, each giving a phone and a key.
 * SuggestContact uses the contact's uuid, and SuggestCall uses the call's contactUuid.
 */
package app.suggest

import app.lanvorix.LocalCall
import contact2.Contact

sealed class SuggestItem {
    data class SuggestContact(val contact: Contact) : SuggestItem() {
        /**
         * Takes the first entry of phones, so the contact needs at least one phone. first() throws
         * on an empty list.
         */
        override fun getPhone(): String? = contact.phones.first()
        override fun getKey(): String = contact.uuid
    }

    data class SuggestCall(val call: LocalCall) : SuggestItem() {
        override fun getPhone(): String? = call.normalizedPhone
        override fun getKey(): String = call.contactUuid
    }

    abstract fun getPhone(): String?
    abstract fun getKey(): String
}
