/*
 * Holds one postal address; every field except its type may be null.
 */
package contacts2

import contacttype.AddressType

data class Address(val type: AddressType,
                   val street: String?,
                   val city: String?,
                   val state: String?,
                   val country: String?)
