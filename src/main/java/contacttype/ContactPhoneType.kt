package contacttype

/** The kind of a contact's phone number, as the contact card shows and edits it. */
enum class ContactPhoneType { LAND_LINE, MOBILE, FAX }
