package contacttype

/** The label of a contact's postal address. */
enum class AddressType { HOME, WORK, OTHER }
