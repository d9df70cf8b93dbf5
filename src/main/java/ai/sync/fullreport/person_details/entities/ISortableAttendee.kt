package ai.sync.fullreport.person_details.entities

/**
 * An attendee in a list that sorts by person, with their organisation.
 */
interface ISortableAttendee {
    val photoUrl: String?
    val jobTitle: String?
    val org: ISortableOrganization?
}
