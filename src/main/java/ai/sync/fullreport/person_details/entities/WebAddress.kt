/*
 * Pairs a required address URL with an optional image URL.
 */
package ai.sync.fullreport.person_details.entities

data class WebAddress(val addressUrl: String, val imageUrl: String?)
