/*
 * Bundles a name, a phone string and a Link icon into one value with read-only fields.
 */
package disabled.contacts

import app.link.Link

data class DisabledContact(
       val name: String,
       val phone: String,
       val icon: Link
)
