/*
 * Wraps one address as a single preformatted display string.
 */
package ai.sync.fullreport.person_details.entities

data class Address(
    val display: String
)
