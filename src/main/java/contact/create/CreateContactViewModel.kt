/*
 * The contract the contact form header uses to check for entered details, save a contact and
 * observe the saved uuid.
 */
package contact.create

import app.livedata.SingleLiveEvent
import app.settings.ContactForm
import contact2.Contact

interface CreateContactViewModel : ContactForm {
    fun isReadOnly(): Boolean
    fun saveContact(contact: Contact)
    fun getSavedUuid(): SingleLiveEvent<String>
}
