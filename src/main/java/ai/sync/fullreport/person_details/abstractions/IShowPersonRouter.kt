package ai.sync.fullreport.person_details.abstractions

import ai.sync.fullreport.person_details.entities.OrganizationMember

/**
 * Opens the report of a person that another report lists.
 */
interface IShowPersonRouter {
    fun showPerson(personId: String, organizationMember: OrganizationMember)
}
