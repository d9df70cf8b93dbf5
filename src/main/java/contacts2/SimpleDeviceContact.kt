/*
 * Flat contact record with phones as plain strings beside a separate normalizedPhones list, plus
 * name, avatar and lookup key.
 */
package contacts2

/**
 * Only the first five fields are required; the last five default to null, as in
 * DefaultContactHolder.
 */
data class SimpleDeviceContact(val phones: List<String>,
                               val normalizedPhones: List<String>,
                               val name: String,
                               val avatar: String,
                               val lookupKey: String,
                               val emails: List<String>? = null,
                               val websites: List<String>? = null,
                               val addresses: List<String>? = null,
                               val company: String? = null,
                               val jobTitle: String? = null)
