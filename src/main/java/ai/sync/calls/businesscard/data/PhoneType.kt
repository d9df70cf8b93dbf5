package ai.sync.calls.businesscard.data

/** The kind of a phone number on a business card. */
enum class PhoneType {
    Mobile, Landline, Fax, Other
}
