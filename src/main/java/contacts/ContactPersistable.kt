package contacts

import contact2.Contact
import contact2.hasAnyPhone
import contact2.hasDeviceLink

/** A contact that could still be saved to the address book: linked to no entry of it, and with a phone. */
fun Contact.isPersistable(): Boolean = !hasDeviceLink() && hasAnyPhone()
