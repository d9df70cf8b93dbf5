package ai.sync.fullreport.person_details.entities

/**
 * An organisation in a list that sorts by it.
 */
interface ISortableOrganization {
    val id: String
    val logoUrl: String?
}
