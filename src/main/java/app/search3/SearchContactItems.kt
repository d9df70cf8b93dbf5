package app.search3

// Key for deduplicating contacts: the address book lookup key if present, else the contact uuid.
fun SearchContactItem.distinctById(): String {
    // Only a null lookup key falls back to contactUuid.
    return this.addressBookLookupKey ?: this.contactUuid
}
