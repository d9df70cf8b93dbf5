/*
 * Full contact record with typed Phone, Address and Event lists; email and web entries stay plain
 * strings.
 */
package contacts2

data class FullDeviceContact(val phones: List<Phone>,
                             val email: List<String>,
                             val webAddress: List<String>,
                             val address: List<Address>,
                             val displayName: String,
                             val events: List<Event>)
