/*
 * A company record whose fields all default to null, allowing partial construction, for example by
 * name alone.
 */
package ai.sync.fullreport.person_details.entities

data class Company(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val url: String? = null,
    val image: String? = null,
    val industry: String? = null
)
