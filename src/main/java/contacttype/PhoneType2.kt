package contacttype

/** The kind of a contact's phone number, as the contact card shows and edits it. */
enum class PhoneType2 { LAND_LINE, MOBILE, FAX }
