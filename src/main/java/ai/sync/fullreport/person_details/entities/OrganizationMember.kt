package ai.sync.fullreport.person_details.entities

/**
 * A person who works at an organisation, as its report lists them.
 */
data class OrganizationMember(
    val personId: String,
    val fullName: String?,
    val photo: String?,
    val position: String?,
    val organization: Company?
)
