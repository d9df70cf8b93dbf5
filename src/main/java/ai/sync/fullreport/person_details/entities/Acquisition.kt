/*
 * An acquisition record: optional price and announcement date strings plus the acquiring company.
 */
package ai.sync.fullreport.person_details.entities

data class Acquisition(
    val price: String?,
    val announcedDate: String?,
    val acquirer: Company,
)
